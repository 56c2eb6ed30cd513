/*
 * A point at tick 960 with msPerTick 0.5 puts tick 1000 20 ms after this point.
 */
package unnamed;

/**
 * A point of a song's tempo map: from this tick on, each tick lasts msPerTick milliseconds.
 */
public final class TempoPoint {
    public final long tick;
    public final double msPerTick;

    public TempoPoint(long tick, double msPerTick) {
        this.tick = tick;
        this.msPerTick = msPerTick;
    }
}
