/*
 * Closes the LoadingDialog through dismissIfShowing once the fade-out reports onFinish.
 */
package com.garvotor.framework.ui.view;

class LoadingDialogDismissCallback implements OnFinishListener {
	final LoadingDialog dialog;

	LoadingDialogDismissCallback(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {
		this.dialog.dismissIfShowing();
	}
}
