/*
 * Holds the codes that login and registration requests send as uc and sc.
 */
package com.qihoo360.accounts.account.model;

public class Credentials {
	public String userCode; // UC
	public String sessionCode; // SC
}
