package com.qihoo.lightqhsociaty.entity;

public class ItemInfo {

	int index;
	String title;
	String detail;
	int count;
	String remark;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCount() {
		return count;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDetail() {
		return detail;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
