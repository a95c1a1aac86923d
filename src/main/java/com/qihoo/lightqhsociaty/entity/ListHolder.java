package com.qihoo.lightqhsociaty.entity;

import java.util.ArrayList;
import java.util.List;

public class ListHolder {
	
	private List items = new ArrayList();
	private List extras = new ArrayList();

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getExtras() {
        return extras;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }
}
