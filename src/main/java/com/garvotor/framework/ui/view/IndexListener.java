/*
 * Callback interface with one method that receives an int index.
 */
package com.garvotor.framework.ui.view;

public interface IndexListener {
	void onIndexChanged(int index);
}
