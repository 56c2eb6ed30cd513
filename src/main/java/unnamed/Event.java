package unnamed;

/**
 * What an EventProvider hands out; callers only pass it on.
 */
public class Event {
}
