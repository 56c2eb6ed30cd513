package unnamed;

/**
 * One node of a LayoutData tree; LayoutData only holds references to it.
 */
public class LayoutNode {
}
