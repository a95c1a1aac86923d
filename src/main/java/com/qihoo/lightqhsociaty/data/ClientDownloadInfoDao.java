/*
 * Reads and writes ClientDownloadInfo rows through LitePal; loading fetches the whole table and
 * returns its first row, or null when the table is empty or findAll returns null.
 */
package com.qihoo.lightqhsociaty.data;

import com.qihoo.lightqhsociaty.entity.ClientDownloadInfo;
import com.qihoo.lightqhsociaty.util.Logger;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClientDownloadInfoDao {
	public static ClientDownloadInfo loadLatestDownloadInfo(String url) {
		ClientDownloadInfo task = null;
		List<ClientDownloadInfo> infoList = DataSupport.findAll(ClientDownloadInfo.class);
		if (infoList != null && infoList.size() > 0) {
			task = infoList.get(0);
			Logger.logDebug("test", "info.progress:"+task.getProgress());
		}

		return task;
	}

	public static void saveDownloadInfo(ClientDownloadInfo info){
		info.save();
	}
}
