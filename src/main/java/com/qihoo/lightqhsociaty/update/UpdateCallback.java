/*
 * Receives the outcome of an update check started by UpdateChecker.
 */
package com.qihoo.lightqhsociaty.update;

public interface UpdateCallback {
	void onNoUpdate(int isPassive);

	void onUpdateAvailable(UpdateInfo updateInfo);
}
