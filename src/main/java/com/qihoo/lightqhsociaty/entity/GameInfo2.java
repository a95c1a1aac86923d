/*
 * Holds a game entry and, when its time is set, builds short date labels from the first ten
 * characters read as year-month-day, or sets status 0 when those cannot be read.
 */
package com.qihoo.lightqhsociaty.entity;

import com.qihoo.lightqhsociaty.util.Logger;

import java.util.regex.Pattern;

public class GameInfo2 {
	private String title;
	private String dateText;
	private String dayText;
	private String monthDay;
	private String yearMonthDay;
	private int level = 2;
	/** 时间无效时置为0 **/
	private int status = 3;
	private String content;
	private String time;
	private boolean enabled = true;
	public String getContent() {
		return content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTime(String time) {
		this.time = time;
		
		// A null time throws here; fewer than ten characters sets status 0 and leaves the date
		// labels unchanged.
		if(time.length()<10){
			Logger.logDebug("GameInfo", "无效的时间选项");
			status = 0;
			return;
		}
		String youxiaoshijian = time.substring(0, 10);
		String[] splits = youxiaoshijian.split("-");
		Pattern p = Pattern.compile("[0-9]*");
		
		if(splits.length!=3 || !p.matcher(splits[0]).matches()
				|| !p.matcher(splits[1]).matches() || !p.matcher(splits[2]).matches()){
			Logger.logDebug("GameInfo", "无效的时间选项");
			status = 0;
			return;
		}
		// Example: "2015-03-07 10:00" gives dayText "7日", dateText and yearMonthDay "15年3月7日",
		// monthDay "3月7日"; parseInt drops leading zeros and substring(2) keeps the year after its
		// first two digits.
		int day = Integer.parseInt(splits[2]);
		dayText = day+"日";
		int yearAD = Integer.parseInt(splits[0]);
		int month = Integer.parseInt(splits[1]);
		
		dateText = (""+yearAD).substring(2)+"年"+month+"月"+dayText;
		yearMonthDay = (""+yearAD).substring(2)+"年"+month+"月"+dayText;
		monthDay = month+"月"+dayText;
	}
}
