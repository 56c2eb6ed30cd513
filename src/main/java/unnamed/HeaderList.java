/*
 * Keeps the array passed in rather than a copy, so a caller writing into that array changes the
 * headers.
 */
package unnamed;

/**
 * HTTP headers as a flat list of names and values, in the order they were added.
 */
public final class HeaderList {
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }
}
