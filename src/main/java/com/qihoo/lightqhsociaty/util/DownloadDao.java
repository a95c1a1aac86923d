/*
 * Reads and writes download-task rows keyed by soft_id in the DownloadDbHelper table. Every
 * instance shares one static helper, created by the first constructor call with that caller's
 * Context; later Contexts are ignored. A task is added with insertTask, then its status and
 * progress are updated and read back by soft_id, and deleteTask removes it. Because soft_id is
 * UNIQUE, each lookup matches at most one row.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DownloadDao {
	private static volatile DownloadDbHelper dbHelper;

	public DownloadDao(Context ctx) {
		if (dbHelper == null)
			dbHelper = new DownloadDbHelper(ctx);
	}
	
	/**
	 * 根据soft_id获取下载状态
	 * @param softId
	 * @return
	 */
	public int getStatus(String softId) {
		// -1 means no task with this soft_id exists.
		int status = -1;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		// The read runs inside a transaction that finally always ends before the cursor is closed.
		db.beginTransaction();
		try {
			cursor = db.query(DownloadDbHelper.tableName, 
							  new String[] { "status" }, 
							  "soft_id=?", 
							  new String[] { softId }, 
							  null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				status = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * 根据soft_id更新下载状态
	 * @param softId
	 * @param status
	 * @return
	 */
	public int updateStatus(String softId, int status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("status", status);
		// Returns the number of rows changed: 1 for an existing task, 0 when the soft_id is
		// unknown.
		int result = db.update(DownloadDbHelper.tableName, cv, "soft_id=?",
				new String[] { softId });
		return result;
	}
	/**
	 * 向数据库中插入下载任务
	 * @param value
	 * @return
	 */
	public long insertTask(ContentValues value) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Row id of the new task, or -1 when insert fails. A second task for an existing soft_id
		// fails this way, because the UNIQUE column rejects it.
		long rowId=db.insert(DownloadDbHelper.tableName, null, value);
		return rowId;
	}
	
	/**
	 * 根据soft_id查询进度
	 * @param softId
	 * @return
	 */
	public int getProgress(String softId) {
		int ret = 0;//从头开始

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		db.beginTransaction();
		try {
			cursor = db.query(DownloadDbHelper.tableName,
							  new String[]{"progress"}, 
							  "soft_id=?", 
							  new String[] { softId }, 
							  null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// The progress column is declared TEXT, so a number written by updateProgress is
				// stored as text and getInt converts it back; 0 stays when no row exists.
				ret = cursor.getInt(0);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * 根据soft_id更新进度
	 * @param softId
	 * @param progress
	 */
	public void updateProgress(String softId, int progress) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("progress", progress);
		db.update(DownloadDbHelper.tableName,
				  cv,
				  "soft_id=?",
				  new String[] { softId });
	}
	/**
	 * 根据soft_id查询rowid
	 * @param softId
	 * @return
	 */
	public long getRowId(String softId) {
		long result = -1;
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(
					DownloadDbHelper.tableName,
					new String[] { "_id" }, "soft_id=?",
					new String[] { softId }, 
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// _id is read as an int and widened to long; -1 remains when the task is
					// missing.
					result = cursor.getInt(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * 根据soft_id获取文件路径
	 * @param softId
	 * @return
	 */
	public String getFilePath(String softId) {
		String path = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(DownloadDbHelper.tableName, 
					new String[] { "filepath" }, 
					"soft_id=?", 
					new String[] { softId }, 
					null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// null when no task matches or its filepath was never set.
		return path;
	}
	/**
	 * 根据soft_id删除相应数据
	 * @param softId
	 */
	public void deleteTask(String softId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Deleting an unknown soft_id changes no row and raises no error.
		db.delete(DownloadDbHelper.tableName, 
				  "soft_id=?",
				  new String[] { softId });
	}
}
