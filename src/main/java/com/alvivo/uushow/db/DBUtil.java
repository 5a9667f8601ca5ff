/*
 * A single shared SQLite helper for the label history table. Callers insert rows as ContentValues
 * keyed by the column names, and read them back through a thin wrapper over SQLiteDatabase.query.
 */
package com.alvivo.uushow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 标签输入历史的本地库：表 label_history（NAME 标签，ORDERID 保存时间）
 */
public class DBUtil extends SQLiteOpenHelper {

    private static final String DB_NAME = "uushow.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "label_history";

    private static DBUtil sInstance;

    private DBUtil(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, so the shared instance holds no activity.
            sInstance = new DBUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, ORDERID INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so saved history is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * 插入一行，返回行号（失败为 -1）
     */
    public long insertData(ContentValues values) {
        // Keys in values must be NAME or ORDERID; the table assigns _id itself.
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /**
     * 查询；selection 中的值用 ? 占位，由 selectionArgs 给出
     */
    public Cursor selectData(String[] columns, String selection, String[] selectionArgs,
                             String groupBy, String having, String orderBy) {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().query(TABLE_NAME, columns, selection, selectionArgs,
                groupBy, having, orderBy);
    }
}
