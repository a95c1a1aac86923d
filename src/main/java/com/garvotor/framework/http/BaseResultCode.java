package com.garvotor.framework.http;

/**
 * 结果码基类，各模块的结果码从它派生。
 */
public class BaseResultCode {
}
