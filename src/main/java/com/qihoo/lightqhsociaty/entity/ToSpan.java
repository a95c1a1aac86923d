/*
 * Clickable span over a comment's reply target: a tap logs the comment's to name, and drawing
 * applies a fixed colour without underline.
 */
package com.qihoo.lightqhsociaty.entity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qihoo.lightqhsociaty.util.Logger;

final class  ToSpan extends ClickableSpan{
	final ShareComment comment;
	ToSpan(ShareComment comment) {
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		Logger.logDebug("test", "点击了人:"+comment.to);
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		// Calling the superclass first lets the colour and underline settings below override the
		// default link style.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#58aedf"));
		ds.setUnderlineText(false);
	}
	
}
