/*
 * lines splits text afresh through StringUtils.splitLines on each call; kind is kept alongside the
 * text.
 */
package unnamed;

import java.util.List;

/**
 * The lines of a text, in order.
 */
public final class LineSource {
    public final int kind;
    public final String text;

    public LineSource(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public List<String> lines() {
        return StringUtils.splitLines(text);
    }
}
