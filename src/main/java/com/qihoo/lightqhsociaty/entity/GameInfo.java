package com.qihoo.lightqhsociaty.entity;

import android.content.Context;

import java.util.regex.Pattern;

import com.qihoo.lightqhsociaty.util.DownloadDao;
import com.qihoo.lightqhsociaty.util.Logger;

public class GameInfo {

    private String year;
    private String month;
    private String logo;
    private String day;
	private String date;
    public String name;
	private int sortOrder = 2;
	private int valid = 1;
    public volatile int type = TYPE_1;
    public boolean enabled;
    private String remark = "";
    private String description = "";
    private String monthDay;
    private String dayLabel;
    private String fullDate;
    private String displayDate;
    private String period;
    public String note = "";
    public com.d.a.c.c target = null;
    private boolean visible = true;

    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;

    public static int resolveType(Context context, String name) {
        int type = 0;
        DownloadDao dao = new DownloadDao(context);
        int status = dao.getStatus(name);
        switch (status) {
            case 2:
                type = GameInfo.TYPE_2;
                break;
            case 3:
                type = GameInfo.TYPE_5;
                break;
            case 4:
                type = GameInfo.TYPE_3;
                break;
            case 5:
                type = GameInfo.TYPE_4;
                break;
            default:
                break;
        }

        return type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getLogo() {
        return logo;
    }

	public void setDate(String date) {
        this.date = date;

        if (date.length() < 10) {
            Logger.logDebug("GameInfo", "无效的时间选项");
            valid = 0;
        } else {
            String shortDate = date.substring(0, 10);
            String[] dayParts = shortDate.split("-");
            Pattern pattern = Pattern.compile("[0-9]*");
            if (dayParts.length != 3 || !pattern.matcher(dayParts[0]).matches() ||
                    !pattern.matcher(dayParts[1]).matches() ||
                    !pattern.matcher(dayParts[2]).matches()) {
                Logger.logDebug("GameInfo", "无效的时间选项");
                valid = 0;
            } else {
                dayLabel = Integer.parseInt(dayParts[2]) + "日";
                fullDate = ("" + Integer.parseInt(dayParts[0])).substring(2) +
                        "年" + Integer.parseInt(dayParts[1]) + "月" + dayLabel;
                displayDate = ("" + Integer.parseInt(dayParts[0])).substring(2) +
                        "年" + Integer.parseInt(dayParts[1]) + "月" + dayLabel;
                monthDay = Integer.parseInt(dayParts[1]) +
                        "月" + dayLabel;
            }
        }
	}

    public String getName() {
        return name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

}
