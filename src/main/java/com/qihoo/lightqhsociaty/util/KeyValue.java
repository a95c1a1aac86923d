/*
 * Holds a key and value fixed at construction, with no setters. toString joins them with no
 * separator, so ("id", "7") prints id7.
 */
package com.qihoo.lightqhsociaty.util;

public class KeyValue {
	private String key = null ;
	private String value = null ;
	public KeyValue(String key,String value){
		this.key = key ;
		this.value = value ;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	@Override
	public String toString() {
		return key+value ;
	}
}
