/*
 * Caches the avatar, nickname and admin-badge views of one MemberListAdapter row, so recycled rows
 * skip findViewById.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class MemberHolder {
	CircleImageView head;
	TextView nickname;
	ImageView adminIcon;
}
