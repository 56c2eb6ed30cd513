/*
 * Wraps a LineTransformSequence as an Iterable; each iterator() call returns a new
 * LineTransformIterator over the same parent.
 */
package unnamed;

import java.util.Iterator;

public final class ChildIterable implements Iterable {
    public final LineTransformSequence parent;

    public ChildIterable(LineTransformSequence lineTransformSequence) {
        parent = lineTransformSequence;
    }

    @Override
    public final Iterator iterator() {
        return new LineTransformIterator(parent);
    }
}
