package com.qihoo.lightqhsociaty.entity;

import java.util.regex.Pattern;

import com.qihoo.lightqhsociaty.util.Logger;

public class GameDetail {

	private int kind = 2;
    private String logo;
	private String date;
	private String day;
    private String name;
    private String monthDay;
    private String fullDate;
    private String remark;
    private String shortDate;
    private int status = 4;
    private boolean enabled = true;
    private int level = 0;

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getRemark() {
		return remark;
	}

    public void setRemark(String remark) {
        this.remark = remark;
    }

	public int getLevel() {
		return level;
	}

	public void setDate(String date) {
        this.date = date;

		if (this.date.length() < 10) {
			Logger.logDebug("GameInfo", "无效的时间选项");
			status = 0;
		} else {
			String shortDate = this.date.substring(0, 10);
			String[] dayParts = shortDate.split("-");
			Pattern pattern = Pattern.compile("[0-9]*");
			if (dayParts.length != 3 || !pattern.matcher(dayParts[0]).matches() ||
					!pattern.matcher(dayParts[1]).matches() ||
					!pattern.matcher(dayParts[2]).matches()) {
				Logger.logDebug("GameInfo", "无效的时间选项");
				status = 0;
			} else {
                day = Integer.parseInt(dayParts[2]) + "日";
                fullDate = ("" + Integer.parseInt(dayParts[0])).substring(2) +
                        "年" + Integer.parseInt(dayParts[1]) + "月" + day;
				this.shortDate = ("" + Integer.parseInt(dayParts[0])).substring(2) +
                        "年" + Integer.parseInt(dayParts[1]) + "月" + day;
                monthDay = Integer.parseInt(dayParts[1]) +
                        "月" + day;
			}
		}
	}
}
