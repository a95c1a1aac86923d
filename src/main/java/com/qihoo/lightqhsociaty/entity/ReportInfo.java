package com.qihoo.lightqhsociaty.entity;

public class ReportInfo {

	private int code;
    private String title;
	private String summary;
    private String detail;
    private String extra;
    private String remark;

	public String getDetail() {
		return detail;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtra() {
		return extra;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRemark() {
		return remark;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
