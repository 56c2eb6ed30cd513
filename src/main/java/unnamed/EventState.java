/*
 * update sets input and flag together. flag starts as IDLE, and input stays null until the first
 * update.
 */
package unnamed;

/**
 * The state of the back event being dispatched, and the input it came from.
 */
public class EventState {
    public Object input;
    public Flag flag = Flag.IDLE;

    public void update(Object input, Flag flag) {
        this.input = input;
        this.flag = flag;
    }
}
