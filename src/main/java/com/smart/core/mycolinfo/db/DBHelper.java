/*
 * Keeps the ids of news items the user has opened in a local SQLite table with a single unique
 * text column. One shared instance is bound to the current application object; when that object
 * changes, the old helper is closed and a new one built. addNews inserts while ignoring
 * duplicates, and isRead checks whether a row exists.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.huidong.app.MyApplication;

/**
 * 本地已读新闻记录
 */
public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper mInstance;

    private final Context mContext;

    private DBHelper(Context context) {
        // Database file and schema version 1; onUpgrade does nothing, so raising the version
        // leaves the table as it is.
        super(context, "huidong.db", null, 1);
        mContext = context;
    }

    /**
     * 与当前Application绑定（应用重新创建时随之重建）
     */
    public static synchronized DBHelper getInstance() {
        // Compared by identity; a different application object means the cached helper holds an
        // outdated context.
        if (mInstance == null || mInstance.mContext != MyApplication.getInstance()) {
            if (mInstance != null) {
                mInstance.close();
            }
            mInstance = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE readnews (newsid TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记录一条已读新闻，新记录返回true
     */
    public boolean addNews(String id) {
        ContentValues values = new ContentValues();
        values.put("newsid", id);
        // With CONFLICT_IGNORE a duplicate id returns -1 instead of throwing, so an id already
        // stored gives false.
        return getWritableDatabase().insertWithOnConflict("readnews", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public boolean isRead(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM readnews WHERE newsid = ?", new String[]{id});
        try {
            // True when at least one row matches; the cursor is closed even if moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
