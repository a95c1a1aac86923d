/*
 * Record of one item's name, icon, url, price, description and an extra field, all strings with a
 * getter and setter each.
 */
package com.qihoo.lightqhsociaty.entity;

public  class ItemInfo2 {
	private String name; 
	private String icon;
	private String url;
	/**
	 * Price is kept as text, so no numeric parsing or rounding happens here.
	 */
	private String price;
	private String description;
	private String extra;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getExtra() {
		return extra;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
