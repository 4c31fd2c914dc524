/*
 * Stores ad event records in one SQLite table through the dbHelper inherited from BaseStore, and
 * reads them back as AdRecord objects. One process-wide instance comes from getInstance; insert
 * and updateFlag are synchronized on it, while query is not. insert writes the record's type
 * ordinal, name, status and the current time. query maps the columns back onto a fresh AdRecord,
 * including the generated id that updateFlag later uses to change one column of a stored row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EventRecordStore extends BaseStore<AdRecord> {

    static final String TABLE_NAME = KeyedStringHelper.transform("");

    static {
        KeyedStringHelper.transform("");
    }


    private static volatile EventRecordStore instance;

    private EventRecordStore(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and only the first caller's context is kept.
     */
    static EventRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventRecordStore.class) {
                if (instance == null) {
                    instance = new EventRecordStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the new row id. It returns -1 for a null item or when SQLiteDatabase.insert reports
     * failure, and -2 when an exception is thrown.
     */
    public synchronized long insert(AdRecord item) {
        if (null == item) {
            return -1;
        }
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues initialValues = new ContentValues();
            initialValues.put(KeyedStringHelper.transform(""), item.getType().ordinal());
            initialValues.put(KeyedStringHelper.transform(""), item.getName());
            initialValues.put(KeyedStringHelper.transform(""), item.getStatus());
            // The stored time is the moment of insertion, not a time carried by the item.
            initialValues.put(KeyedStringHelper.transform(""), System.currentTimeMillis());
            id = db.insert(TABLE_NAME, null, initialValues);
            db.setTransactionSuccessful();
            AppLog.trace(AppContext.TAG, KeyedStringHelper.transform("") + item.getName());
        } catch (Exception ex) {
            AppLog.error(AppContext.TAG, KeyedStringHelper.transform(""), ex);
            id = -2; //返回负数，来表示保存记录异常
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; after an exception it
            // rolls the insert back.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
        return id;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public List<AdRecord> query(String selection, String[] selectionArgs, String orderBy, int limit) {
        List<AdRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A limit of zero or less means no LIMIT clause; otherwise the number is passed as
            // text, so 20 becomes "20".
            if (limit > 0) {
                cursor = dbHelper.query(TABLE_NAME, null, selection, selectionArgs, null, null, orderBy, limit + "");
            } else {
                cursor = dbHelper.query(TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AdRecord item = new AdRecord();
                    item.setId(cursor.getLong(cursor.getColumnIndex(KeyedStringHelper.transform(""))));
                    item.setType(cursor.getInt(cursor.getColumnIndex(KeyedStringHelper.transform(""))));
                    item.setName(cursor.getString(cursor.getColumnIndex(KeyedStringHelper.transform(""))));
                    item.setStatus(cursor.getInt(cursor.getColumnIndex(KeyedStringHelper.transform(""))));
                    item.setTime(cursor.getLong(cursor.getColumnIndex(KeyedStringHelper.transform(""))));
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Errors are swallowed and logged only when logging is on, so callers get whatever
            // rows were read before the failure, possibly none.
            if (AppLog.isEnabled()) {
                AppLog.error(KeyedStringHelper.transform(""), ex);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }


    /**
     * Matches rows by the given id and returns true only if at least one row changed.
     */
    synchronized boolean updateFlag(long id, int flag) {
        ContentValues values = new ContentValues();
        values.put(KeyedStringHelper.transform(""), flag);
        return dbHelper.update(getTableName(), values, KeyedStringHelper.transform(""), new String[]{id + ""}) > 0;
    }
}
