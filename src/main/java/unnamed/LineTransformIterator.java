/*
 * Takes the line list once, at construction, and transforms lazily: each call to next passes one
 * line through the sequence's IndentStringProvider.
 */
package unnamed;

import java.util.Iterator;

/**
 * Walks a LineTransformSequence once, transforming each line as it is reached.
 */
public final class LineTransformIterator implements Iterator<String> {
    public final LineTransformSequence sequence;
    public final Iterator<String> lines;

    public LineTransformIterator(LineTransformSequence sequence) {
        this.sequence = sequence;
        this.lines = sequence.source.lines().iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return sequence.transform.apply(lines.next());
    }
}
