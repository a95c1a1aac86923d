package com.valvifen.wallet;

/**
 * SDK资源文件ID索引
 */
public class QPWalletR {
}
