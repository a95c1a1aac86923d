/*
 * Lists games to bind, loading each icon through ImageLoader. A tap on a row becomes message 100
 * on the given handler, with that row's GameInfo as obj. The game is stored in the row's tag on
 * every getView, so a recycled row reports the game it shows now.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameInfo;

import java.util.List;

/**
 * 绑定游戏的列表，点击一行把该游戏(GameInfo)以消息100发给handler
 */
public class GameBindAdapter extends BaseAdapter implements View.OnClickListener {
	private List items;
	private Context context;
	private Handler handler;

	public GameBindAdapter(Context context, List items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_bindgame_item, null);
			// Set once when the row is created; recycled rows keep this listener.
			convertView.setOnClickListener(this);
		}
		GameInfo game = (GameInfo) items.get(position);
		// The icon address is read from getYear and the title from getMonth.
		ImageLoader.getInstance().displayImage(game.getYear(), (ImageView) convertView.findViewById(R.id.iv_gameicon));
		((TextView) convertView.findViewById(R.id.tv_gamename)).setText(game.getMonth());
		convertView.setTag(game);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The Message comes from the handler's pool with what=100 and obj set to the tapped row's
		// GameInfo.
		Message msg = handler.obtainMessage(100, v.getTag());
		handler.sendMessage(msg);
	}
}
