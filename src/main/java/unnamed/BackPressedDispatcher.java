/*
 * The fallback is a public field and stays null until assigned.
 */
package unnamed;

/**
 * The back dispatcher's fallback: what runs when no callback handles a back press.
 */
public class BackPressedDispatcher {
    public Runnable fallback;
}
