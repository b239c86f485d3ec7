/*
 * Wraps one writable SQLite connection over the data table as a string key-value store. add
 * inserts a row, update rewrites the value of every row with the key (changing nothing if none
 * exists), delete removes them, and query reads a value back. The connection opens in the
 * constructor, so the Context must be ready by then; after close every method does nothing.
 */
package com.brinoto.jump.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 执行全部的增删改查等命令
 */
public class DBManager {
	private SQLiteDatabase db;
	private DBHelper helper;
	
	public DBManager(Context context){
		helper = new DBHelper(context);
		//因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
		//所以要确保context已初始化,我们可以把实例化DBmanager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 插入数据
	 * @param key
	 * @param value
	 */
	public void add(String key,String value){
		if(db != null && db.isOpen()){
			db.beginTransaction();  
			try {  
				db.execSQL("INSERT INTO data VALUES(null, ?, ?)",  
						new Object[]{key, value});
				db.setTransactionSuccessful();  //设置事务标志为成功，当结束事务时就会提交事务

			} finally {  
				db.endTransaction(); //结束事务
			}  
		}
	}
	
	/**
	 * 删除数据
	 * @param key
	 */
	public void delete(String key){
		if(db != null && db.isOpen()){
			db.delete("data", "key = ?", new String[] {key});  
		}
	}
	
	/**
	 * 更新数据
	 * @param key
	 * @param value
	 */
	public void update(String key,String value){
		ContentValues cv = new ContentValues();
		cv.put("value",value);
		if(db != null && db.isOpen()){
			db.update("data", cv, "key = ?", new String[]{key});
		}
	}
	
	/**
	 * 根据key查询value
	 * @param key
	 */
	public String query(String key){
		String value = null;
		if(db != null && db.isOpen()){
			// add never checks for an existing key, so several rows can share one. The loop keeps
			// overwriting value, so the last row the cursor yields wins, and no matching row
			// leaves null.
			Cursor c = db.rawQuery("SELECT value FROM data WHERE key = ?",new String[]{key});
			if(c != null){
				//遍历Cursor对象，取出数据
				while(c.moveToNext()) {
					value= c.getString(c.getColumnIndex("value"));
				}
				c.close();//释放游标
			}
		}
		return value;
	}
	
	/**
	 * 关闭数据库
	 */
	public void close(){
		if(db != null && db.isOpen()){
			db.close();//释放数据库资源
		}
	}
}
