/*
 * Phases of LoadingAnimator; LoadingView2 draws nothing while NONE.
 */
package com.garvotor.framework.ui.view;

enum LoadingState {
	SHOWING, DISMISSING, PROGRESSING, NONE
}
