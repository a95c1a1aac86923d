/*
 * Result holder with a code, message and data string; the code starts at -1, so a result nobody
 * has set reads -1.
 */
package com.qihoo.lightqhsociaty.entity;

public class ResultInfo {
	private int code = -1;
	private String message;
	private String data;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
}
