/*
 * Builds and sends the app's HTTP calls to guild, share, gift, forum and fan endpoints, all
 * through static methods. Each public method puts together a URL and a parameter map and usually
 * stamps the map with a millisecond time and a signature through addTimeAndSign. It builds a
 * Cookie header from the Q and T login values and passes everything to one of four senders:
 * sendGetRequest, sendRequest, sendRequestWithExtra or sendMultipart. Every sender first runs
 * ensureUnionId, which adds union_id from the shared appContext when the request lacks it, so
 * setAppContext must be called before such requests. Results reach the caller only through the
 * callback handed to HttpRequestClient.
 */
package com.qihoo.lightqhsociaty;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.request.DownloadCallback;
import com.qihoo.lightqhsociaty.request.FormFile;
import com.qihoo.lightqhsociaty.request.HttpRequestClient;
import com.qihoo.lightqhsociaty.util.KeyValue;
import com.qihoo.lightqhsociaty.request.RequestClient;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Md5Util;
import com.qihoo.lightqhsociaty.util.UrlBuilder;
import com.qihoo.lightqhsociaty.util.Logger;
import com.util.Md5sign;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class UnionApi {

	/**
	 * Request ids that ensureUnionId leaves alone. These requests get no automatic union_id: both
	 * gift pickups set union_id themselves, and the forum post and reply are built and signed from
	 * their own maps.
	 */
	private static List skipUnionIdReqIds = new ArrayList<String>();

	static {
		skipUnionIdReqIds.add("req_pick_gift");
		skipUnionIdReqIds.add("req_pick_admingift");
		skipUnionIdReqIds.add("req_gamebar_newreply");
		skipUnionIdReqIds.add("req_gamebar_newpost");
		signSalt = "SIGN_SALT_PLACEHOLDER";
	}

	/**
	 * Salt that signParams appends after the sorted parameter values and before the login values.
	 * Package-private, so other classes in this package can read or replace it.
	 */
	static String signSalt;
	/**
	 * Shared context used to look up the channel suffix for union_id in ensureUnionId, postShare,
	 * getGiftOrder and getGiftRemain. It stays null until setAppContext is called.
	 */
	private static Context appContext = null;

	/**
	 * 发帖子或者帖子的回复
	 * 
	 * @param forum_id
	 * @param content
	 * @param imgs
	 */
	public static String sendPost(Context context, boolean isReply,
			String forum_id, String subject, String refererUrl, String cookie,
			String title, String content, List imgs, ResponseCallback callback) {

		// The same map feeds both the query string built by UrlBuilder and the multipart body sent
		// below.
		Map params = new HashMap();
		params.put("fid", forum_id);
		params.put("message", content);
		// picnum is set only when at least one image is attached, so a text-only post carries no
		// picnum key.
		if (imgs != null && imgs.size() > 0) {
			params.put("picnum", "" + imgs.size());
		}

		List<KeyValue> headers = new ArrayList<KeyValue>();
		headers.add(new KeyValue("Referer", refererUrl));
		headers.add(new KeyValue("Cookie", cookie));
		String url = "http://forum.example/codex/thread/newThread/";
		String reqId = "req_gamebar_newpost";
		// A reply goes to the reply endpoint and identifies its thread by tid. A new thread
		// instead carries a subject. The request id is switched as well so the callback can tell
		// the two apart.
		if (isReply) {
			url = "http://forum.example/codex/thread/newReply/";
			params.put("tid", subject);
			reqId = "req_gamebar_newreply";
		}
		else {
			params.put("subject", title);
		}
		Logger.logDebug("test", "message:" + content);
		Logger.logDebug("test", "subject:" + title);
		// This id goes into the built URL and is also returned, so the caller can match this post
		// to later results.
		String refId = UrlBuilder.generateReqId();
		// The URL is built before sendMultipart runs. Because both request ids are on the skip
		// list, ensureUnionId adds nothing to params afterwards.
		String url2 = UrlBuilder.buildUrl(url, null, toPairList(params), null,
				refId);
		sendMultipart(reqId, url2, params, imgs, callback, headers);

		return refId;
	}

	private static String actionFromUrl(String url) {
		if (TextUtils.isEmpty(url) || !url.contains("/")) {
			Logger.logDebug("NetTask", "无效的url，无法得到action,url:" + url);
			return "";
		}
		int lastIndex = url.lastIndexOf("/");
		String action = "";
		if (lastIndex == url.length() - 1) {
			Logger.logDebug("NetTask", "无效的url，无法得到action,url:" + url);
			return "";
		}
		else {
			// Without a "?" the action runs to the end of the string. For example,
			// ".../apifriends/unRead" yields "unread".
			int paramsIndex = url.indexOf("?");
			if (paramsIndex == -1) {
				paramsIndex = url.length();
			}
			action = url.substring(lastIndex + 1, paramsIndex);
			action = action.toLowerCase();
		}
		return action;
	}

	/**
	 * The signature is the uppercase hex MD5 of the millisecond time, then the action, then a
	 * fixed suffix. For t=1000 and action "unread", the hashed text starts with "1000unread". Only
	 * the time and the action are hashed; other parameters are not.
	 */
	public static String makeSign(String action, long t) {
		Logger.logDebug("NetTask", "action:" + action);
		String signature = Md5Util.md5UpperHex("" + t + action + "TIME_SIGN_SALT_PLACEHOLDER");
		return signature;
	}

	/**
	 * Copies the map into a list of KeyValue pairs in the map's iteration order, which for a
	 * HashMap is not defined.
	 */
	private static List toPairList(Map params) {
		List paramList = new ArrayList();
		Set<Entry<String, String>> set = params.entrySet();
		Iterator<Entry<String, String>> i = set.iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> entry = i.next();
			paramList
					.add(new com.qihoo.lightqhsociaty.util.KeyValue(entry
							.getKey(), entry.getValue()));
		}
		return paramList;
	}

	/**
	 * Adds "_t" (current time in milliseconds) and "sign" to the given map and returns that same
	 * map. Since the signature covers only time and action, parameters added later, such as
	 * union_id from ensureUnionId, do not change it.
	 */
	private static Map addTimeAndSign(Map params, String action) {
		long t = System.currentTimeMillis();

		String signature = makeSign(action, t);

		params.put("_t", "" + t);
		params.put("sign", "" + signature);
		return params;
	}

	/**
	 * 分享可点赞
	 * 
	 * @param sid
	 * @param flag
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 */
	public static void praiseShare(int sid, int flag, String cookie_qid,
			String cookie_token, ResponseCallback callback) {

		// sid and flag travel in the query string. actionFromUrl stops at "?", so the signed
		// action is "praise".
		String praiseUrl = "http://api.example/apifriends/praise?sid=%s&flag=%s";

		String url = String.format(praiseUrl, "" + sid, "" + flag);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		// Cookie header in the form "Q=<qid>; T=<token>", the pattern every logged-in request here
		// uses.
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_praise", url, params, callback, listHeaders);
	}

	/**
	 * 获取分享列表
	 * 
	 * @param id
	 * @param limit
	 * @param orientation
	 * @param cookie_qid
	 * @param cookie_token
	 * @param unionId
	 * @param callback
	 */
	public static void getShareList(int id, int limit, String orientation,
			String cookie_qid, String cookie_token, String unionId,
			ResponseCallback callback) {
		// Same request as getMoreShares except for the request id passed to getShares.
		getShares("req_get_wjxshare", id, limit, orientation, cookie_qid,
				cookie_token, unionId, callback);
	}

	/**
	 * 删除分享
	 * 
	 * @param sid
	 * @param callback
	 */
	public static void deleteShare(int sid, String cookie_qid,
			String cookie_token, ResponseCallback callback, String userQid) {
		String deleteUrl = "http://api.example/apifriends/delShare?id=%s";

		String url = String.format(deleteUrl, sid + "");
		Map params = new HashMap();

		// userQid is sent only when it has non-blank text. A null or whitespace-only value leaves
		// it out of the query.
		if (userQid != null && userQid.trim().length() > 0) {
			params.put("userQid", userQid);
		}

		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_delshare", url, params, callback, listHeaders);
	}

	/**
	 * Must be called before any request that relies on the channel suffix from appContext
	 * (ensureUnionId, postShare, getGiftOrder, getGiftRemain); until then those requests pass a
	 * null context to AppUtils.
	 */
	public static void setAppContext(Context context){
		appContext = context;
	}

	/**
	 * 获取游戏历史
	 * 
	 * @param start
	 * @param count
	 * @param callback
	 */
	public static void getGameHistory(Context context, String cookie_qid,
			String cookie_token, int start, int count,
			ResponseCallback callback) {

		// union_id is placed in the URL from the given context. ensureUnionId then sees
		// "&union_id=" and does not add a second one.
		String galleryInfoUrl = "http://api.example/api/getGameHistory?start=%s&limit=%s&union_id=%s";
		String url = String.format(galleryInfoUrl, "" + start, "" + count,
				AppUtils.getChannelSuffix(context));
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("gamehistory", url, params, callback, listHeaders);
	}

	/**
	 * 领取管理员礼包
	 * 
	 * @param cookie_qid
	 * @param qid
	 * @param id
	 */
	public static void pickAdminGift(Context context, String cookie_qid,
			String cookie_token, String qid, String refererUrl, String id,
			String capcha, String ua, ResponseCallback callback) {
		// POSTs the admin-gift pickup. These parameters are signed by addMd5Sign instead of
		// addTimeAndSign, and union_id is set explicitly because this request id is on the skip
		// list.
		Map params = new HashMap();
		params.put("id", id);
		params.put("capcha", capcha);
		params.put("union_id", AppUtils.getChannelSuffix(context));
		// Signs id, capcha and union_id together with qid. The "s" value must be added after the
		// other signed fields are in the map.
		addMd5Sign(context, params, qid);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		KeyValue referer = new KeyValue("Referer", refererUrl);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		listHeaders.add(referer);
		listHeaders.add(new KeyValue("User-Agent", ua));
		// Sent with sendRequest, so params go in the POST body rather than the query string.
		String url = "http://api.example/upload/getByGift";
		sendRequest("req_pick_admingift", url, params, callback,
				listHeaders);
	}

	/**
	 * 领取礼包
	 * 
	 * @param id
	 */
	public static void pickGift(Context context, String cookie_qid,
			String cookie_token, String qid, String refererUrl, String id,
			String capcha, String spm, String t, String ua,
			ResponseCallback callback) {
		// Same flow as pickAdminGift, against a different endpoint and with two more fields.
		Map params = new HashMap();
		params.put("id", id);
		params.put("capcha", capcha);
		params.put("union_id", AppUtils.getChannelSuffix(context));
		addMd5Sign(context, params, qid);
		// spm and the caller's _t are put in after addMd5Sign, so they are sent but are not part
		// of the "s" signature.
		params.put("spm", spm);
		params.put("_t", t);

		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		KeyValue referer = new KeyValue("Referer", refererUrl);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		listHeaders.add(referer);
		listHeaders.add(new KeyValue("User-Agent", ua));
		String url = "http://api.example/gift/getBy";
		sendRequest("req_pick_gift", url, params, callback, listHeaders);
	}

	/**
	 * Signs a copy that also holds qid, so qid takes part in the signature but is never sent as a
	 * parameter. Only "s" is written back into the caller's map.
	 */
	private static void addMd5Sign(Context context, Map params, String qid) {
		Map tmp = new HashMap(params);
		tmp.put("qid", qid);
		params.put("s", new Md5sign().c4l3mOEdE1IOIHJHJZVYg1(context, tmp));
	}

	/**
	 * 获取聊天配置
	 */
	public static void getChatConfig(ResponseCallback callback) {
		// Passes null params. ensureUnionId then creates a map holding only union_id, so the final
		// URL becomes "...getconfig?union_id=<suffix>".
		String url = "http://config.example/ghapk/getconfig";
		sendGetRequest("get_chat_info", url, null, callback, null);
	}

	/**
	 * Shared body of getShareList and getMoreShares. All paging values and union_id go in the URL,
	 * and the signed action is "getshares".
	 */
	private static void getShares(String reqId, int id, int limit,
			String orientation, String cookie_qid, String cookie_token,
			String unionId, ResponseCallback callback) {

		String shareInfoUrl = "http://api.example/apifriends/getShares?id=%s&limit=%s&orientation=%s&union_id=%s";
		String url = String.format(shareInfoUrl, "" + id, "" + limit,
				orientation, unionId);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest(reqId, url, params, callback, listHeaders);
	}

	/**
	 * 获取公会信息
	 * 
	 * @param unionId
	 * @param callback
	 */
	public static void getUnionDetail(String unionId,
			ResponseCallback callback) {
		String infoUrl = "http://api.example/api/getUnionInfo?union_id=%s";
		String url = String.format(infoUrl, unionId);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		sendGetRequest("uniondetail", url, params, callback, null);
	}

	/**
	 * @param unionId
	 * @param callback
	 * @param extraParams 额外传递的参数
	 */
	public static void getSpecialInfo(String unionId,
			ResponseCallback callback, Map extraParams) {
		// Unlike most calls, union_id goes in the map instead of the URL. The signed action is
		// "getdzdata".
		String infoUrl = "http://api.example/Apidz/getDzData";
		Map params = new HashMap();
		params.put("union_id", unionId);

		addTimeAndSign(params, actionFromUrl(infoUrl));
		// An empty header list, not null, is passed, so no cookie is sent.
		List listHeaders = new ArrayList();
		// extraParams are not signed and are not added to the URL. They are only handed to the
		// client with the callback.
		sendRequestWithExtra("req_get_specialinfo", infoUrl, params, callback,
				listHeaders,extraParams);
	}

	/**
	 * 发布心情
	 * 
	 * @param content
	 * @param imgs
	 * @param callback
	 */
	public static void postShare(String content, File imgs, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		Map params = new HashMap();
		params.put("content", content);
		// union_id comes from appContext here, not from a parameter, so setAppContext must have
		// run first.
		params.put("union_id", AppUtils.getChannelSuffix(appContext));
		String action = actionFromUrl("http://api.example/apifriends/share");
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		List imgList = new ArrayList();
		// A null file sends the share with an empty file list. A given file is attached under the
		// form field "file".
		if (imgs != null) {
			imgList.add(new FormFile(imgs, "file"));
		}
		sendMultipart("req_post_wjx", "http://api.example/apifriends/share",
				params, imgList, callback, listHeaders);
	}

	/**
	 * 查询当前用户所属公会
	 * 
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 */
	public static void checkUnion(String cookie_qid, String cookie_token,
			ResponseCallback callback) {
		// String.format with no arguments only returns the literal. The signed action is
		// "getplayerbyqid".
		String url = String.format("http://api.example/api/getPlayerByQid");
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("checkunion", url, params, callback, listHeaders);
	}

	/**
	 * 检查用户分享对应公会是否存在
	 */
	public static void checkShareExists(String cookie_qid,
			String cookie_token, int[] ids, ResponseCallback callback) {
		// Joins the ids with commas, with no trailing comma. Example: {3, 5, 9} gives "3,5,9", and
		// an empty array gives "ids=" with nothing after it.
		int total = ids.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < total; i++) {
			int id = ids[i];
			sb.append(id);
			if (i != total - 1) {
				sb.append(",");
			}
		}
		String url = String.format(
				"http://api.example/apifriends/checkSharExist?ids=%s", sb
						.toString());
		Map params = new HashMap();

		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_shareexists", url, params, callback,
				listHeaders);
	}

	/**
	 * 按key排序后拼接各参数值，加上盐和登录信息计算签名
	 */
	private static void signParams(Map<String, String> params, String cookie_qid,
			String cookie_token) {
		// The TreeMap orders entries by StringComparator, so the signature depends on key order
		// rather than on HashMap order. Only the values go into the signed text; the keys do not.
		Map<String, String> map = new TreeMap<String, String>(
				new StringComparator());
		map.putAll(params);
		StringBuilder sb = new StringBuilder();
		Iterator<Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, String> v = it.next();
			// Each value is followed by "#". For values "7" then "u" in comparator order, the text
			// so far is "7#u#".
			sb.append(v.getValue() + "#");
		}
		sb.append(signSalt);
		// The salt and the concatenated login qid and token close the signed text, which is then
		// hashed to uppercase hex MD5 and stored as "sign".
		sb.append(cookie_qid + cookie_token);
		String sign = Md5Util.md5UpperHex(sb.toString());
		params.put("sign", sign);
	}

	/**
	 * 批量获取分享回复数量
	 * 
	 * @param ids
	 *            需要查询回复数量的分享
	 * @param cookie_qid
	 *            登录的qid
	 * @param cookie_token
	 *            登录的token
	 * @param callback
	 */
	public static void getRepliesByIds(String[] ids, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		StringBuilder sb = new StringBuilder();
		// Same comma join as checkShareExists, but over strings.
		int total = ids.length;
		for (int i = 0; i < total; i++) {
			String id = ids[i];
			sb.append(id);
			if (i != total - 1) {
				sb.append(",");
			}
		}

		String url = String.format(
				"http://api.example/apifriends/getReplyByIds?ids=%s", sb
						.toString());
		Map params = new HashMap();

		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_comment", url, params, callback, listHeaders);
	}

	/**
	 * 获取更多心情列表
	 * 
	 * @param id
	 * @param limit
	 * @param orientation
	 * @param cookie_qid
	 * @param cookie_token
	 * @param unionId
	 * @param callback
	 */

	public static void getMoreShares(int id, int limit, String orientation,
			String cookie_qid, String cookie_token, String unionId,
			ResponseCallback callback) {
		// Identical to getShareList apart from the request id "req_get_wjxshare_more".
		getShares("req_get_wjxshare_more", id, limit, orientation, cookie_qid,
				cookie_token, unionId, callback);
	}

	/**
	 * 获取新增加的未读消息
	 * 
	 * @param qid
	 * @param token
	 * @param callback
	 */
	public static void getUnreadMessages(String qid,
			String token, ResponseCallback callback) {
		// No query string, so sendGetRequest starts the parameters with "?". The signed action is
		// "unread".
		String url = "http://api.example/apifriends/unRead";
		Map params = new HashMap();

		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_newmessage", url, params, callback,
				listHeaders);
	}

	/**
	 * 获取玩家心情列表
	 * 
	 * @param userQid
	 * @param cookie_qid
	 * @param cookie_token
	 * @param start
	 * @param count
	 * @param callback
	 */
	public static void getUserShares(String userQid, String cookie_qid,
			String cookie_token, int start, int count,
			ResponseCallback callback) {
		// userQid, start and limit travel in the URL. The signed action is "getusershare".
		String getUserShareUrl = "http://api.example/apifriends/getUserShare?userQid=%s&start=%s&limit=%s";
		String url = String.format(getUserShareUrl, userQid, "" + start, ""
				+ count);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_listforqid", url, params, callback,
				listHeaders);
	}

	/**
	 * 游戏列表接口
	 * 
	 * @param unionId
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 */
	public static void getUnionGames(String unionId, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// union_id in the URL keeps ensureUnionId from adding another one.
		String url = String
				.format("http://api.example/api/getUnionGameList?union_id=%s",
						unionId);

		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);

		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("uniongamelist", url, params, callback, listHeaders);
	}

	public static void getCouponList(String unionId, String cookie_qid,
			String cookie_qqtoken, String cookietoken,
			ResponseCallback callback) {
		// cookie_qid is sent as the qid query value. The Cookie header is built from the two other
		// token arguments instead.
		String url = String.format(
				"http://api.example/Api/getCoupon?union_id=%s&qid=%s",
				unionId, cookie_qid);

		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);

		KeyValue headers = new KeyValue("Cookie", "Q=" + cookie_qqtoken + "; T="
				+ cookietoken);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("get_coupon_list", url, params, callback, listHeaders);
	}

	/**
	 * Adds union_id if needed, appends params to the URL and issues a GET. Empty reqId or url is
	 * only logged, and the request still goes ahead.
	 */
	private static void sendGetRequest(String reqId, String url, Map params,
			ResponseCallback callback, List headers) {
		params = ensureUnionId(reqId, url, params);
		if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(url)) {
			Logger.logDebug("NetTask", "错误的请求参数,reqId:" + reqId + ",url:" + url);
		}
		RequestClient client = new HttpRequestClient();
		StringBuilder sb = new StringBuilder(url);
		if (params != null && params.size() > 0) {
			// When the URL already has a query, each pair is appended with a leading "&". Example:
			// ".../getShares?id=1" becomes ".../getShares?id=1&_t=1000&sign=AB", in the map's
			// iteration order.
			if (url.contains("?")) {
				Set<Entry<String, String>> set = params.entrySet();
				Iterator<Entry<String, String>> i = set.iterator();
				while (i.hasNext()) {
					Entry<String, String> entry = i.next();
					sb.append("&" + entry.getKey() + "="
							+ entry.getValue());
				}
			}
			else {
				// Without a query, "?" starts the list, each pair is written with a trailing "&",
				// and the last "&" is removed. Example: {_t=1000, sign=AB} gives
				// "?_t=1000&sign=AB". Keys and values are appended exactly as given.
				sb.append("?");
				Set<Entry<String, String>> set = params.entrySet();
				Iterator<Entry<String, String>> i = set.iterator();
				while (i.hasNext()) {
					Entry<String, String> entry = i.next();
					sb.append(entry.getKey() + "=" + entry.getValue()
							+ "&");
				}
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		Logger.logDebug("NetTask", "reqId:" + reqId + "url:" + sb.toString());
		client.get(reqId, sb.toString(), headers, callback);
	}

	/**
	 * 删除未读心情消息
	 * 
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 */
	public static void deleteUnreadMessages(String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// Same signed GET pattern. The signed action is "delunread".
		String url = "http://api.example/apifriends/delUnRead";
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_wjx_messagedel", url, params, callback,
				listHeaders);
	}

	/**
	 * 获取APK下载二维码
	 * 
	 * @param unionId
	 * @param qid
	 * @param token
	 * @param callback
	 */
	public static void getApkQrCode(String unionId, String qid, String token,
			ResponseCallback callback) {
		// union_id in the URL. The signed action is "getdownapk".
		String url = String.format(
				"http://api.example/api/getDownApk?union_id=%s", unionId);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;

		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("qrcodeforapk", url, params, callback, listHeaders);
	}
	

	/**
	 * 获取礼包领取码
	 * 
	 * @param Q
	 * @param T
	 * @param refererUrl
	 * @param gift_id
	 * @param callback
	 */
	public static void getGiftOrder(String Q, String T, String refererUrl,
			String gift_id, ResponseCallback callback) {
		// No time or signature is added here. The only parameter is union_id, taken from
		// appContext and set explicitly, so ensureUnionId leaves the map unchanged.
		String url = String.format(
				"http://api.example/gift/getbyadmin/id/%s", gift_id);
		Map params = new HashMap();
		params.put("union_id", AppUtils.getChannelSuffix(appContext));
		
		KeyValue headers = new KeyValue("Cookie", "Q=" + Q + "; T=" + T);
		KeyValue referer = new KeyValue("Referer", refererUrl);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		listHeaders.add(referer);
		sendGetRequest("req_gift_order", url, params, callback, listHeaders);
	}

	public static void getFansStatus(String Q, String T, String unionId,
			ResponseCallback callback) {
		// Goes to the fans host but uses the same time-and-action signature. The signed action is
		// "status".
		String url = String.format(
				"http://fans.example/mod/api/status?union_id=%s", unionId);
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		KeyValue headers = new KeyValue("Cookie", "Q=" + Q + "; T=" + T);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("get_fans_status", url, params, callback, listHeaders);
	}

	public static void getGamesByPnames(String pnames, String unionId,
			String qid, String token, ResponseCallback callback) {
		// Parameters go in a POST body through sendRequest. _t and sign are added to the same map
		// and posted along with pnames and union_id.
		String url = "http://api.example/api/getGamesByPname";
		Map params = new HashMap();
		params.put("pnames", pnames);
		params.put("union_id", unionId);
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		KeyValue headers = new KeyValue("Cookie", "Q=" + qid + "; T=" + token);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendRequest("get_gms_by_pns", url, params, callback, listHeaders);
	}

	/**
	 * Unlike the other calls, this one hands everything to an ArticleLoadTask and starts it with
	 * execute(). It takes an ApiCallback rather than a ResponseCallback.
	 */
	public static void applyFans(String qid, String token, String unionId,
			List headers, List formfile, ApiCallback callback) {
		String url = "http://fans.example/mod/fans/apply";
		ArticleLoadTask task = new ArticleLoadTask(url, unionId, qid, token,
				headers, formfile, callback);
		task.execute();
	}

	/*
	 * 查询用户排行
	 */
	public static void getUserRanking(String userQid, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// The formatted URL, not the template, is passed to actionFromUrl, so the signed action is
		// "getuserranking".
		String url = "http://api.example/apifriends/getUserRanking?userQid=%s";
		String finalUrl = String.format(url, userQid);
		Map params = new HashMap();
		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_user_rank", finalUrl, params, callback, listHeaders);
	}

	public static void getGiftRemain(String gift_id, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// Signed with signParams over gift_id and union_id plus the salt and login values. It has
		// no _t, so the signature does not change over time.
		String url = "http://shop.example/unionapi/remain";
		Map params = new HashMap();
		params.put("gift_id", gift_id);
		params.put("union_id",  AppUtils.getChannelSuffix(appContext));
		// Signing must come after both parameters are in the map, since signParams reads the map's
		// values. union_id is already present, so ensureUnionId adds nothing that the signature
		// misses.
		signParams(params, cookie_qid, cookie_token);
		KeyValue headers = new KeyValue("Cookie", "Q=" + cookie_qid + "; T="
				+ cookie_token);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_ghshop_remain", url, params, callback, listHeaders);
	}

	/*
	 * 打卡签到
	 */
	public static void signRegistration(String unionId, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// Sign-in request. The signed action is "registration".
		String url = "http://api.example/Apiregistration/registration?union_id=%s";
		String finalUrl = String.format(url, unionId);
		Map params = new HashMap();

		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_sign", finalUrl, params, callback, listHeaders);
	}

	/**
	 * 查询用户打卡情况
	 * 
	 * @param unionId
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 */
	public static void getSignStatus(String unionId, String cookie_qid,
			String cookie_token, ResponseCallback callback) {
		// Sign-in status query. The signed action is "getreg".
		String url = "http://api.example/Apiregistration/getReg?union_id=%s";
		String finalUrl = String.format(url, unionId);
		Map params = new HashMap();

		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("req_query_sign", finalUrl, params, callback,
				listHeaders);
	}

	public static void joinUnion(String qid, String token, String unionId,
			ResponseCallback callback) {
		// The signed action is "joinunion". The request id "mvto_gh" is the value callbacks
		// receive.
		String url = "http://api.example/api/joinUnion?union_id=%s";
		String finalUrl = String.format(url, unionId);
		Map params = new HashMap();

		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("mvto_gh", finalUrl, params, callback, listHeaders);
	}

	/**
	 * 获取公会成员列表接口
	 * 
	 * @param unionId
	 * @param qid
	 * @param token
	 * @param callback
	 */
	public static void getUnionPlayers(String unionId, String qid,
			String token, int start, int limit, ResponseCallback callback) {
		// union_id and the paging range travel in the URL. The signed action is
		// "getunionplayerlist".
		String url = "http://api.example/api/getUnionPlayerList?union_id=%s&start=%s&limit=%s";
		String finalUrl = String.format(url, unionId, "" + start, "" + limit);
		Map params = new HashMap();

		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("unionplayerlist", finalUrl, params, callback,
				listHeaders);
	}

	// 请求用户头像接口
	public static void getUserInfo(String qids, String qid, String token,
			ResponseCallback callback) {
		// qids is put into the URL as given. The signed action is "getuserinfo".
		String url = "http://api.example/api/getUserInfo?qids=%s";
		String finalUrl = String.format(url, qids);
		Map params = new HashMap();
		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("userhead", finalUrl, params, callback, listHeaders);
	}

	/**
	 * 获取验证码
	 */

	public static void getCaptcha(String qid, String token, String url,
			DownloadCallback callback) {
		// Downloads the captcha image from the caller-supplied URL. It adds no union_id and no
		// signature; only the login cookie is sent.
		RequestClient client = new HttpRequestClient();

		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);

		client.download("getcapcha", url, listHeaders, callback);
	}
	
	/**
	 * 查询游戏联盟里的游戏
	 * @param unionId
	 * @param qid
	 * @param token
	 * @param keyword
	 * @param start
	 * @param count
	 * @param callback
	 */
	public static void searchGames(String unionId, String qid,
			String token, String keyword, int start, int count, ResponseCallback callback) {
		// The keyword's MD5 is part of the request id, so searches for different keywords get
		// different ids.
		String reqId = "searchgamelist_" + Md5Util.md5Utf8Hex(keyword); 
		String url = "http://api.example/api/searchGames?union_id=%s&kw=%s&start=%s&limit=%s";
		// Only the keyword is URL-encoded. start and count are ints formatted through %s, for
		// example 0 and 20 give "&start=0&limit=20".
		String finalUrl = String.format(url, unionId, URLEncoder.encode(keyword),start,count);
		Map params = new HashMap();
		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest(reqId, finalUrl, params, callback, listHeaders);
	}

	public static void kickMember(String unionId, String tobekick,
			String qid, String token, ResponseCallback callback) {
		// The member being removed is sent as the qid query value. The caller's own login goes in
		// the cookie.
		String url = "http://api.example/api/kicking?union_id=%s&qid=%s";
		String finalUrl = String.format(url, unionId, tobekick);
		Map params = new HashMap();
		String action = actionFromUrl(finalUrl);
		addTimeAndSign(params, action);
		String cookie = "Q=" + qid + "; T=" + token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		sendGetRequest("exitmember", finalUrl, params, callback,
				listHeaders);
	}

	/**
	 * 回复别人心情，或者自己的心情
	 * 
	 * @param sid
	 * @param content
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 * @param sqid
	 * @param extraParams
	 */
	private static void replyShare(String sid, String content, String cookie_qid,
			String cookie_token, ResponseCallback callback, String sqid,
			Map extraParams) {
		// Content is URL-encoded before it goes into the query. flag is always 1 here.
		String replyUrl = "http://api.example/apifriends/reply?sid=%s&flag=1&content=%s";
		String url = String.format(replyUrl, sid, URLEncoder.encode(content));

		// A non-null sqid adds "&rqid=<sqid>". The public overload without sqid passes null, so
		// the reply carries no rqid.
		if (sqid != null) {
			url = url + "&rqid=" + sqid + "";
		}
		Map params = new HashMap();
		String action = actionFromUrl(url);
		addTimeAndSign(params, action);
		String cookie = "Q=" + cookie_qid + "; T=" + cookie_token;
		KeyValue headers = new KeyValue("Cookie", cookie);
		List listHeaders = new ArrayList();
		listHeaders.add(headers);
		// Sent as a GET through sendRequestWithExtra, which hands extraParams to the client
		// together with the callback.
		sendRequestWithExtra("req_reply_wjxshare", url, params, callback, listHeaders,extraParams);
	}

	/**
	 * 回复自己或者别人的心情
	 *
	 * @param sid
	 * @param content
	 * @param cookie_qid
	 * @param cookie_token
	 * @param callback
	 * @param reqParams
	 */
	public static void replyShare(String sid, String content,
			String cookie_qid, String cookie_token, ResponseCallback callback,
			Map reqParams) {
		// Forwards with a null sqid, so no rqid is sent.
		replyShare(sid, content, cookie_qid, cookie_token, callback, null, reqParams);
	}

	public static void replyShare(String sid, String sqid, String content,
			String cookie_qid, String cookie_token, ResponseCallback callback,
			Map reqParams) {
		// Same as the other overload but carries sqid, with sid, sqid and content in that order.
		replyShare(sid, content, cookie_qid, cookie_token, callback, sqid, reqParams);
	}

	// 未显式携带union_id的请求补上当前公会的union_id
	private static Map ensureUnionId(String reqId, String url, Map params) {
		// Requests on the skip list return their map unchanged, even when it is null.
		if (skipUnionIdReqIds.contains(reqId)) {
			return params;
		}
		if (url == null) {
			return params;
		}
		// A null map is replaced by a new one, so calls such as getChatConfig still end up with a
		// union_id parameter.
		if (params == null) {
			params = new HashMap();
		}
		// union_id counts as present when it is the first query key, a later query key, or a key
		// in the map. Any other place in the URL does not count.
		boolean contains = url.contains("?union_id=")
				|| url.contains("&union_id=") || params.containsKey("union_id");
		if (!contains) {
			params.put("union_id",  AppUtils.getChannelSuffix(appContext));
		}
		return params;
	}

	/**
	 * POSTs params as the request body after ensureUnionId. An empty reqId or url is only logged
	 * and does not stop the request.
	 */
	public static void sendRequest(String reqId, String url, Map params,
			ResponseCallback callback, List headers) {
		params = ensureUnionId(reqId, url, params);
		if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(url)) {
			Logger.logDebug("NetTask", "错误的请求参数,reqId:" + reqId + ",url:" + url);
		}
		RequestClient client = new HttpRequestClient();
		Logger.logDebug("NetTask", "reqId:" + reqId + "url:" + url);
		client.post(reqId, url, params, headers, callback);
	}
	
	/**
	 * 用于一些额外数据通过callback传递给上层
	 * @param reqId
	 * @param url
	 * @param params 参与签名的参数
	 * @param callback
	 * @param headers
	 * @param extraParams 额外参数
	 */
	private static void sendRequestWithExtra(String reqId, String url, Map params,
			ResponseCallback callback, List headers, Map extraParams) {

		// Here the empty-argument check runs before ensureUnionId; in sendGetRequest it runs
		// after. Either way it only logs.
		if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(url)) {
			Logger.logDebug("NetTask", "错误的请求参数,reqId:" + reqId + ",url:" + url);
		}
		params = ensureUnionId(reqId, url, params);
		RequestClient client = new HttpRequestClient();
		StringBuilder sb = new StringBuilder(url);
		// Query building here matches sendGetRequest: "&" pairs after an existing "?", otherwise
		// "?" then pairs with the trailing "&" removed.
		if (params != null && params.size() > 0) {
			if (url.contains("?")) {
				Set<Entry<String, String>> set = params.entrySet();
				Iterator<Entry<String, String>> i = set.iterator();
				while (i.hasNext()) {
					Entry<String, String> entry = i.next();
					sb.append("&" + entry.getKey() + "="
							+ entry.getValue());
				}
			}
			else {
				sb.append("?");
				Set<Entry<String, String>> set = params.entrySet();
				Iterator<Entry<String, String>> i = set.iterator();
				while (i.hasNext()) {
					Entry<String, String> entry = i.next();
					sb.append(entry.getKey() + "=" + entry.getValue()
							+ "&");
				}

				sb.deleteCharAt(sb.length() - 1);
			}
		}
		Logger.logDebug("NetTask", "reqId:" + reqId + "url:" + sb.toString());
		// extraParams are not added to the URL. They go to getWithHeaders together with the
		// callback.
		client.getWithHeaders(reqId, sb.toString(), headers, callback,extraParams);
	}

	/**
	 * 上传文件
	 *
	 * @param reqId
	 * @param url
	 * @param params
	 * @param file
	 *            文件列表
	 * @param callback
	 * @param headers
	 */
	public static void sendMultipart(String reqId, String url, Map params,
			List file, ResponseCallback callback, List headers) {
		// Multipart POST. params become form fields and the file list becomes the file parts,
		// after ensureUnionId has run.
		if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(url)) {
			Logger.logDebug("NetTask", "错误的请求参数,reqId:" + reqId + ",url:" + url);
		}
		RequestClient client = new HttpRequestClient();
		Logger.logDebug("NetTask", "reqId:" + reqId + "url:" + url);
		params = ensureUnionId(reqId, url, params);
		client.postMultipart(reqId, url, params, file, headers, callback);
	}




}
