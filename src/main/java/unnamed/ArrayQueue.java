/*
 * Wraps an ArrayDeque of tasks; removeFirstOrNull returns null instead of throwing when the queue
 * is empty, and ArrayDeque rejects null elements.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A first-in first-out queue of tasks.
 */
public final class ArrayQueue {
    private final ArrayDeque<Object> elements = new ArrayDeque<>();

    public void addLast(Object element) {
        elements.addLast(element);
    }

    public Object removeFirstOrNull() {
        return elements.pollFirst();
    }
}
