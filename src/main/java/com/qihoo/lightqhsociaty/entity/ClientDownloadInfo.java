package com.qihoo.lightqhsociaty.entity;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class ClientDownloadInfo extends DataSupport {

    public final static int STATUS_NOT = 1;
    public final static int STATUS_DOWNING = 2;
    public final static int STATUS_PAUSE = 3;
    public final static int STATUS_FINISH = 4;

	private String url;
	private String filePath;
	private String pkgName;
	private int progress;
	private int status = STATUS_NOT;

    @Column (unique = true)
	private String unionId;  //存key

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public String getUrl() {
		return this.url;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public String getPkgName() {
		return this.pkgName;
	}

	public int getProgress() {
		return this.progress;
	}

	public int getStatus() {
		return this.status;
	}

	public String getUnionId() {
		return this.unionId;
	}

}
