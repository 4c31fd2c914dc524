/*
 * Subclasses name a table and turn query results into typed records. The base provides
 * queryRecords and delete by row id. DbHelper wraps query, update and delete so that an
 * SQLException is logged and becomes null or 0 instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A table of the analytics SDK's database. The code names no database file, so the database lives
 * in memory; and its schema is among the hidden strings, so no table is made in it. A statement on
 * a table then fails: it is logged and comes back as nothing found or changed.
 */
public abstract class BaseStore<T> {
    /**
     * Each store has its own helper, and each unnamed helper opens its own separate in-memory
     * database.
     */
    final DbHelper dbHelper;

    BaseStore(Context context) {
        dbHelper = new DbHelper(context);
    }

    public abstract String getTableName();

    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy, int limit);

    /** Up to limit records, in the order they were stored. */
    List<T> queryRecords(int limit) {
        // Passes no filter and no ordering, so the order of the rows comes from the subclass's
        // query.
        return query(null, null, null, limit);
    }

    /** Deletes the record that insert gave this id (SQLite's row id). */
    void delete(long id) {
        // The id is bound as text; SQLite converts it to an integer to compare with rowid. The
        // method reports nothing, so a missing row and a failed statement look the same to the
        // caller.
        dbHelper.delete(getTableName(), "rowid = ?", new String[]{String.valueOf(id)});
    }

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // A null name and null cursor factory with version 1. SQLiteOpenHelper calls onCreate
            // when the database is first opened, and here onCreate does nothing.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
            // Delegates with a null limit, meaning no row cap.
            return query(table, columns, selection, args, groupBy, having, orderBy, null);
        }

        Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
            try {
                // getReadableDatabase opens the database on first use. Callers must handle null,
                // which comes back whenever the statement fails.
                return getReadableDatabase().query(table, columns, selection, args, groupBy, having, orderBy, limit);
            } catch (SQLException e) {
                AppLog.warn(AppContext.TAG, String.valueOf(e));
                return null;
            }
        }

        int update(String table, ContentValues values, String where, String[] args) {
            try {
                // Returns the number of rows changed, or 0 on failure, so a 0 cannot tell a
                // failure from no matching rows.
                return getWritableDatabase().update(table, values, where, args);
            } catch (SQLException e) {
                AppLog.warn(AppContext.TAG, String.valueOf(e));
                return 0;
            }
        }

        int delete(String table, String where, String[] args) {
            try {
                // Returns the number of rows deleted, or 0 on failure, with the same ambiguity as
                // update.
                return getWritableDatabase().delete(table, where, args);
            } catch (SQLException e) {
                AppLog.warn(AppContext.TAG, String.valueOf(e));
                return 0;
            }
        }
    }
}
