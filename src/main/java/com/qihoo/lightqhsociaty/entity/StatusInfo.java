/*
 * Status and message pair whose defaults describe an error, so an instance reads "error" until
 * setStatus is called.
 */
package com.qihoo.lightqhsociaty.entity;

public class StatusInfo {
	private String status = "error";
	private String message = "unkown error!";
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
