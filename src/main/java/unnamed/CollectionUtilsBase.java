package unnamed;

/**
 * Base of the collection helpers; it holds nothing itself.
 */
public abstract class CollectionUtilsBase {
}
