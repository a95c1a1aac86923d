/*
 * Caches the views of one TipMsgAdapter row, including the unread-count badge.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

import de.hdodenhof.circleimageview.CircleImageView;

class TipMsgHolder {
	/**
	 * The row's ll_jutuan container, looked up when the row is first inflated.
	 */
	LinearLayout layout;
	/** 小贴士头像 */
	CircleImageView icon;
	/** 小贴士标题 */
	TextView name;
	/** 时间 */
	TextView time;
	/** 小贴士内容 */
	EmojiconTextView content;
	/** 消息数量 */
	TextView roomTip;
}
