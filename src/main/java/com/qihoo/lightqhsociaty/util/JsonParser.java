/*
 * Turns JSON response bodies from the server into entity objects, lists, or updates to shared
 * singletons and static settings. Most methods parse the body, read an integer "errno" or a
 * "status" string, and branch on it. On success they copy fields from "data" or "message"; on
 * failure they keep the error text. Exceptions are caught inside each method, so depending on the
 * method the caller gets a partly filled object, a partial or empty list, or null. saveGameConfig,
 * parseTeamInfo, parseServerConfig and parseComments write into FloatWindowManager, UnionInfo,
 * AppConfig/PushManager statics and the passed-in FriendNewInfo objects; no call order is needed
 * between methods.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.entity.ContactInfo;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.GameDetail;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.entity.GameInfo2;
import com.qihoo.lightqhsociaty.entity.IndexedLabel;
import com.qihoo.lightqhsociaty.entity.IndexedLabel2;
import com.qihoo.lightqhsociaty.entity.IndexedText;
import com.qihoo.lightqhsociaty.entity.IndexedText2;
import com.qihoo.lightqhsociaty.entity.ItemDetail;
import com.qihoo.lightqhsociaty.entity.ItemInfo;
import com.qihoo.lightqhsociaty.entity.ItemInfo2;
import com.qihoo.lightqhsociaty.entity.ListHolder;
import com.qihoo.lightqhsociaty.entity.MessageInfo;
import com.qihoo.lightqhsociaty.entity.RankInfo;
import com.qihoo.lightqhsociaty.entity.ReportInfo;
import com.qihoo.lightqhsociaty.entity.ResultInfo;
import com.qihoo.lightqhsociaty.entity.ScoreCounter;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.entity.StatusInfo;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.entity.WJXUnreadInfo;
import com.qihoo.lightqhsociaty.socket.PushManager;
import com.qihoo.lightqhsociaty.ui.adapter.FriendNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so every call is independent of the others.
 */
