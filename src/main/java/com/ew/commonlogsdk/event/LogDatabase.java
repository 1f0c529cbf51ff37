/*
 * Keeps unsent records in SQLite and gives the SDK's tasks insert, query and delete operations.
 * insertRecords writes a batch and stamps each record with its new row id. deleteByIds later uses
 * those ids to remove uploaded rows, queries read one type back in id order, and deleteBefore
 * prunes old rows by time. A record's type picks its table: 0 means normal and any other value
 * means instant.
 */
package com.ew.commonlogsdk.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ew.commonlogsdk.bean.LogRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The local store of records not yet uploaded: instant and normal records in two tables, each
 * row under the store key of its instance. All calls come through TaskManager's single
 * scheduler thread.
 */
class LogDatabase extends SQLiteOpenHelper {
    static final String TABLE_INSTANT = "eevent_instant";
    static final String TABLE_NORMAL = "eevent_normal";
    private static final String DB_NAME = "eevent_log.db";
    private static final int DB_VERSION = 1;
    /** Ids per DELETE statement, below SQLite's bound-parameter limit. */
    private static final int DELETE_CHUNK = 500;

    LogDatabase(Context context) {
        // Using the application context keeps the helper from holding a shorter-lived context.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_INSTANT, TABLE_NORMAL}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, store_key TEXT NOT NULL,"
                    + " name TEXT, content TEXT, time INTEGER NOT NULL)");
            // The (store_key, time) index serves the store_key filter of every query and the time
            // range of deleteBefore.
            db.execSQL("CREATE INDEX " + table + "_key_time ON " + table + " (store_key, time)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables, so rows not yet uploaded are lost when DB_VERSION changes.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NORMAL);
        onCreate(db);
    }

    private static String tableOf(int type) {
        return type == LogRecord.TYPE_NORMAL ? TABLE_NORMAL : TABLE_INSTANT;
    }

    void insertRecords(List<LogRecord> records, String storeKey) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (LogRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("store_key", storeKey);
                values.put("name", record.getName());
                values.put("content", record.getContent());
                values.put("time", record.getTime());
                // insertOrThrow throws on failure, which skips setTransactionSuccessful, so
                // endTransaction rolls back the whole batch.
                record.setId(db.insertOrThrow(tableOf(record.getType()), null, values));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    void deleteByIds(String table, List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // For example, 1200 ids run as chunks of 500, 500 and 200, while an empty list runs no
        // statement at all.
        for (int from = 0; from < ids.size(); from += DELETE_CHUNK) {
            List<Long> chunk = ids.subList(from, Math.min(ids.size(), from + DELETE_CHUNK));
            String[] args = new String[chunk.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(chunk.get(i));
            }
            // One "?" is built per id, so the placeholder count always matches args.length.
            db.delete(table, "id IN (" + TextUtils.join(",", Collections.nCopies(args.length, "?")) + ")", args);
        }
    }

    int deleteBefore(String table, long cutoffMs, String storeKey) {
        // The return value is the number of rows removed, and only rows of this store key strictly
        // older than the cutoff are deleted.
        return getWritableDatabase().delete(table, "store_key = ? AND time < ?",
                new String[]{storeKey, String.valueOf(cutoffMs)});
    }

    List<LogRecord> queryRecords(String storeKey, int type) {
        return query(storeKey, type, null);
    }

    List<LogRecord> queryRecordsLimited(String storeKey, int type, int limit) {
        return query(storeKey, type, String.valueOf(limit));
    }

    private List<LogRecord> query(String storeKey, int type, String limit) {
        List<LogRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getReadableDatabase().query(tableOf(type), new String[]{"id", "name", "content", "time"},
                "store_key = ?", new String[]{storeKey}, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                LogRecord record = new LogRecord();
                record.setId(cursor.getLong(0));
                // The type is not stored in the row, so it is taken from the table that was
                // queried.
                record.setType(type);
                record.setName(cursor.getString(1));
                record.setContent(cursor.getString(2));
                record.setTime(cursor.getLong(3));
                records.add(record);
            }
        }
        return records;
    }
}
