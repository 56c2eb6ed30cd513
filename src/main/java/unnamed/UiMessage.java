package unnamed;

/**
 * A message for the user, such as a toast or an error text.
 */
public final class UiMessage {
    public final Object part1;

    public UiMessage(String text) {
        this.part1 = text;
    }

    @Override
    public String toString() {
        return String.valueOf(part1);
    }
}