public class JsonParser {
	/**
	 * Reads "status" and "message" into a StatusInfo whatever the status value is; both setters
	 * run only after both reads, so a missing key leaves the returned object untouched.
	 */
	public static StatusInfo parseStatusMessage(String response) {
		StatusInfo info = new StatusInfo();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			// The message key is read on both outcomes of the status check, so a body without
			// "message" fails even when status is "ok".
			String message = "ok".equals(status) ? jsonObject
					.getString("message") :
					jsonObject.getString("message");
			info.setStatus(status);
			info.setMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * The status string is stored in name before branching, so it survives even if reading the
	 * rest of the body throws afterwards.
	 */
	public static ItemInfo2 parseShareInfo(String response) {
		ItemInfo2 info = new ItemInfo2();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			info.setName(status);
			// On a non-"ok" status "message" is a plain string; on "ok" it must be an object
			// holding text, download_url, soft_id, soft_name and pname.
			if (!"ok".equals(status)) {
				String message = jsonObject.getString("message");
				info.setIcon(message);
			} else {
				JSONObject subObject = jsonObject.getJSONObject("message");
				String text = subObject.getString("text");
				String downloadUrl = subObject.getString("download_url");
				String softId = subObject.getString("soft_id");
				String softName = subObject.getString("soft_name");
				String pkgName = subObject.getString("pname");

				// The share fields land in unrelated-looking setters: text in icon, soft_id in
				// price, soft_name in extra and pname in description; callers must read them back
				// from the same slots.
				info.setIcon(text);
				info.setUrl(downloadUrl);
				info.setPrice(softId);
				info.setExtra(softName);
				info.setDescription(pkgName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Stores errno in code, then the error text in the data field when errno is nonzero, or the
	 * "data" value in the message field when errno is 0.
	 */
	public static ResultInfo parseDataResult(String data) {
		ResultInfo info = new ResultInfo();
		try {
			JSONObject object = new JSONObject(data);
			int errno = object.getInt("errno");
			info.setCode(errno);
			if (errno != 0) {
				String message = object.getString("message");
				info.setData(message);
			} else {
				String detail = object.getString("data");
				info.setMessage(detail);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * errno becomes index and text is the optional message for a nonzero errno, else "". optString
	 * returns "" when "message" is absent, so {"errno":5} gives index 5 and text "".
	 */
	public static IndexedText2 parseErrnoStatus(String data) {
		IndexedText2 status = new IndexedText2();
		try {
			try {
				JSONObject jsonObject = new JSONObject(data);
				int errno = jsonObject.getInt("errno");
				String message = errno != 0 ? jsonObject.optString("message")
						: "";
				status.index = errno;
				status.text = message;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return status;
	}

	/**
	 * Unlike its siblings, a zero errno requires a "data" entry; if it is missing, getString
	 * throws before index is set and the IndexedLabel keeps its initial values.
	 */
	public static IndexedLabel parseErrnoData(String data) {
		IndexedLabel status = new IndexedLabel();
		try {
			try {
				JSONObject jsonObject = new JSONObject(data);
				int errno = jsonObject.getInt("errno");
				String message = errno != 0 ? jsonObject.optString("message")
						: jsonObject.getString("data");
				status.index = errno;
				status.label = message;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return status;
	}

	/**
	 * Same steps as parseErrnoStatus, but fills the label field of an IndexedLabel2.
	 */
	public static IndexedLabel2 parseErrnoMessage(String data) {
		IndexedLabel2 status = new IndexedLabel2();
		try {
			try {
				JSONObject jsonObject = new JSONObject(data);
				int errno = jsonObject.getInt("errno");
				String message = errno != 0 ? jsonObject.optString("message")
						: "";
				status.index = errno;
				status.label = message;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return status;
	}

	/**
	 * Same steps as parseErrnoStatus, filling an IndexedText.
	 */
	public static IndexedText parseErrnoResult(String data) {
		IndexedText status = new IndexedText();
		try {
			try {
				JSONObject jsonObject = new JSONObject(data);
				int errno = jsonObject.getInt("errno");
				String message = errno != 0 ? jsonObject.optString("message")
						: "";
				status.index = errno;
				status.text = message;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return status;
	}

	/**
	 * Three outcomes: errno -1 with exactly the player-not-found message gives an object with only
	 * finished=false; any other nonzero errno, or -1 with another message, returns null; errno 0
	 * copies the union fields and sets finished=true. For example {"errno":-1,"message":"x"}
	 * returns null.
	 */
	public static ActivityInfo parseUnionInfo(String str) {
		ActivityInfo data = new ActivityInfo();
		try {
			JSONObject jsonObject = new JSONObject(str);
			int unionid = jsonObject.getInt("errno");
			// errno 为 -1 且提示玩家不存在时，标记为 false
			if (unionid == -1) {
				String message = jsonObject.getString("message");
				if ("玩家不存在".equals(message)) {
					data.setFinished(false);
				} else {
					return null;
				}

			} else if (unionid != 0) {
				return null;
			} else {
				// Field mapping on success: id to title, union_id to startTime, union_name to
				// content, role to endTime and the integer status to count.
				JSONObject subObject = jsonObject.getJSONObject("data");
				String id = subObject.getString("id");
				String name = subObject.getString("union_id");
				String logo = subObject.getString("union_name");
				String role = subObject.getString("role");
				int status = subObject.getInt("status");
				data.setFinished(true);
				data.setTitle(id);
				data.setStartTime(name);
				data.setContent(logo);
				data.setEndTime(role);
				data.setCount(status);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * On failure the message goes into title; on success laud_cnt goes into address and ranking
	 * into zipCode, both kept as strings.
	 */
	public static ContactInfo parseLaudRanking(String json) {
		ContactInfo data = new ContactInfo();
		try {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int errno = jsonObject.getInt("errno");
				if (errno != 0) {
					String message = jsonObject.getString("message");
					data.setTitle(message);
					// 点赞排名
				} else {
					JSONObject jo = jsonObject.getJSONObject("data");
					String laudCount = jo.getString("laud_cnt");
					String ranking = jo.getString("ranking");
					data.setAddress(laudCount);
					data.setZipCode(ranking);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return data;
	}

	/**
	 * Looks up one user in the "data" object, whose values are user objects keyed by some id; it
	 * scans every entry and copies the fields of any whose "qid" equals the given qid.
	 */
	public static ReportInfo parseUserByQid(String json, String qid) {
		ReportInfo reportInfo = new ReportInfo();
		try {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int errno = jsonObject.getInt("errno");
				if (errno != 0) {
					String message = jsonObject.getString("message");
					reportInfo.setCode(errno);
					reportInfo.setTitle(message);
				} else {
					// code is set to 0 before the data is read, so a later parse failure still
					// reports success with no user fields filled.
					reportInfo.setCode(errno);
					JSONObject jo = jsonObject.getJSONObject("data");
					// names() returns null for an empty "data" object, so ja.length() throws; the
					// outer Throwable catch absorbs it and the result holds only the code.
					JSONArray ja = jo.names();
					for (int i = 0, c = ja.length(); i < c; i++) {
						String qqid = ja.getString(i);
						JSONObject data = jo.getJSONObject(qqid);
						// A null qid argument throws here on the first entry and is absorbed the
						// same way. If several entries match, the last one's fields win.
						if (qid.equals(data.getString("qid"))) {
							String name = data.getString("name");
							String avatar = data.getString("avatar");
							String sex = data.getString("sex");
							reportInfo.setSummary(qid);
							reportInfo.setDetail(name);
							reportInfo.setExtra(avatar);
							reportInfo.setRemark(sex);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return reportInfo;
	}

	/**
	 * errno goes into index on every path; the failure text is read from "error", not "message".
	 */
	public static ItemInfo parseUnionStatus(String json) {
		ItemInfo info = new ItemInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int errno = jsonObject.getInt("errno");
			info.setIndex(errno);
			if (errno != 0) {
				String error = jsonObject.getString("error");
				info.setTitle(error);
			} else {
				// Success mapping: union_id to remark, integer status to count, status_msg to
				// detail; a JSONException anywhere returns null instead of a partial object.
				JSONObject data = jsonObject.getJSONObject("data");
				String unionId = data.getString("union_id");
				int status = data.getInt("status");
				String statusMsg = data.getString("status_msg");
				info.setRemark(unionId);
				info.setCount(status);
				info.setDetail(statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * errno goes into rank and "message" is always read into name, replacing the "" set for errno
	 * 0. With {"errno":0} the read throws, leaving rank 0 and name "".
	 */
	public static RankInfo parseSimpleResult(String json) {
		RankInfo result = new RankInfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int errno = jsonObject.getInt("errno");
			result.setRank(errno);
			if (errno == 0) {
				result.setName("");
			}
			String message = jsonObject.getString("message");
			result.setName(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * errno is stored in id; failure text comes from "errmsg", success puts account in subtitle
	 * and price in url.
	 */
	public static ItemDetail parseAccountPrice(String json) {
		ItemDetail item = new ItemDetail();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int errno = jsonObject.getInt("errno");
			item.setId(errno);
			if (errno != 0) {
				String err = jsonObject.getString("errmsg");
				item.setTitle(err);
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				String account = data.getString("account");
				String price = data.getString("price");
				item.setSubtitle(account);
				item.setUrl(price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * errno goes into rank; success reads recDate into subtitle, timestamp into note and integer
	 * flag into flag.
	 */
	public static ScoreCounter parseSignInfo(String json) {
		ScoreCounter info = new ScoreCounter();
		try {
			JSONObject jsonObject = new JSONObject(json);
			int errno = jsonObject.getInt("errno");
			info.setRank(errno);
			if (errno != 0) {
				String error = jsonObject.getString("message");
				info.setTitle(error);
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				String time = data.getString("recDate");
				String rank = data.getString("timestamp");
				int count = data.getInt("flag");
				info.setSubtitle(time);
				info.setNote(rank);
				info.setFlag(count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Builds two lists from "data": items receives the key names of the "empty" object, and extras
	 * receives one FriendNewInfo per value of the "have" object. Both stay unset when errno is
	 * nonzero.
	 */
	public static ListHolder parseFriendFeed(String json) {
		ListHolder holder = new ListHolder();
		try {
			// data 中包含 empty 和 have 两个字段
			List<Object> emptyStrings = new ArrayList<Object>();
			JSONObject jsonObject = new JSONObject(json);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				// empty 为 JSONObject 时取其键名，否则不处理
				Object value = jsonObject.getJSONObject("data").get("empty");
				if (value instanceof JSONObject) {
					JSONArray nickNames = ((JSONObject) value).names();
					if (nickNames != null && nickNames.length() > 0) {
						for (int i = 0, c = nickNames.length(); i < c; i++) {
							emptyStrings.add(nickNames.getString(i));
						}
					}
				}

				// items is stored before "have" is read, so a failure while parsing "have" leaves
				// items filled and extras unset.
				holder.setItems(emptyStrings);
				// 然后解析have字段
				List<Object> infos = new ArrayList<Object>();
				// getJSONObject throws when "have" is missing or is not an object; the catch below
				// then skips setExtras.
				JSONObject dataObject = jsonObject.getJSONObject("data").getJSONObject("have");
				JSONArray nickNames = dataObject.names();
				if (nickNames != null && nickNames.length() > 0) {
					for (int j = 0, c = nickNames.length(); j < c; j++) {
						JSONObject item = dataObject.getJSONObject(nickNames.getString(j));
						String content = item.optString("content");// 朋友圈的内容
						String create_time = item.getString("create_time");
						// The raw create_time and the value produced by FriendNewInfo.parseTime
						// are both kept on the entry.
						String createTime = FriendNewInfo.parseTime(create_time);
						int messageId = item.getInt("id");
						boolean isLaud = item.getBoolean("is_laud");
						int approveCnt = item.getInt("laud_cnt");
						String nickName = item.getString("laud_name");
						String nick = item.getString("nickname");
						String picture = item.optString("picture");
						String mQid = item.getString("qid");
						FriendNewInfo info = new FriendNewInfo();
						info.setContent_txt(content);
						info.setRaw_create_time(create_time);
						info.setCreate_time(createTime);
						info.setMessageId(messageId);
						info.setIs_laud(isLaud);
						info.setApproveCnt(approveCnt);
						// Approver names are split only when laud_cnt is nonzero; String.split
						// drops trailing empty parts, so "a,b," gives [a, b].
						if (approveCnt != 0) {
							String[] nNames = nickName.split(",");
							List<String> names = new ArrayList<String>();
							for (String name : nNames) {
								names.add(name);
							}
							info.setApproves(names);
						}
						info.setFriend_nick(nick);
						// The picture list always has exactly one element, which is "" when
						// "picture" is absent, because optString returns "".
						List<String> pic_url = new ArrayList<String>();
						pic_url.add(picture);
						info.setPic_urls(pic_url);

						info.setmQid(mQid);

						infos.add(info);
					}

				}
				holder.setExtras(infos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	/**
	 * 解析好友动态列表，direction 为 1 时正序遍历，为 2 时倒序遍历
	 */
	public static List<FriendNewInfo> parseFriendNews(String json, int direction) {
		// On a nonzero errno or a parse failure, the list returned holds whatever entries were
		// added before the failure, possibly none.
		List<FriendNewInfo> infos = new ArrayList<FriendNewInfo>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getInt("errno") == 0) {
				JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
				int count = items.length();
				int index;
				// With count 3, direction 2 starts at index 2 and visits 2, 1, 0; direction 1
				// visits 0, 1, 2.
				if (direction == 2) {
					index = count - 1;
				} else {
					index = 0;
				}
				// Each half of the condition applies to only one direction: direction 1 checks
				// index < count and direction 2 checks index >= 0.
				for (; (direction != 1 || index < count) && (direction != 2 || index >= 0); index = direction == 1 ? index + 1 : index - 1) {
					JSONObject item = items.getJSONObject(index);
					String content = item.optString("content");
					String create_time = item.getString("create_time");
					String createTime = FriendNewInfo.parseTime(create_time);
					int messageId = item.getInt("id");
					boolean isLaud = item.getBoolean("is_laud");
					int approveCnt = item.getInt("laud_cnt");
					String nickName = item.getString("laud_name");
					// Unlike parseFriendFeed, each item here must carry a "logo", which is stored
					// with setFxz_logo.
					String logo = item.getString("logo");
					String nick = item.getString("nickname");
					String picture = item.optString("picture");
					String mQid = item.getString("qid");
					FriendNewInfo info = new FriendNewInfo();
					info.setContent_txt(content);
					info.setRaw_create_time(create_time);
					info.setCreate_time(createTime);
					info.setMessageId(messageId);
					info.setIs_laud(isLaud);
					info.setApproveCnt(approveCnt);
					if (approveCnt != 0) {
						String[] nNames = nickName.split(",");
						List<String> names = new ArrayList<String>();
						for (String name : nNames) {
							names.add(name);
						}
						info.setApproves(names);
					}
					info.setFxz_logo(logo);
					info.setFriend_nick(nick);
					List<String> pic_url = new ArrayList<String>();
					pic_url.add(picture);
					info.setPic_urls(pic_url);
					info.setmQid(mQid);
					infos.add(info);
				}
				return infos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * 解析评论并添加到对应的分享中，结束后刷新列表
	 */
	public static void parseComments(FriendNewsAdapter adapter, Map shares, String body) {
		// shares must map share id strings to FriendNewInfo objects; a null map skips both the
		// parsing and the adapter refresh.
		if (shares != null) {
			new HashMap<String, ShareComment>();
			try {
				JSONObject jsonObject = new JSONObject(body);
				// Returning here still runs the finally block, so the adapter is refreshed even
				// when errno is nonzero.
				if (jsonObject.getInt("errno") != 0) {
					return;
				}
				JSONArray items = jsonObject.getJSONObject("data").getJSONArray("items");
				int count = items.length();
				Logger.logDebug("test1", "评论的大小:" + count);
				for (int index = 0; index < count; index++) {
					JSONObject item = items.getJSONObject(index);
					String id = item.getString("id");
					String shareId = item.getString("share_id");
					String qid = item.getString("qid");
					String nickname = item.getString("nickname");
					// r_qid, r_nickname and content are optional and become "" when absent; id,
					// share_id, qid and nickname are required.
					String repQid = item.optString("r_qid");
					String repNickName = item.optString("r_nickname");
					String content = item.optString("content");
					ShareComment comment = new ShareComment();
					comment.fromId = qid;
					comment.from = nickname;
					comment.toId = repQid;
					comment.to = repNickName;
					comment.content = content;
					comment.id = id;
					comment.shareId = shareId;
					((FriendNewInfo) shares.get(shareId)).addComment(comment);
					Logger.logDebug("test1", "解析并添加:" + index + ":" + comment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (adapter != null) {
					// The refresh runs on every exit path, including early return and exceptions,
					// as long as the adapter is not null.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * On failure errno goes into type and the message into content; on success url goes into
	 * sender and gh_id into receiver, and type is not set. A JSONException returns null.
	 */
	public static MessageInfo parseOfficialAccount(String body) {
		MessageInfo info = new MessageInfo();
		try {
			JSONObject jsonObject = new JSONObject(body);
			int errno = jsonObject.getInt("errno");
			if (errno != 0) {
				String error = jsonObject.getString("message");
				info.type = errno;
				info.content = error;
			} else {
				JSONObject data = jsonObject.getJSONObject("data");
				String qrcode = data.getString("url");
				String ghid = data.getString("gh_id");
				info.setReceiver(ghid);
				info.setSender(qrcode);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * When errno is 0, copies the game configuration in "data" into the FloatWindowManager
	 * singleton. Other errno values change nothing.
	 */
	public static void saveGameConfig(String body) {
		Logger.logDebug("test", "body:" + body);
		try {
			JSONObject jsonObject = new JSONObject(body);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONObject obj = jsonObject.getJSONObject("data");
				// All nine values are read before any setter runs, so a missing key throws before
				// the singleton is touched and no partial configuration is written.
				String sid = obj.getString("sid");
				String download_url = obj.getString("download_url");
				String bbs_url = obj.getString("bbs_url");
				String game_gl = obj.getString("game_gl");
				String game_qhauth = obj.getString("pname");
				String name = obj.getString("name");
				String yxdt_download = obj.getString("yxdt_download");
				String suspension = obj.getString("suspension");
				String login = obj.getString("login");
				FloatWindowManager fm = FloatWindowManager.getInstance();
				// isOffline is checked before and again after taking the lock on the singleton, so
				// the fields are written only if it is still not offline while this thread holds
				// the monitor.
				if (!fm.isOffline()) {
					synchronized (fm) {
						if (!fm.isOffline()) {
							fm.setSessionId(sid);
							fm.setAccountName(download_url);
							fm.setToken(bbs_url);
							fm.setRefreshToken(game_gl);
							fm.setUserId(game_qhauth);
							fm.setNickName(name);
							// Status is reset to 0 each time the configuration is applied.
							fm.setStatus(0);
							fm.setAvatarUrl(yxdt_download);
							fm.setLoginInfo(login);
							fm.setSuspension(suspension);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Has no errno check; it reads the "chat" and then the "push_reg" arrays and uses only the
	 * first entry of each to override host and port settings.
	 */
	public static void parseServerConfig(String data) {
		try {
			JSONObject res = new JSONObject(data);
			JSONArray jsonArray = res.getJSONArray("chat");
			Logger.logDebug("JsonParser", jsonArray.toString());
			if (jsonArray.length() > 0) {
				String host = jsonArray.getJSONObject(0).getString("host");
				String port = jsonArray.getJSONObject(0).getString("port");
				// Empty host or port strings leave the current value in place; a non-numeric port
				// throws NumberFormatException, which the JSONException catch does not handle, so
				// it reaches the caller.
				if (!TextUtils.isEmpty(host)) {
					AppConfig.serverHost = host;
				}
				if (!TextUtils.isEmpty(port)) {
					AppConfig.serverPort = Integer.parseInt(port);
				}
			}
			// A missing "chat" array throws before this point, so the push settings are then left
			// unchanged as well.
			jsonArray = res.getJSONArray("push_reg");
			Logger.logDebug("JsonParser", jsonArray.toString());
			if (jsonArray.length() > 0) {
				String host = jsonArray.getJSONObject(0).getString("host");
				String port = jsonArray.getJSONObject(0).getString("port");
				if (!TextUtils.isEmpty(host)) {
					PushManager.SOCKET_REGIST_IP = host;
				}
				if (!TextUtils.isEmpty(port)) {
					PushManager.SOCKET_REGIST_PORT = Integer.parseInt(port);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when errno is 0 and every field was read; the UnionInfo singleton is
	 * updated in that case and left untouched otherwise.
	 */
	public static boolean parseTeamInfo(String body) {
		boolean flag = false;
		try {
			JSONObject jsonObject = new JSONObject(body);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONObject obj = jsonObject.getJSONObject("data");
				Logger.logDebug("JsonParser", obj.toString());
				int group_id = obj.getInt("id");
				String group_name = obj.getString("name");
				String group_logo = obj.getString("logo");
				String player_cnt = obj.getString("player_cnt");
				UnionInfo info = UnionInfo.getInstance();
				// chairman is a string parsed as a long; a non-numeric value throws
				// NumberFormatException, which escapes this method. Because id, name, logo and
				// player_cnt are read before this line, a missing field changes nothing on the
				// singleton.
				info.setUserId(Long.parseLong(obj.getString("chairman")));
				// creator is optional and stored as the notice, "" when absent.
				info.setNotice(obj.optString("creator"));
				info.setId(group_id);
				info.setName(group_name);
				info.setLogo(group_logo);
				info.setPlayerCount(player_cnt);
				flag = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 解析公告
	 */

	public static GameInfo2 parseNotice(String body) {
		// Returns null on a nonzero errno or any JSONException; otherwise id goes to title, notice
		// to content and update_time to time.
		GameInfo2 gameGroup = new GameInfo2();
		try {
			JSONObject jsonObject = new JSONObject(body);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONObject obj = jsonObject.getJSONObject("data");
				String id = obj.getString("id");
				String notice = obj.getString("notice");
				String time = obj.getString("update_time");
				gameGroup.setTitle(id);
				gameGroup.setContent(notice);
				gameGroup.setTime(time);
			} else {
				gameGroup = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			gameGroup = null;
		}
		return gameGroup;
	}

	/**
	 * "data" is an object whose values are game entries. An empty object, where names() returns
	 * null, or a nonzero errno returns null. A JSONException part-way returns the entries parsed
	 * so far.
	 */
	public static List<GameInfo> parseSoftList(Context context, String body) {
		List<GameInfo> data = new ArrayList<GameInfo>();
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (jsonObject.getInt("errno") == 0) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				JSONArray array = jsonObject2.names();
				if (array == null) {
					data = null;
				} else {
					for (int i = 0, c = array.length(); i < c; i++) {
						JSONObject item = jsonObject2.getJSONObject(array.getString(i));

						String id = item.getString("soft_id");
						String pname = item.getString("pname");
						String name = item.getString("soft_name");
						String url = item.getString("logo_url");
						String apk = item.getString("download_urls");
						String size = item.getString("create_time");
						String giftUrl = item.getString("gift_url");
						String couponUrl = item.getString("coupon_url");
						String gameDetail = item.getString("game_detail");
						// Mapping shared by the game list parsers: soft_id to name, pname to logo,
						// soft_name to month, logo_url to year, download_urls to day, gift_url to
						// remark, coupon_url to description, game_detail to period; this one also
						// stores create_time as date.
						GameInfo groupItem = new GameInfo();
						groupItem.setDate(size);
						groupItem.setName(id);
						groupItem.setLogo(pname);
						groupItem.setMonth(name);
						groupItem.setYear(url);
						groupItem.setDay(apk);
						groupItem.setDate(size);
						groupItem.setRemark(giftUrl);
						groupItem.setDescription(couponUrl);
						groupItem.setPeriod(gameDetail);
						// type is derived from the soft_id through GameInfo.resolveType with the
						// caller's Context.
						groupItem.type = GameInfo.resolveType(context, id);
						data.add(groupItem);
					}
				}
			} else {
				data = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * "data" here is an array and each entry's title comes from "name". An empty array gives an
	 * empty list, while a nonzero errno or any JSONException returns null rather than a partial
	 * list.
	 */
	public static List<GameInfo> parseGameList(Context context, String body) {
		List<GameInfo> data = new ArrayList<GameInfo>();
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (jsonObject.getInt("errno") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					String id = item.getString("soft_id");
					String name = item.getString("name");
					String url = item.getString("logo_url");
					String apk = item.getString("download_urls");
					String packname = item.getString("pname");
					String giftUrl = item.getString("gift_url");
					String couponUrl = item.getString("coupon_url");
					String gameDetail = item.getString("game_detail");
					GameInfo groupItem = new GameInfo();
					groupItem.setName(id);
					groupItem.setMonth(name);
					groupItem.setYear(url);
					groupItem.setLogo(packname);
					groupItem.setDay(apk);
					groupItem.setRemark(giftUrl);
					groupItem.setDescription(couponUrl);
					groupItem.setPeriod(gameDetail);
					groupItem.type = GameInfo.resolveType(context, id);
					data.add(groupItem);
				}
			} else {
				data = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Same object-keyed layout and mapping as parseSoftList, without create_time. An empty object
	 * or a nonzero errno returns null; a JSONException keeps the partial list.
	 */
	public static List<GameInfo> parseSoftMap(Context context, String body) {
		List<GameInfo> data = new ArrayList<GameInfo>();
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (jsonObject.getInt("errno") == 0) {
				JSONObject maps = jsonObject.getJSONObject("data");
				JSONArray array = maps.names();
				if (array != null) {
					for (int i = 0, c = array.length(); i < c; i++) {
						JSONObject item = maps.getJSONObject(array.getString(i));
						String id = item.getString("soft_id");
						String pname = item.getString("pname");
						String softName = item.getString("soft_name");
						String url = item.getString("logo_url");
						String gameDownUrl = item.getString("download_urls");
						String giftUrl = item.getString("gift_url");
						String couponUrl = item.getString("coupon_url");
						String gameDetail = item.getString("game_detail");
						GameInfo groupItem = new GameInfo();
						groupItem.setName(id);
						groupItem.setLogo(pname);
						groupItem.setMonth(softName);
						groupItem.setYear(url);
						groupItem.setDay(gameDownUrl);
						groupItem.setRemark(giftUrl);
						groupItem.setDescription(couponUrl);
						groupItem.setPeriod(gameDetail);
						groupItem.type = GameInfo.resolveType(context, id);
						data.add(groupItem);
					}
				} else {
					data = null;
				}
			} else {
				data = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	// 解析软件列表
	public static List<GameInfo> parseSoftArray(Context context, String body) {
		// Array layout with the "name" key, like parseGameList, but a JSONException returns the
		// entries parsed so far instead of null.
		List<GameInfo> data = new ArrayList<GameInfo>();
		try {
			JSONObject jsonObject = new JSONObject(body);
			int errno = jsonObject.getInt("errno");
			if (errno == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// getJSONArray throws rather than returning null when "data" is missing or not an
				// array, so that case reaches the catch.
				if (jsonArray != null) {
					for (int i = 0, c = jsonArray.length(); i < c; i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						String id = item.getString("soft_id");
						String pname = item.getString("pname");
						String softName = item.getString("name");
						String url = item.getString("logo_url");
						String gameDownUrl = item.getString("download_urls");
						String giftUrl = item.getString("gift_url");
						String couponUrl = item.getString("coupon_url");
						String gameDetail = item.getString("game_detail");
						GameInfo groupItem = new GameInfo();
						groupItem.setName(id);
						groupItem.setLogo(pname);
						groupItem.setMonth(softName);
						groupItem.setYear(url);
						groupItem.setDay(gameDownUrl);
						groupItem.setRemark(giftUrl);
						groupItem.setDescription(couponUrl);
						groupItem.setPeriod(gameDetail);
						groupItem.type = GameInfo.resolveType(context, id);
						data.add(groupItem);
					}
				}
			} else {
				data = null;
			}
		} catch (JSONException e) {
			Logger.logDebug("JsonParser", e.getLocalizedMessage());
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 解析成员
	 */

	public static List<GameDetail> parseMemberList(String body) {
		// Builds the member list; a nonzero errno or any JSONException returns null.
		List<GameDetail> members = new ArrayList<GameDetail>();
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (jsonObject.getInt("errno") == 0) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("data");
				JSONArray items = jsonObject2.getJSONArray("items");
				int count = items.length();
				Logger.logDebug("JsonParser", jsonObject2.toString());
				for (int index = 0; index < count; index++) {
					JSONObject obj = items.getJSONObject(index);
					String name = obj.getString("user");
					String photo = obj.getString("logo_url");
					String joinTime = obj.getString("create_time");
					int role = obj.getInt("role");
					GameDetail bean = new GameDetail();
					bean.setName(name);
					bean.setRemark(photo);
					bean.setDate(joinTime);
					// The member's qid is stored through setLogo and the avatar URL through
					// setRemark, so readers must use those slots.
					bean.setLogo(obj.getString("qid"));
					bean.setLevel(role);
					// Members with role 1 are moved to the front. For roles [2, 1, 3] the order
					// becomes the role-1 member, then 2, then 3; when there are two role-1
					// members, the later one ends up first.
					if (role == 1) {
						members.add(0, bean);
					} else {
						members.add(bean);
					}
				}
			} else {
				members = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			members = null;
		}
		return members;
	}

	public static ArrayList<WJXUnreadInfo> parseUnreadList(String body) {
		// Returns an empty list for a nonzero errno; on a parse failure the list keeps the items
		// read before it.
		ArrayList<WJXUnreadInfo> infos = new ArrayList<WJXUnreadInfo>();
		try {
			try {
				JSONObject jsonObject = new JSONObject(body);
				int errno = jsonObject.getInt("errno");
				if (errno == 0) {
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray items = data.getJSONArray("items");
					int count = items.length();
					for (int index = 0; index < count; index++) {
						JSONObject oe = items.getJSONObject(index);
						// content, picture and share_content are optional and become "" when
						// absent; every other key is required, and a missing one stops the loop at
						// that item.
						String content = oe.optString("content");
						String create_time = oe.getString("create_time");
						String id = oe.getString("id");
						String qid = oe.getString("qid");
						String logo = oe.getString("logo");
						String nickname = oe.getString("nickname");
						String picture = oe.optString("picture");
						String status = oe.getString("status");
						String shareId = oe.getString("share_id");
						String repQid = oe.getString("r_qid");
						String repNickName = oe.getString("r_nickname");
						String shareContent = oe.optString("share_content");
						WJXUnreadInfo item = new WJXUnreadInfo();
						item.setContent(content);
						item.setCreateTime(create_time);
						item.setId(id);
						item.setQid(qid);
						item.setLogo(logo);
						item.setNickName(nickname);
						item.setPicture(picture);
						item.setStatus(status);
						item.setShareId(shareId);
						item.setRQid(repQid);
						item.setRNickname(repNickName);
						item.setShareContent(shareContent);
						Logger.logDebug("test", "share_content:" + item);
						infos.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		return infos;
	}

}
