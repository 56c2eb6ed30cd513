/*
 * A single shared instance, created when the class loads, is the class's only state.
 */
package unnamed;

/**
 * The scope of tasks that belong to no other.
 */
public final class GlobalScopeHolder {
    public static final GlobalScopeHolder instance = new GlobalScopeHolder();
}
