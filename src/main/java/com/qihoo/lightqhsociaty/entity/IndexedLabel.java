package com.qihoo.lightqhsociaty.entity;

public class IndexedLabel {

    public int index;
    public String label;

    public IndexedLabel() {
        index = -1;
    }
}
