/*
 * A fixed-capacity last-in, first-out stack of reusable objects: release pushes an item and
 * acquire pops the newest one, or returns null when empty.
 */
package unnamed;

public class ObjectPool {
    public int size;
    public final Object[] pool;

    public ObjectPool() {
        this.pool = new Object[256];
    }

    public ObjectPool(int maxSize) {
        if(maxSize > 0) {
            pool = new Object[maxSize];
        } else {
            // If invalidArgument returns, throw null raises NullPointerException, so no pool is
            // built for a size of zero or less.
            Errors.invalidArgument("The max pool size must be > 0");
            throw null;
        }
    }

    public Object acquire() {
        if (size > 0) {
            Object result = pool[--size];
            // Clearing the slot drops the pool's reference to the object handed out.
            pool[size] = null;
            return result;
        }
        return null;
    }
    
    public void release(Object item) {
        // When the pool is full, the item is dropped without notice.
        if(size < pool.length)
            pool[size++] = item;
    }

    /**
     * Checks for duplicates by identity, not equals; a duplicate or a full pool returns false.
     */
    public boolean releaseUnique(Object item) {
        for(int i = 0; i < size; i++) {
            if (pool[i] == item) {
                Errors.illegalState("Already in the pool!");
                return false;
            }
        }
        if(size < pool.length) {
            pool[size++] = item;
            return true;
        }

        return false;
    }
}
