/*
 * Caches the avatar and name views of one MemberInviteAdapter row.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class MemberInviteHolder {
	CircleImageView head;
	TextView name;
}
