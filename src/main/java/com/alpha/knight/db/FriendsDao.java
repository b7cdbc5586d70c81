/*
 * Reads and writes the friends table of the local SQLite database, limited to the logged-in user
 * whose id each query takes from MyApplication. initDatas replaces that user's whole friend list
 * in one transaction, and getFriendList, getFriendById and isFriend read it back. Each method
 * opens the database through MyDBHelper, cleans up in a finally block, and turns any exception
 * into a null or false result.
 */
package com.alpha.knight.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alpha.knight.MyApplication;
import com.alpha.knight.bean.user.LoginBean;
import com.alpha.knight.bean.user.LoginBean.UserInfo;
import com.alpha.knight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao extends BasicDBDao {

	private MyDBHelper openHelper;
	public Context mContext = null;

	public FriendsDao(Context context) {
		openHelper = new MyDBHelper(context);

	}

	/**
	 * 获取好友列表
	 * 
	 * @return 好友列表，出错时为 null
	 */
	public List<UserInfo> getFriendList() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = openHelper.getReadableDatabase();
			// Column positions follow the friends table: 0 is _id, 2 is name and 3 is url. Because
			// name holds the display name chosen by initDatas, a remark name comes back here as
			// nickname.
			cursor = db.rawQuery("select * from friends where userId=?", new String[] { "" + MyApplication.getInstance().getUserInfo().id });
			List<UserInfo> friends = new ArrayList<UserInfo>();
			if (cursor != null) {
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// is skipped and an empty list, not null, is returned.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					UserInfo friend = new LoginBean().new UserInfo();
					friend.id = cursor.getInt(0);
					friend.nickname = cursor.getString(2);
					friend.headurl = cursor.getString(3);
					friends.add(friend);
					cursor.moveToNext();
				}
			}
			return friends;
		} catch (Exception e) {
			e.printStackTrace();
			// Null signals a failure, as distinct from an empty list, which means the user has no
			// friends.
			return null;
		} finally {
			closeDB(cursor, db);
		}
	}

	/**
	 * 根据id 获取用户数据
	 * 
	 * @param _id
	 * @return 用户数据，未找到或出错时为 null
	 */
	public UserInfo getFriendById(int _id) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = openHelper.getReadableDatabase();
			// Both columns of the composite primary key are bound, so at most one row can match.
			cursor = db.rawQuery("select * from friends where _id=?" + " and userId=?", new String[] { "" + _id, "" + MyApplication.getInstance().getUserInfo().id });
			UserInfo userInfo = null;
			if (cursor.moveToFirst()) {
				userInfo = new LoginBean().new UserInfo();
				userInfo.id = cursor.getInt(0);
				userInfo.nickname = cursor.getString(2);
				userInfo.headurl = cursor.getString(3);
			}

			return userInfo;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Only the cursor is closed here; the database is not passed to closeDB.
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * 初始好友列表数据
	 * 
	 * @param userInfos
	 */
	public boolean initDatas(List<UserInfo> userInfos) {
		SQLiteDatabase db = null;
		try {
			db = openHelper.getWritableDatabase();
			// The statement is compiled once and reused for every friend. clearBindings runs
			// before each row so a previous friend's url cannot carry over; a null headurl leaves
			// column 4 unbound, which stores NULL.
			SQLiteStatement insertFriend = db.compileStatement("insert into friends values(?, ?, ?, ?)");
			db.beginTransaction();
			try {
				if (db.isOpen()) {
					// This runs inside the transaction and deletes only the current user's rows.
					db.execSQL("delete from friends where userId=?", new Object[] { MyApplication.getInstance().getUserInfo().id });// 清除原数据
					for (UserInfo info : userInfos) {
						insertFriend.clearBindings();
						insertFriend.bindLong(1, info.id);
						insertFriend.bindLong(2, MyApplication.getInstance().getUserInfo().id);
						// The display name is taken from the remark name, then the nickname, then
						// a generated label. For example, id 42 with both names empty stores 用户42.
						if (!StringUtils.isEmpty(info.remarkname)) {
							insertFriend.bindString(3, info.remarkname);
						} else if (!StringUtils.isEmpty(info.nickname)) {
							insertFriend.bindString(3, info.nickname);
						} else {
							insertFriend.bindString(3, "用户" + info.id);
						}
						if (info.headurl != null)
							insertFriend.bindString(4, info.headurl);
						insertFriend.executeInsert();
					}
					db.setTransactionSuccessful();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Returning here still runs endTransaction without setTransactionSuccessful, so
				// the delete and any rows already inserted roll back together. A null list also
				// ends up here, through the exception thrown by the loop.
				return false;
			} finally {
				db.endTransaction();
				insertFriend.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, db);
		}
		return false;
	}

	/**
	 * 判断是否为好友
	 * 
	 * @param _id
	 */
	public boolean isFriend(int _id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from friends where _id=? and userId=?", new String[] { "" + _id, "" + MyApplication.getInstance().getUserInfo().id });
			if (cursor.moveToFirst()) {
				// Returns true only when a matching row exists and its _id is positive.
				if (cursor.getInt(0) > 0) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(cursor, db);
		}

		return false;
	}
}
