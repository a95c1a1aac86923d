/*
 * Carries one request from the loader through the download task to LogoHandler; the task fills in
 * drawable before posting it.
 */
package com.valvifen.wallet.util;

import android.graphics.drawable.Drawable;

class LoadRequest {
	public int type;
	public Object target;
	public Object tag;
	public Drawable drawable;
	final BankLogoLoader loader;

	public LoadRequest(BankLogoLoader loader, Object target, int type, Object tag,
			Drawable drawable) {
		super();
		this.loader = loader;
		this.target = target;
		this.type = type;
		this.tag = tag;
		this.drawable = drawable;
	}

}
