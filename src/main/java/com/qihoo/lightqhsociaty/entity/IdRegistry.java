package com.qihoo.lightqhsociaty.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IdRegistry {

    private static IdRegistry instance = new IdRegistry();
    private volatile Set ids = new HashSet();

    private IdRegistry() {
    }

    public static IdRegistry getInstance() {
        return instance;
    }

    public synchronized void add(String id) {
        ids.add(id);
    }

    public synchronized void addAll(List id) {
        ids.addAll(id);
    }

    public synchronized boolean remove(String id) {
        return id != null && ids.contains(id) && ids.remove(id);
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }

}
