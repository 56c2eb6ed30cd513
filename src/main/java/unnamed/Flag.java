/*
 * EventState starts at IDLE and moves between the two values through update.
 */
package unnamed;

/**
 * Whether a back event is in progress.
 */
public enum Flag {
    IDLE,
    IN_PROGRESS
}
