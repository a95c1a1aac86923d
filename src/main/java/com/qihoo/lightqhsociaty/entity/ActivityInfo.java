/*
 * Plain holder for an activity's start and end times, title, finished flag, participant-style
 * count and content, filled through setters and read back through getters.
 */
package com.qihoo.lightqhsociaty.entity;

public class ActivityInfo {
    /**
     * Both times stay as the strings given; nothing here parses them or checks that the end comes
     * after the start.
     */
    private String startTime;
    private String endTime;
    private String title ;
    private boolean finished;//结束
    private int count ;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getCount() {
        return count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
