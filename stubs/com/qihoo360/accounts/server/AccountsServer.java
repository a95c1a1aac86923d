// Stand-in for the accounts sign-in service (not the real one): HTTP on 127.0.0.1, accounts in memory, sends no SMS or mail.
package com.qihoo360.accounts.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers the accounts client's POSTs (form field "method" names the call; "Q=..; T=.." cookie is the
 * session). Passwords arrive already encoded and are compared as sent. SMS codes are kept here and
 * printed, not sent: {@link #smsCode(String)} gives the last one for a number.
 */
public class AccountsServer implements HttpHandler {

	static class Account {
		String name, qid, pwd, q, t, nickname = "", headPic = "";
		byte[] head;
		JSONObject custom = new JSONObject();
	}

	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private String base;
	private long nextQid = 100000001L;

	/** Starts on a free loopback port; returns the URL to give ClientAuthInfo.serverUrl. */
	public synchronized String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base + "/intf.php";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		String path = ex.getRequestURI().getPath();
		synchronized (this) {
			if (path.startsWith("/head/")) {
				Account a = byQid(path.substring(6));
				out = a != null && a.head != null ? a.head : new byte[0];
				type = "image/png";
			} else {
				Map<String, String> form = parse(new String(read(ex.getRequestBody()), "UTF-8"));
				Account session = session(ex.getRequestHeaders().getFirst("Cookie"));
				try {
					out = call(form.get("method"), form, session).toString().getBytes("UTF-8");
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject call(String method, Map<String, String> f, Account session) throws JSONException {
		String account = f.get("account");
		Account a = account != null ? accounts.get(account) : null;
		if ("UserIntf.login".equals(method)) {
			a = accounts.get(f.get("username"));
			if (a == null) return error(1, "帐号不存在");
			if (!a.pwd.equals(f.get("password"))) return error(5, "密码错误");
			return token(a);
		} else if ("CommonAccount.sendSmsCode".equals(method)) {
			boolean register = "1".equals(f.get("condition"));
			if (register && a != null) return error(1037, "该手机号已注册");
			if (!register && a == null) return error(1, "帐号不存在");
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(account, code);
			System.out.println("[accounts stand-in] SMS code for " + account + ": " + code + " (not sent)");
			return error(0, "");
		} else if ("CommonAccount.register".equals(method)) {
			if (account == null || account.length() == 0) return error(2, "帐号为空");
			if (a != null) return error(1037, "帐号已存在");
			if ("2".equals(f.get("type")) && !checkCode(account, f.get("smscode"))) return error(4, "验证码错误");
			a = new Account();
			a.name = account;
			a.qid = String.valueOf(nextQid++);
			a.pwd = f.get("password");
			accounts.put(account, a);
			return token(a);
		} else if ("CommonAccount.modifyAccountPwd".equals(method)) {
			if (a == null) return error(1, "帐号不存在");
			if (!a.pwd.equals(f.get("oldpwd"))) return error(5, "原密码错误");
			a.pwd = f.get("newpwd");
			return token(a);
		} else if ("CommonAccount.findAccountPwd".equals(method)) {
			if (a == null) return error(1, "帐号不存在");
			if (!checkCode(account, f.get("smscode"))) return error(4, "验证码错误");
			a.pwd = f.get("newpwd");
			a.q = null;
			return error(0, "");
		} else if ("CommonAccount.sendActiveEmail".equals(method)) {
			System.out.println("[accounts stand-in] activation mail for " + account + " (not sent)");
			return error(0, "");
		} else if ("CommonAccount.checkMobileSmsReg".equals(method)) {
			// this stand-in receives no SMS, so an up-SMS registration is never found
			return error(1020302, "尚未收到注册短信").put("status", "no");
		} else if ("UserIntf.getCaptcha".equals(method)) {
			return error(0, "");
		}
		if (session == null) return error(1042, "登录已失效,请重新登录");
		if ("UserIntf.modifyNickName".equals(method)) {
			session.nickname = f.get("nickname");
			return user(session);
		} else if ("CommonAccount.getUserInfo".equals(method) || "UserIntf.getUserInfo".equals(method)) {
			return user(session);
		} else if ("CommonAccount.getUserCustomInfo".equals(method)) {
			JSONObject r = new JSONObject(session.custom.toString());
			return r.put("errno", 0).put("errmsg", "").put("qid", session.qid);
		} else if ("CommonAccount.modifyUserCustomInfo".equals(method)) {
			JSONObject data = new JSONObject(f.get("fields_data"));
			for (java.util.Iterator<String> it = data.keys(); it.hasNext();) {
				String k = it.next();
				session.custom.put(k, data.get(k));
			}
			return error(0, "");
		} else if ("UserIntf.getToken".equals(method)) {
			return token(session);
		} else if ("CommonAccount.uploadHeadPic".equals(method)) {
			session.head = android.util.Base64.decode(f.get("file"), android.util.Base64.NO_WRAP);
			session.headPic = base + "/head/" + session.qid;
			return user(session);
		}
		return error(404, "unknown method " + method);
	}

	private boolean checkCode(String account, String code) {
		return code != null && code.equals(smsCodes.remove(account));
	}

	private JSONObject error(int errno, String msg) throws JSONException {
		return new JSONObject().put("errno", errno).put("errmsg", msg);
	}

	/** New session cookies for the account and its profile. */
	private JSONObject token(Account a) throws JSONException {
		a.q = hex();
		a.t = hex();
		return user(a).put("account", a.name).put("q", a.q).put("t", a.t);
	}

	private JSONObject user(Account a) throws JSONException {
		return error(0, "").put("qid", a.qid).put("username", a.name).put("nickname", a.nickname)
				.put("head_pic", a.headPic).put("secmobile", a.name.contains("@") ? "" : a.name)
				.put("loginemail", a.name.contains("@") ? a.name : "");
	}

	private Account session(String cookie) {
		Map<String, String> c = new HashMap<String, String>();
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2) c.put(kv[0], kv[1]);
			}
		}
		for (Account a : accounts.values()) {
			if (a.q != null && a.q.equals(c.get("Q")) && a.t.equals(c.get("T"))) return a;
		}
		return null;
	}

	private Account byQid(String qid) {
		for (Account a : accounts.values()) {
			if (a.qid.equals(qid)) return a;
		}
		return null;
	}

	private String hex() {
		return String.format("%016x%016x", random.nextLong(), random.nextLong());
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) buf.write(b, 0, n);
		return buf.toByteArray();
	}

	private static Map<String, String> parse(String body) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].length() > 0) m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return m;
	}
}
