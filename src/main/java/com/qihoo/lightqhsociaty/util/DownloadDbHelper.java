/*
 * Defines the downloads2 database at version 1 with a single task table, which onCreate builds the
 * first time the file is opened.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DownloadDbHelper extends SQLiteOpenHelper {

	/**
	 * DownloadDao reads this for every query, so renaming it points every DAO call at another
	 * table.
	 */
	static String tableName = "game_download_status2";//表名

	public DownloadDbHelper(Context context) {
		super(context, "downloads2", null, 1);//构造函数
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists " + tableName + "("
				+ "_id integer primary key AUTOINCREMENT," //下载任务的ID
				+ "soft_id TEXT UNIQUE," //软件ID字段
				+ "url TEXT," //下载地址字段
				+ "filepath TEXT,"//文件保存地址
				+ "status INTEGER,"//文件下载状态
				+ "progress TEXT," //文件下载进度
				+ "arg1 TEXT,"//保留字段
				+ "arg2 TEXT,"
				+ "arg3 TEXT,"
				+ "arg4 TEXT"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
