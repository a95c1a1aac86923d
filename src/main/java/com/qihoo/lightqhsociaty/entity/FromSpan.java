/*
 * Clickable span over a comment author's name: a tap only writes a debug log naming the author,
 * and drawing uses a fixed colour with no underline.
 */
package com.qihoo.lightqhsociaty.entity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.qihoo.lightqhsociaty.util.Logger;

final class  FromSpan extends ClickableSpan{
	final ShareComment comment;
	FromSpan(ShareComment comment) {
		this.comment = comment;
	}
	@Override
	public void onClick(View view) {
		Logger.logDebug("test", "点击了人:"+comment.from);
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		// The superclass sets the default link style first, so the colour and underline settings
		// after it override that style.
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#58aedf"));
		ds.setUnderlineText(false);
	}
	
}
