package com.qihoo.lightqhsociaty.entity;

public class IndexedText {

    public int index;
    public String text;

    public IndexedText() {
        index = -1;
    }
}
