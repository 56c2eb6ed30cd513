/*
 * Through UnsafeAccess.UNSAFE.allocateInstance the object gets only default field values: no
 * constructor or field initialiser runs.
 */
package unnamed;

/**
 * Makes instances of a class without calling a constructor.
 */
public final class InstanceAllocator {
    public static final InstanceAllocator INSTANCE = new InstanceAllocator();

    public Object newInstance(Class cls) throws Exception {
        return UnsafeAccess.UNSAFE.allocateInstance(cls);
    }
}
