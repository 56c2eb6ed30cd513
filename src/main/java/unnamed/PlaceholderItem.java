/*
 * A Dispatcher subclass that declares no members of its own beyond those it inherits.
 */
package unnamed;

public final class PlaceholderItem extends Dispatcher {
}
