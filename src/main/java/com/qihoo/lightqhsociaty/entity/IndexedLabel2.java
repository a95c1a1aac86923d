/*
 * Pairs a label with its position; index stays -1 until set.
 */
package com.qihoo.lightqhsociaty.entity;

public class IndexedLabel2 {
    public int index = -1;
    public String label;
}
