/*
 * Holds only the source, the transform and kind. A LineTransformIterator built from it reads the
 * lines and indents them one at a time, so nothing is computed until iteration.
 */
package unnamed;

/**
 * The lines of a LineSource, each passed through an IndentStringProvider when iterated.
 */
public final class LineTransformSequence {
    public final LineSource source;
    public final IndentStringProvider transform;
    public final int kind;

    public LineTransformSequence(LineSource source, IndentStringProvider transform, int kind) {
        this.source = source;
        this.transform = transform;
        this.kind = kind;
    }
}
