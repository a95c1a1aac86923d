/*
 * Default registration types, copied from UcArgs fields at class initialization.
 */
package com.qihoo.lightqhsociaty.uc;

/**
 * 设置默认注册类型
 * 
 */
public class RegTypeConstants {

	public static  final int emailRegType = UcArgs.emailTypeTwo ;
	public static final int mobileRegType = UcArgs.mobileTypeTwo;
}
