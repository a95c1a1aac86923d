/*
 * Opens lightqhsociaty.db at version 2 and creates no table itself; DatabaseUtil makes the chat
 * and post tables on demand. On upgrade every user table is dropped, and those tables come back
 * only when DatabaseUtil's create methods run again.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
	DatabaseHelper(Context context) {
		super(context, "lightqhsociaty.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DatabaseUtil", "Upgrading database from version "
				+ oldVersion + "" + newVersion + "");

		// 删除数据库中的表（打开着的数据库文件不删除，本次会话写入的数据得以保留）
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name not like 'sqlite_%' and name<>'android_metadata'", null);
		while (cursor.moveToNext()) {
			// Doubling any embedded double quote keeps the quoted name valid whatever the table is
			// called.
			db.execSQL("drop table if exists \"" + cursor.getString(0).replace("\"", "\"\"") + "\"");
		}
		cursor.close();
	}
}
