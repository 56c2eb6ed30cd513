/*
 * Being Closeable, a statement can sit in try-with-resources, so it is closed even when binding or
 * stepping throws.
 */
package unnamed;

import java.io.Closeable;

/**
 * A compiled SQL statement: values are bound by index, step runs it, and the getters read the
 * current row.
 */
public interface StatementContract extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindInt(int index);

    void bindLong(int index, long value);

    void bindString(String value, int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    String getString(int index);

    boolean isNull(int index);

    void reset();

    boolean step();
}
