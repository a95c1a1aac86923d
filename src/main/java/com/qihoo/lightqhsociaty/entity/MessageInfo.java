/*
 * Message record whose content and type are public fields; type starts at 0 and receiver can only
 * be set.
 */
package com.qihoo.lightqhsociaty.entity;

public class MessageInfo {
	private String sender ;
	public String content;
	private String receiver;
	public int type = 0;
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
