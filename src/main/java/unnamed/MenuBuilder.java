package unnamed;

/**
 * A menu that callbacks are told about.
 */
public class MenuBuilder {
}
