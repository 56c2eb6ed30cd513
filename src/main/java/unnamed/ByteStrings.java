package unnamed;

/**
 * Keys of the well-known context elements.
 */
public final class ByteStrings {
    public static final ByteStrings dispatcher = new ByteStrings("dispatcher");
    public static final ByteStrings job = new ByteStrings("job");

    public final String name;

    public ByteStrings(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
