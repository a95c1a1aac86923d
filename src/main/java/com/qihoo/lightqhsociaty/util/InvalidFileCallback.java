/*
 * AppUtils.installApk calls this with the path of a downloaded file that failed archive
 * validation.
 */
package com.qihoo.lightqhsociaty.util;

public interface InvalidFileCallback{
	
	void onInvalidFile(String filePath);
}
