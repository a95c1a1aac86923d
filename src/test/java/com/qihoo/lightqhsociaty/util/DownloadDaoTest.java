package com.qihoo.lightqhsociaty.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {

	@Test
	public void recordsAGameDownloadAndForgetsItOnDelete() throws Exception {
		// the helper is kept in a static: open this test's own database
		Field helper = DownloadDao.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
		ContentValues cv = new ContentValues();
		cv.put("soft_id", "1001");
		cv.put("url", "http://127.0.0.1/game.apk");
		cv.put("filepath", "/sdcard/game.apk");
		cv.put("status", 2);
		long rowId = dao.insertTask(cv);

		dao.updateStatus("1001", 4);
		dao.updateProgress("1001", 360);

		assertEquals(rowId, dao.getRowId("1001"));
		assertEquals(4, dao.getStatus("1001"));
		assertEquals(360, dao.getProgress("1001"));
		assertEquals("/sdcard/game.apk", dao.getFilePath("1001"));

		dao.deleteTask("1001");
		assertEquals(-1, dao.getStatus("1001"));
		assertEquals(-1, dao.getRowId("1001"));
		assertNull(dao.getFilePath("1001"));
	}
}
