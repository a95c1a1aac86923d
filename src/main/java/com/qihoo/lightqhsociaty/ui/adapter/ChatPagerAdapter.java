/*
 * Inflates the two chat layouts without a parent and passes the list to GamePagerAdapter; the
 * order of the list sets each page's index.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的两页：index 0 为游戏(房间列表)，index 1 为公会(朋友列表)
 */
public class ChatPagerAdapter extends GamePagerAdapter {

	public ChatPagerAdapter(List<View> views) {
		super(views);
	}

	public static List<View> createPages(Context context) {
		List<View> views = new ArrayList<View>();
		views.add(LayoutInflater.from(context).inflate(R.layout.view_chat_game, null));
		views.add(LayoutInflater.from(context).inflate(R.layout.view_chat_gh, null));
		return views;
	}
}
