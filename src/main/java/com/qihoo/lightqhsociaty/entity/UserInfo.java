/*
 * Profile record holding a user's name, avatar, phone, email and address as plain strings, each
 * with a getter and setter.
 */
package com.qihoo.lightqhsociaty.entity;

public class UserInfo {
	private String name;
	/**
	 * Stored exactly as given; nothing here loads, checks or formats the avatar value.
	 */
	private String avatar;
	private String phone;
	private String email;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
