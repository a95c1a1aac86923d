package com.valvifen.wallet;

/**
 * SDK资源文件ID索引
 */
public class QPWalletR {
	// QPWalletR.string.x etc. read the static fields of the top-level QPWalletR$string etc.
	public static QPWalletR$anim anim;
	public static QPWalletR$color color;
	public static QPWalletR$dimen dimen;
	public static QPWalletR$drawable drawable;
	public static QPWalletR$id id;
	public static QPWalletR$layout layout;
	public static QPWalletR$string string;
	public static QPWalletR$style style;
}
