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

    private static final String DB_NAME = "huidong.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_READ = "readnews";
    private static final String COLUMN_ID = "newsid";

    private static DBHelper mInstance;

    private final Context mContext;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * 与当前Application绑定（应用重新创建时随之重建）
     */
    public static synchronized DBHelper getInstance() {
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
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_READ + " (" + COLUMN_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记录一条已读新闻，新记录返回true，已存在或失败返回false
     */
    public boolean addNews(String id) {
        if (id == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, id);
        long row = getWritableDatabase().insertWithOnConflict(TABLE_READ, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return row != -1;
    }

    /**
     * 该新闻是否已读
     */
    public boolean isRead(String id) {
        if (id == null) {
            return false;
        }
        Cursor cursor = getReadableDatabase().query(TABLE_READ, new String[]{COLUMN_ID},
                COLUMN_ID + " = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
