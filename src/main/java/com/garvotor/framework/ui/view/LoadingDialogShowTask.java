package com.garvotor.framework.ui.view;

/**
 * Starts the loading animation of the dialog after a delay.
 * 
 */
class LoadingDialogShowTask implements Runnable {
	/**
	 * The dialog whose loading view gets the show request.
	 */
	final LoadingDialog dialog;

	/**
	 * Instantiates a new dialog show task.
	 * 
	 * @param dialog
	 *            the dialog
	 */
	LoadingDialogShowTask(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Has no effect unless the animator is in NONE.
		dialog.loadingView.show();
	}
}
