/*
 * Lists union members, one row per GameDetail, with an avatar, a nickname and an admin badge. The
 * item's logo field holds the member id as a numeric string. If it matches the current user, the
 * avatar comes from AccountManager. Otherwise the URL is read from the "config" preferences under
 * that id, and a UnionApi.getUserInfo request is sent when none is cached. onFinish writes the
 * returned URL to the preferences and refreshes the list, so the next getView shows the avatar.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.GameDetail;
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
 * 成员列表适配器
 */
public class MemberListAdapter extends BaseAdapter implements ResponseCallback {
	private List items = null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Memory and disk caching let avatars seen once load again without another download.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.build();

	public MemberListAdapter(Context context, List items) {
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
		MemberHolder holder;
		// Every element of items must be a GameDetail, or this cast throws ClassCastException.
		GameDetail item = (GameDetail) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_member_item, null);
			holder = new MemberHolder();
			holder.head = (CircleImageView) convertView
					.findViewById(R.id.member_head);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.member_nickname);
			holder.adminIcon = (ImageView) convertView
					.findViewById(R.id.iv_admin);

			convertView.setTag(holder);
		} else {
			holder = (MemberHolder) convertView.getTag();
		}

		// Both the item's logo and AccountManager's userId must be numeric strings, or
		// Long.parseLong throws NumberFormatException.
		if (Long.parseLong(item.getLogo()) == Long
				.parseLong(AccountManager.getInstance(context).userId)) {
			ImageLoader.getInstance().displayImage(AccountManager.getInstance(context).getAvatarUrl(), holder.head,
					displayOptions);
		} else {
			// 头像地址缓存在本地配置中, 没有时向服务器请求
			String hurl = PrefsHelper.getPrefValue(context,
					"config", 0, item.getLogo());
			// A null or empty cached URL counts as missing. Each draw of such a row sends another
			// request until a response fills the cache.
			if (hurl == null || "".equals(hurl)) {
				// Cancelling the pending load for this recycled view keeps an earlier member's
				// avatar from being shown in this row.
				ImageLoader.getInstance().cancelDisplayTask(holder.head);
				holder.head.setImageDrawable(null);
				loadMemberInfo(Long.parseLong(item.getLogo()));
			} else {
				ImageLoader.getInstance().displayImage(hurl, holder.head, displayOptions);
			}

		}
		holder.nickname.setText(item.getName());
		// Any nonzero level shows the admin badge. Both branches set visibility, because a
		// recycled row keeps whatever state it had before.
		if(item.getLevel()!=0){
			holder.adminIcon.setVisibility(View.VISIBLE);
			holder.adminIcon.setImageResource(R.drawable.gh_admin_icon);
		}else{
			holder.adminIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The result comes back to onFinish or onFail on this adapter, using the current session key
	 * and token.
	 */
	public void loadMemberInfo(long userid) {
		UnionApi.getUserInfo(String.valueOf(userid),
				AccountManager.getInstance(context).sessionKey,
				AccountManager.getInstance(context).sessionToken, this);
	}

	/**
	 * Does nothing, so the avatar stays blank and the next getView for that member asks again.
	 */
	@Override
	public void onFail(Response response, String reason) {

	}

	/**
	 * Only a non-null response whose JSON has errno 0 updates the cache. Malformed JSON, or a
	 * missing errno, data, qid or avatar, throws JSONException, which is printed and ignored.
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
					// Each pass overwrites qid and avatar, so with several entries in data only
					// the last one is saved.
					for (int i = 0; i < size; i++) {
						JSONObject unit = data.getJSONObject(names.getString(i));
						qid = unit.getString("qid");
						avatar = unit.getString("avatar");
					}
					// The qid is the key that getView looks up by the item's logo value.
					PrefsHelper.putPrefValue(context,
							"config", 0, qid, avatar);
					// Redraws the rows so getView reads the new cached URL.
					notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
