/*
 * Sorts TempoPoint objects by ascending tick; kind is stored but compare never reads it, and an
 * argument that is not a TempoPoint fails the cast.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders tempo points by tick, earliest first. The kind is the comparator's role; only 3, tempo
 * points, is used.
 */
public final class TickComparator implements Comparator<Object> {
    public final int kind;

    public TickComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((TempoPoint) a).tick, ((TempoPoint) b).tick);
    }
}
