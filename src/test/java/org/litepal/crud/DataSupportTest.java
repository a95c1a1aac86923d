package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qihoo.lightqhsociaty.data.ClientDownloadInfoDao;
import com.qihoo.lightqhsociaty.data.FriendNewInfoDao;
import com.qihoo.lightqhsociaty.entity.ClientDownloadInfo;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSupportTest {

	@Before
	public void init() {
		LitePalApplication.initialize(RuntimeEnvironment.getApplication());
	}

	@Test
	public void savingAgainUpdatesTheRowAndAUnionIdIsStoredOnce() {
		ClientDownloadInfo info = new ClientDownloadInfo();
		info.setUnionId("13268");
		info.setUrl("http://127.0.0.1/client.apk");
		info.setStatus(ClientDownloadInfo.STATUS_DOWNING);
		ClientDownloadInfoDao.saveDownloadInfo(info);
		info.setProgress(40);
		ClientDownloadInfoDao.saveDownloadInfo(info);

		ClientDownloadInfo second = new ClientDownloadInfo();
		second.setUnionId("13268");
		assertFalse(second.save());

		ClientDownloadInfo loaded = ClientDownloadInfoDao.loadLatestDownloadInfo(null);
		assertEquals(1, DataSupport.findAll(ClientDownloadInfo.class).size());
		assertEquals(40, loaded.getProgress());
		assertEquals(ClientDownloadInfo.STATUS_DOWNING, loaded.getStatus());
		assertEquals("http://127.0.0.1/client.apk", loaded.getUrl());
	}

	@Test
	public void deletesOnlyTheRowsMatchingTheCondition() {
		FriendNewInfo first = new FriendNewInfo();
		first.setMessageId(1);
		FriendNewInfo second = new FriendNewInfo();
		second.setMessageId(2);
		FriendNewInfoDao.saveFriendNews(Arrays.asList(first, second));

		FriendNewInfoDao.deleteFriendNewsById("1");

		List left = DataSupport.findAll(FriendNewInfo.class);
		assertEquals(1, left.size());
		assertEquals(2, ((FriendNewInfo) left.get(0)).getMessageId());
	}
}
