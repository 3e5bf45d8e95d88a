/*
 * Closeable database abstraction offering explicit transactions, compiled statements, and cursor
 * queries built from raw SQL or from SqlQuery objects, optionally with a CancellationSignal. It
 * also offers updates with a conflict algorithm and raw execSQL with or without bind arguments. A
 * transaction is opened by beginTransaction or its non-exclusive variant, marked with
 * setTransactionSuccessful, and closed by endTransaction.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    PreparedStatement compileStatement(String sql);

    void endTransaction();

    List getAttachedDbs();

    String getPath();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(String query);

    Cursor query(SqlQuery query);

    Cursor query(SqlQuery query, CancellationSignal signal);

    void setTransactionSuccessful();

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);
}
