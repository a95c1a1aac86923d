/*
 * Plain holder for one parsed update offer; ActivityUpdateListener treats isForce 0 as an optional
 * update and 1 as a forced one.
 */
package com.qihoo.lightqhsociaty.update;

public class UpdateInfo {
	public String downloadUrl;
	public int versionCode;
	public String versionName;
	public int isForce;
	public String updateInfo;
	public String apkMd5;
	public long apkSize;

	@Override
	public String toString() {
		return "UpdateInfo [downloadUrl=" + downloadUrl + ", versionCode="
				+ versionCode + ", versionName=" + versionName
				+ ", is_force=" + isForce + ", updateInfo=" + updateInfo
				+ ", md5=" + apkMd5 + ", apkSize=" + apkSize + "]";
	}

}
