/*
 * Lists members to invite into a group chat, one row per MemberItem, with an avatar and a name.
 * The current user's avatar comes from AccountManager. For other members, the avatar URL is read
 * from the "config" preferences keyed by member id. If no URL is cached, the row is blanked and
 * UnionApi.getUserInfo is called with this adapter as callback. onFinish stores the returned
 * avatar URL in the same preferences and refreshes the list, so the next getView finds it.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.chat.MemberItem;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群聊邀请成员列表适配器
 */
public class MemberInviteAdapter extends BaseAdapter implements ResponseCallback {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Memory and disk caching let rows that scroll back into view reuse avatars already loaded.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public MemberInviteAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberInviteHolder holder;
		// Every element of items must be a MemberItem, or this cast throws ClassCastException.
		MemberItem item = (MemberItem) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_addmember_item, null);
			holder = new MemberInviteHolder();
			holder.head = (CircleImageView) convertView
					.findViewById(R.id.member_head);
			holder.name = (TextView) convertView
					.findViewById(R.id.member_name);

			convertView.setTag(holder);
		} else {
			holder = (MemberInviteHolder) convertView.getTag();
		}
		// AccountManager's userId must be a numeric string, or Long.parseLong throws
		// NumberFormatException.
		if(item.getMemberId() == Long.parseLong(AccountManager.getInstance(context).userId)){
			ImageLoader.getInstance().displayImage(AccountManager.getInstance(context).getAvatarUrl(), holder.head,
					displayOptions);
		}else{
			// 头像地址缓存在本地配置中, 没有时向服务器请求
			String hurl = PrefsHelper.getPrefValue(context,
					"config", 0,
					String.valueOf(item.getMemberId()));
			// A null or empty cached URL counts as missing. A request is sent each time such a row
			// is drawn, until a response fills the cache.
			if (hurl == null || "".equals(hurl)) {
				// Cancelling any load still pending for this recycled view stops an earlier
				// member's avatar from landing in this row.
				ImageLoader.getInstance().cancelDisplayTask(holder.head);
				holder.head.setImageDrawable(null);
				loadUserInfo(item.getMemberId());
			} else {
				ImageLoader.getInstance().displayImage(hurl, holder.head, displayOptions);
			}
		}
		// When the member id equals UnionInfo's user id, the row shows UnionInfo's notice text in
		// place of the member's name.
		if(UnionInfo.getInstance().getUserId()==item.getMemberId()){
			holder.name.setText(UnionInfo.getInstance().getNotice());
		}else{
			holder.name.setText(item.getName());
		}
		
		return convertView;
	}
	
	/**
	 * The result comes back to onFinish or onFail on this adapter, using the current session key
	 * and token.
	 */
	public void loadUserInfo(long userid){
		UnionApi.getUserInfo(String.valueOf(userid),
				AccountManager.getInstance(context).sessionKey,
				AccountManager.getInstance(context).sessionToken, this);
	}

	/**
	 * Does nothing, so the avatar stays blank and the next getView for that row asks again.
	 */
	@Override
	public void onFail(Response response, String reason) {

	}

	/**
	 * Only a non-null response whose JSON has errno 0 updates the cache. A body that is not valid
	 * JSON, or that lacks errno, data, qid or avatar, throws JSONException, which is printed and
	 * ignored.
	 */
	@Override
	public void onFinish(Response response, String reason) {
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response.getBody());
				if (json.getInt("errno") == 0) {
					JSONObject data = json.getJSONObject("data");
					String qid = null;
					String avatar = null;
					JSONArray names = data.names();
					// JSONObject.names() returns null for an empty data object, so nothing is
					// stored then.
					if (names == null) {
						return;
					}
					int size = names.length();
					// Each pass overwrites qid and avatar, so if data holds several entries only
					// the last one is stored.
					for (int i = 0; i < size; i++) {
						JSONObject unit = data.getJSONObject(names.getString(i));
						qid = unit.getString("qid");
						avatar = unit.getString("avatar");
					}
					// The qid becomes the key that getView later looks up by member id.
					PrefsHelper.putPrefValue(context,
							"config", 0, qid, avatar);
					// Redraws visible rows so getView reads the newly cached URL.
					notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
