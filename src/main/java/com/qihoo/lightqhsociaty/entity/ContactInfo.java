/*
 * Holds a contact's title, address and zip code as strings; address and zip code can be read back.
 */
package com.qihoo.lightqhsociaty.entity;

public class ContactInfo{
	private String title;
	private String address;
	private String zipCode;
	public String getAddress() {
		return address;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
}
