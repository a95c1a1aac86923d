package com.garvotor.framework.util;

/**
 * 标记接口：实现它的类在混淆时保留。
 */
public interface NoProGuard {
}
