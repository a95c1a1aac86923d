package com.qihoo.lightqhsociaty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.lightqhsociaty.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's chat and notice database across an upgrade from an older version. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	@Test
	public void upgradeDropsTheOldTablesAndKeepsWhatTheSessionWrites() {
		Application app = RuntimeEnvironment.getApplication();
		// a database of the first version, with a notice table of its own
		SQLiteDatabase old = app.openOrCreateDatabase("lightqhsociaty.db", 0, null);
		old.execSQL("create table UPUBLICold (_id integer primary key)");
		old.execSQL("insert into UPUBLICold values (1)");
		old.setVersion(1);
		old.close();

		// the start opens it, as StartActivity does, and a notice is stored
		DatabaseUtil db = DatabaseUtil.getInstance(app);
		db.createPublicTable("13268");
		UserInfo notice = new UserInfo();
		notice.setAddress("周六公会战");
		ChatDbManager.insertPublic(db, "13268", notice);

		// the next start finds the notice, and not the old version's table
		DatabaseUtil reopened = DatabaseUtil.getInstance(new ContextWrapper(app));
		assertEquals(1, ChatDbManager.countPublicByContent(reopened, "13268", "周六公会战"));
		assertNull(reopened.rawQuery("select * from UPUBLICold", null));
	}
}
