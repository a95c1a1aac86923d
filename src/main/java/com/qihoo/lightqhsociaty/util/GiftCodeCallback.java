/*
 * Response callback for a gift pack's remaining count. It parses the JSON body and shows either
 * the server message or the count. It enables the pick button only when packs remain, and passes
 * the price to the dialog listener.
 */
package com.qihoo.lightqhsociaty.util;

import android.widget.Button;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.listener.GiftPickDialogListener;

import org.json.JSONObject;

// 礼包剩余数量：显示数量，有剩余才能领取，并记下价格
final class GiftCodeCallback implements ResponseCallback {
	final TextView contentView;
	final Button pickButton;
	final GiftPickDialogListener listener;

	GiftCodeCallback(TextView contentView, Button pickButton, GiftPickDialogListener listener) {
		this.contentView = contentView;
		this.pickButton = pickButton;
		this.listener = listener;
	}

	@Override
	public void onFinish(Response response, String tag) {
		try {
			JSONObject json = new JSONObject(response.getBody());
			// A non-zero errno shows the server message and disables picking; a missing message
			// shows empty text.
			if (json.getInt("errno") != 0) {
				contentView.setText(json.optString("message"));
				pickButton.setEnabled(false);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			int remain = data.getInt("remain");
			contentView.setText("剩余" + remain + "个");
			// Zero remaining disables the button; for example, remain 0 shows 剩余0个 with the button
			// disabled.
			pickButton.setEnabled(remain > 0);
			listener.setPrice(data.getString("price"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(Response response, String tag) {
		// Any transport failure shows a fixed network error text and leaves the button state
		// unchanged.
		contentView.setText("网络连接失败!");
	}
}
