/*
 * Field-only holder for a weights grid, child nodes, an index and a node.
 */
package unnamed;

public final class LayoutData {
    public int[][] weights;
    public LayoutNode[] children;
    public int index;
    public LayoutNode node;
}
