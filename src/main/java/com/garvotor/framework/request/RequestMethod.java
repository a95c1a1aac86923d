/*
 * Picks the verb in RequestTask.execute; any value other than GET is sent as POST.
 */
package com.garvotor.framework.request;

/**
 * 请求方式，POST、GET
 * 
 */
public enum RequestMethod {
	POST, GET
}
