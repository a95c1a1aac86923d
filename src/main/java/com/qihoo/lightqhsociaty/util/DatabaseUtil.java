/*
 * Wraps one shared writable connection to the DatabaseHelper database behind a singleton that is
 * rebuilt whenever a different Context is passed in. getInstance opens the database; the other
 * methods then create per-user chat and post tables and insert, update and query rows in them.
 * Every data method touches the connection inside a try block, so a closed or never-opened
 * database gives back 0, false or null instead of throwing.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

//数据库操作类(单例模式)
public class DatabaseUtil {
	private static DatabaseUtil instance;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Static, so it is shared by every instance; the constructor writes it through this, and
	 * getInstance compares against it.
	 */
	static Context context;
	
	
	//构造方法(私有)
	private DatabaseUtil(Context context)
	{
		this.context = context;
	}
	
	//获取实例
	public static DatabaseUtil getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new DatabaseUtil(context);
			// The boolean from openDatabase is not read; when opening fails, database stays null
			// and later calls end in their catch blocks.
			instance.openDatabase();
		}else{
			// This is a reference comparison: a call from Activity A and then one from Activity B
			// closes A's helper and opens a new one bound to B.
			if(context != instance.context)
			{
				instance.close();
				instance = new DatabaseUtil(context);
				instance.openDatabase();
			}
		}

		return instance;
	}
	
	//打开数据库
	private boolean openDatabase()
	{
		try {
			if(context == null)
				return false;
			if(dbHelper == null)
				dbHelper = new DatabaseHelper(context);
			if(dbHelper == null)
				return false;
			// Reuses the connection while it is open and reopens it after close() has shut the
			// helper.
			if (database == null || !database.isOpen()) {
				database = dbHelper.getWritableDatabase();
			}
			if (database == null)
				return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	//更新数据
	public int update(String tableName,ContentValues values,String whereClause,String []whereArgs)
	{
		// Number of rows changed; it stays 0 when the database is closed or the update throws.
		int rlt = 0;
		try {
			if (database.isOpen()) {
				// 更新
				rlt = database.update(tableName, values, whereClause, whereArgs);
			} else {
				Log.w("DatabaseUtil", "database not open");
			}
		} catch (Exception e) {
			Log.e("DatabaseUtil", "database update error");
		} 
		return rlt;
	}
	
	//查询(String sql,String[] selectionArgs)
	public Cursor rawQuery(String sql,String[] selectionArgs)
	{
		Cursor cursor = null;
		try {
			if (database.isOpen()) {
				// 查询数据库
				cursor = database.rawQuery(
						sql,
						selectionArgs);
				// An empty result is closed here and reported as null. A returned cursor already
				// sits on its first row, so callers read that row before calling moveToNext. The
				// caller owns the cursor and must close it.
				if(!cursor.moveToFirst()) {
					cursor.close();
					cursor = null;
				}
			} else {
				Log.w("DatabaseUtil", "database not open");
			}
		} catch (Exception e) {
			Log.w("DatabaseUtil", "database query error");
			cursor = null;
		} 
		return cursor;
	}

	//关闭
	public void close()
	{
		// Closes the helper's connections; the database field keeps its reference, which
		// openDatabase later sees as not open.
		if(dbHelper != null)
			dbHelper.close();
	}
	
	public boolean createPublicTable(String user_id){
		boolean rlt = false;
		try {
			if (database.isOpen()) {
				// 创建表
				String createSql = "create table if not exists 'UPUBLIC"+user_id+"' (_id integer primary key autoincrement,"
						+ "user_id varchar(50),ptitle varchar(200),create_time varchar(50),pcontent_type varchar(10),pcontent varchar(500))";
				
				createSql +=";";
				Logger.logDebug("DatabaseUtil", createSql);
				database.execSQL(createSql);
				rlt = true;
			} else {
				Log.w("DatabaseUtil", "database not open22");
			}
		} catch (Exception e) {
			Log.e("DatabaseUtil", "database insert error22");
		} 
		return rlt;
	}
	//添加数据
	public boolean insert(String tableName,String columnName,ContentValues values)
	{
		boolean rlt = false;
		try {
			if (database.isOpen()) {
				// 添加
				database.insert(tableName, columnName, values);
				// The row id from insert is not read, so true means only that no exception reached
				// this method.
				rlt = true;
			} else {
				Log.w("DatabaseUtil", "database not open");
			}
		} catch (Exception e) {
			Log.e("DatabaseUtil", "database insert error");
		} 
		return rlt;
	}
	
	
	
	//创建表
	public boolean createTables(List tableList)
	{
		boolean rlt = false;
		try {
			if (database.isOpen()) {
				// 创建表
				for(int i=0;i<tableList.size();i++){
					String createSql = "create table if not exists '"+(String) tableList.get(i)+"' (_id integer primary key autoincrement,"
							+ "chat_id varchar(50),room_id varchar(50),user_id INTEGER,nickname varchar(100),create_time INTEGER,"
							+ "content_type INTEGER,content varchar(500),sendstatus INTEGER,recoder_time INTEGER,voice_url varchar(500))";
					createSql +=";";
					Logger.logDebug("DatabaseUtil", createSql);
					database.execSQL(createSql);
				}
				
				rlt = true;
			} else {
				Log.w("DatabaseUtil", "database not open11");
			}
		} catch (Exception e) {
			Log.e("DatabaseUtil", "database insert error11");
		} 
		return rlt;
	}
	
	
	
}
