/*
 * Base for JSON response models: the constructor runs the subclass's parseResponse and stores its
 * result as the success flag.
 */
package com.valvifen.wallet.request.model;

import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONObject;

public abstract class QPWalletResponseModel implements Serializable {
	
	private static final String TAG = "QPWalletResponseModel";
	private static final long SERIAL_UID = -4203103378025215521L;
	
	private boolean success;

	public QPWalletResponseModel(JSONObject object) {
		try {
			// This runs before subclass field initializers, so an initial value on a subclass
			// field would overwrite the parsed one; an exception counts as failure.
			success = parseResponse(object);
		} catch (Exception e) {
			Logger.error(TAG, e);
			success = false;
		}
	}

	protected final boolean parseBoolean(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		// Only Y or y is true.
		return TextUtils.equals(value.toLowerCase(Locale.US), "y");
	}

	public abstract boolean parseResponse(JSONObject response);

	public boolean isSuccess() {
		return success;
	}
}
