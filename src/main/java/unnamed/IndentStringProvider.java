/*
 * apply maps one line at a time: with indent "  ", "ab" gives "  ab", a blank " " gives "  ", and
 * a blank "    " stays "    ".
 */
package unnamed;

/**
 * Puts an indent in front of each line. A blank line shorter than the indent becomes the indent
 * alone; a longer blank line stays as it is.
 */
public final class IndentStringProvider {
    public final String indent;
    public final int kind;

    public IndentStringProvider(String indent, int kind) {
        this.indent = indent;
        this.kind = kind;
    }

    public String apply(String line) {
        if (StringUtils.isBlank(line)) {
            // Equal length counts as longer, so a blank line exactly as long as the indent is kept
            // unchanged.
            return line.length() < indent.length() ? indent : line;
        }
        return indent + line;
    }
}
