/*
 * Pairs a name with a rank; the rank reads -1 until setRank is called.
 */
package com.qihoo.lightqhsociaty.entity;

public class RankInfo {
    private int rank = -1;
    private String name ;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
