/*
 * Turns a tap on a comment TextView into a reply: it reads the qid, name and hint tags set by
 * addCommentView and passes them, with the view, to showReplyBox.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.view.View;

import com.gl.lightqhsociaty_13268.R;

/**
 * 点击回复的监听器
 */
class ReplyClickListener implements View.OnClickListener {
	final FriendCircleItem owner;

	ReplyClickListener(FriendCircleItem owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String qid = (String) v.getTag(R.id.RQID);
		String hint = (String) v.getTag(R.id.EDITHINT);
		String rname = (String) v.getTag(R.id.R_NAME);
		owner.showReplyBox(v, qid, rname, hint);
	}
}
