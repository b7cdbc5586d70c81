/*
 * Records mail ids for each logged-in user in the message table and reports whether a given id has
 * been recorded, which isMessageRead treats as read. initDatas inserts one row in a transaction,
 * and isMessageRead looks it up by the same (_id, userId) pair. Both methods open the database
 * through MyDBHelper and catch their exceptions.
 */
package com.alpha.knight.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alpha.knight.MyApplication;
import com.alpha.knight.bean.GetMailsBean;

public class MessageDao extends BasicDBDao{
	private MyDBHelper openHelper;
	public Context mContext=null;
	public MessageDao(Context context){
		openHelper=new MyDBHelper(context);
		
	}
	

	/**
	 * 保存邮件数据
	 * 
	 * @param mail
	 */
	public void initDatas(GetMailsBean.Mail mail) {
		SQLiteDatabase db=null;
		try {
			db=openHelper.getWritableDatabase();
			SQLiteStatement insertMsg = db
					.compileStatement("insert into message values(?, ?, ?)");
			db.beginTransaction();
			try {
				if (db.isOpen()) {
					insertMsg.clearBindings();
					insertMsg.bindLong(1,mail.id);
					insertMsg.bindLong(2,  MyApplication.getInstance().getUserInfo().id);
					// A null title is left unbound, so it is stored as NULL.
					if (mail.title != null)
						insertMsg.bindString(3,mail.title);
					// Recording the same mail twice for one user violates the (_id, userId)
					// primary key. The exception is caught below, the transaction is not marked
					// successful, and the method returns normally.
					insertMsg.executeInsert();
					db.setTransactionSuccessful();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				insertMsg.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
		    closeDB(null, db);
		}
	}

	

	/**
	 * 判断邮件是否已读
	 * 
	 * @param _id
	 */
	public boolean isMessageRead(int _id) {
		SQLiteDatabase db=null;
		Cursor cursor=null;
		try {
			db=openHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from message where _id=? and userId=?",new String[] { "" + _id,""+ MyApplication.getInstance().getUserInfo().id});
			
			if (cursor.moveToFirst()) {
				// A stored row with a positive _id counts as read; no row counts as unread.
				if (cursor.getInt(0) > 0) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
		    closeDB(cursor, db);
		}
		
		return false;
	}
	
}
