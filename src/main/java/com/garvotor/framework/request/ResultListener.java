package com.garvotor.framework.request;

import org.json.JSONObject;

/**
 * 请求结果处理回调函数
 * 
 */
public interface ResultListener {
	/**
	 * 请求结果处理函数
	 * 
	 * @param ret
	 *            请求的结果： -1 需要重试请求；
	 *            1 请求成功，并且返回了正确的json数据，并组装为JSONObject对象jResult；
	 *            5 返回的数据不是正确的json数据；其余值为请求失败的代码
	 * 
	 * @param jResult
	 *            请求成功的情况下，jResult将封装服务器返回的json数据
	 *            请求不成功的情况下，jResult为null，请自行处理jResult为null的情况
	 */
	public void onResult(int ret, JSONObject jResult);
}
