/*
 * Opens the app's SQLite file and creates the single key-value table, data, which DBManager reads
 * and writes.
 */
package com.brinoto.jump.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理类
 */
public class DBHelper extends SQLiteOpenHelper{
    
	//数据库名
	private static final String DATABASE_NAME = "Jump.db";
	//数据库版本
	private static final int DATABASE_VERSION = 1; 
	
	public DBHelper(Context context){
		//CursorFactory设置为null,使用系统默认的工厂类
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/**
	 * 数据库创建
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS data("
				+" _id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " key TEXT, value TEXT)");
	}

	@Override
	/**
	 * 数据库版本更新
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVrsion, int newVrsion) {
		// Runs when DATABASE_VERSION exceeds the version stored in the file, and adds a column
		// named other to data.
		db.execSQL("ALTER TABLE data ADD COLUMN other STRING");
	}
}
