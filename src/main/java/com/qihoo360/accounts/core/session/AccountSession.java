/*
 * Holds the source tag for the account screens. getFrom returns null until init is called.
 */
package com.qihoo360.accounts.core.session;

/**
 * 帐号界面的会话, 保存来源标识
 */
public class AccountSession implements AccountsListener {
	private String from;

	public void init(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}
}
