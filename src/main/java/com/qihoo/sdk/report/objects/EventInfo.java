/*
 * A custom event with a name, a count and a creation timestamp.
 */
package com.qihoo.sdk.report.objects;

/**
 * 一条自定义事件：名称与累计次数。
 */
public class EventInfo {

	public String id;
	public int acc;
	/**
	 * Set when the object is constructed, in milliseconds.
	 */
	public long time = System.currentTimeMillis();

	public boolean isValid() {
		// Requires a non-empty name and a positive count.
		return id != null && id.length() > 0 && acc > 0;
	}
}
