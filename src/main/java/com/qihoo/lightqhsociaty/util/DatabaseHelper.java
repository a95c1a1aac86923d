package com.qihoo.lightqhsociaty.util;

import android.content.Context;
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

		// 删除数据库
		DatabaseUtil.context.deleteDatabase("lightqhsociaty.db");
	}
}
