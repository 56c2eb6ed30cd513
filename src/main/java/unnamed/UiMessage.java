/*
 * Wraps one immutable text; toString returns it, or the string "null" when the text is null.
 */
package unnamed;

/**
 * A message for the user, such as a toast or an error text.
 */
public final class UiMessage {
    public final String text;

    public UiMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return String.valueOf(text);
    }
}
