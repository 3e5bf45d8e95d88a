/*
 * Binds values to the numbered parameters of a compiled SQL statement, which is closed when done
 * as a Closeable.
 */
package app.database;

import java.io.Closeable;

public interface BindStatement extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

}
