/*
 * Stores city rows in the local SQLite table T_city and reads them back by type. initDatas inserts
 * a whole list in one transaction and saves the given version under the city_update preference
 * once every insert has run. clearCity deletes all rows; because initDatas only inserts, calling
 * clearCity first keeps rows from an earlier load from remaining. Every method catches and prints
 * its own exceptions, so a failure shows up only as missing rows or an empty list.
 */
package com.alpha.knight.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alpha.knight.bean.CityInfo;
import com.alpha.knight.utils.PreferenceOperateUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends BasicDBDao {
    public Context mContext = null;
	private MyDBHelper openHelper;
    private PreferenceOperateUtils pou;
    /**
     * Opens no database here; each method gets its own database from the helper and releases it
     * when done.
     */
    public CityDao(Context context) {
        pou = new PreferenceOperateUtils(context);
        openHelper = new MyDBHelper(context);
    }

	public void initDatas(List<CityInfo> list, String version) {
	
		SQLiteDatabase db = null;
        try {
        	db = openHelper.getWritableDatabase();
            // Compiled once and reused for every row. Parameter 1 is never bound, so after
            // clearBindings it is inserted as NULL.
            SQLiteStatement stat = db
                    .compileStatement("insert into T_city values(?,?,?,?)");
            db.beginTransaction(); // 手动设置开始事务
            try {
                if (db.isOpen()) {
                    for (CityInfo m : list) {
                        // Clears the previous row's values, so a null city name is inserted as
                        // NULL instead of repeating the last row's name.
                        stat.clearBindings();
                        if (m.getCityName() != null)
                            stat.bindString(2, m.getCityName());
                        // A missing sort key is stored as "#". Under SQLite's default binary
                        // ordering, "#" sorts before letters in getCityList's ORDER BY.
                        if (m.getNameSort() != null)
                            stat.bindString(3, m.getNameSort());
                        else
                            stat.bindString(3, "#");
                        
                        stat.bindLong(4, m.getType());

                        stat.executeInsert();
                    }
                    // Reached only if every insert succeeded. An exception in the loop skips both
                    // this call and the version write, so endTransaction rolls back every row of
                    // this call.
                    db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
                    pou.setString("city_update", version);
                }
            } catch (Exception e) {
				e.printStackTrace();
			} finally {
            	// Runs whether the loop finished or threw: it ends the transaction and releases
            	// the compiled statement.
            	db.endTransaction();// 处理完成
            	stat.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB(null, db);
		}
    }

    public void clearCity() {
        SQLiteDatabase db = null;
        try {
            db = openHelper.getWritableDatabase();
            // A null where clause removes every row in the table.
            db.delete("T_city", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    public ArrayList<CityInfo> getCityList(int type) {
        ArrayList<CityInfo> datas = new ArrayList<CityInfo>();
        SQLiteDatabase db = null;
        try {
            db = openHelper.getWritableDatabase();
            // The int type is bound as its decimal string, for example 2 becomes "2", because
            // rawQuery takes only string arguments.
            Cursor cursor = db
                    .rawQuery("SELECT * FROM T_city  where type= ? ORDER BY NameSort ",
                            new String[] { type+"" });
            // Columns are looked up by name, so the mapping does not depend on the order of
            // columns in the table.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                CityInfo m = new CityInfo();
                m.setCityName(cursor.getString(cursor
                        .getColumnIndex("CityName")));
                m.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
                m.setType(cursor.getInt((cursor.getColumnIndex("type"))));
                datas.add(m);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // Empty when no row has this type or when the query threw.
        return datas;
    }
}
