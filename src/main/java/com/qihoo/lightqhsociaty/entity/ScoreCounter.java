/*
 * Keeps a rank, labels and a flag alongside a counter, and computeScore adds a small offset to the
 * counter based on which labels are filled and the flag's value. increment raises the counter by
 * one.
 */
package com.qihoo.lightqhsociaty.entity;

public class
        ScoreCounter {
    private int rank = -1;
    private String title;
    private String subtitle;
    private String note;
    private int flag;
    /**
     * Package-visible so other classes here can read the counter directly; it only grows through
     * increment.
     */
    int count = 0;

    /**
     * Null or whitespace-only text counts as empty.
     */
    private boolean isEmpty(String s1) {
        return s1 == null || s1.trim().length() == 0;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }


    // count plus an offset chosen by which of subtitle/note are set and by flag
    public int computeScore() {
        // Branch order decides the result: both labels set with flag 1 gives count+1, subtitle set
        // with flag -1 gives count+2, and any other mix, flag 0 included, gives count; e.g. count
        // 4, subtitle "a", blank note, flag -1 gives 6.
        if (isEmpty(subtitle) && isEmpty(note) && flag == -1) {
            return count;
        } else if (!isEmpty(subtitle) && !isEmpty(note) && flag == 1) {
            return count + 1;
        } else if (!isEmpty(subtitle) && flag == -1) {
            return count + 2;
        }
        return count;
    }

    public void increment() {
        count++;
    }
}
