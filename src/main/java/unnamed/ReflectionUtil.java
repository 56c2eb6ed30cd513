/*
 * Static reflection helpers, plus one shared RecordSupport instance created when the class loads.
 */
package unnamed;

import java.lang.reflect.Constructor;

/**
 * Reflection helpers for messages.
 */
public final class ReflectionUtil {
    public static final RecordSupport recordSupport = new RecordSupport();

    private ReflectionUtil() {
    }

    /** The declaring class and parameter types, as in "Foo(int, String)". */
    public static String describeConstructor(Constructor constructor) {
        // The declaring class is written fully qualified, while parameter types use simple names;
        // a constructor with no parameters gives "com.x.Foo()".
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // The separator goes before every type except the first, so the text never ends with a
            // trailing comma.
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(types[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}
