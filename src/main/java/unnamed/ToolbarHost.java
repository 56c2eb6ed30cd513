/*
 * Each host gets its own MenuHostHelper when it is constructed.
 */
package unnamed;

/**
 * A toolbar and the helper holding its menu providers.
 */
public class ToolbarHost {
    public MenuHostHelper menuHostHelper = new MenuHostHelper();
}
