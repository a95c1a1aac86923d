package com.garvotor.framework.ui.view;

/**
 * This interface is used to specify the callback method when hiding the view
 * has finished.
 * 
 */
interface HideCallback {
	/**
	 * Called once, after the hide animation has finished.
	 */
	void onHide();
}
