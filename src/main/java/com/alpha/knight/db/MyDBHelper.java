/*
 * Defines the knight.db schema and creates it on first open through SQLiteOpenHelper. The friends
 * and message tables use a composite (_id, userId) key, so each logged-in user keeps separate rows
 * on one device. T_city and race are keyed by _id alone.
 */
package com.alpha.knight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {
	
	private final static String DBNAME = "knight.db";
	private final static int VERSION = 1;

	private static final String CREATE_TABLE_FRIENDS = "create table if not exists friends (_id INTEGER, userId INTEGER, name TEXT, url TEXT, primary key(_id,userId))";

	private static final String CREATE_TABLE_MESSAGE = "create table if not exists message (_id INTEGER, userId INTEGER, title TEXT, primary key(_id,userId))";


	private static final String CREATE_TABLE_T_CITY = "create table if not exists T_city (_id INTEGER,CityName varchar(20),NameSort varchar(20),type INTEGER,primary key(_id))";


	
	private static final String CREATE_TABLE_RACE  ="create table if not exists race (_id INTEGER, raceName, primary key(_id))";

	
	public MyDBHelper(Context context) {
		// The version passed here is the literal 1; raising it above the stored version triggers
		// onUpgrade.
		super(context, DBNAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_FRIENDS);// 用户关系表
		db.execSQL(CREATE_TABLE_MESSAGE);// 消息列表
		db.execSQL(CREATE_TABLE_T_CITY);// 城市表

		db.execSQL(CREATE_TABLE_RACE);//赛事表

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades discard data rather than migrate it: three tables are dropped and onCreate
		// rebuilds them. race is not dropped, and its create if not exists leaves the table and
		// its rows in place.
		db.execSQL("DROP TABLE IF EXISTS friends");
		db.execSQL("DROP TABLE IF EXISTS message");
		db.execSQL("DROP TABLE IF EXISTS T_city");

		onCreate(db);

	}


}
