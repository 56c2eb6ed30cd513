/*
 * Plain holder; the top inset is returned exactly as it was stored, and each wrapper creates its
 * own impl.
 */
package unnamed;

/**
 * Window insets: the system window's top inset, and whether they are consumed (impl).
 */
public class WindowInsetsWrapper {
    public final InsetsImpl impl = new InsetsImpl();
    public int systemWindowInsetTop;

    public int getSystemWindowInsetTop() {
        return systemWindowInsetTop;
    }
}
