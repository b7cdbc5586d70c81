package com.alpha.knight.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** DAO 基类：用完后关闭游标和数据库 */
public class BasicDBDao {

    protected void closeDB(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
