/*
 * Three pinned header states with no behaviour: gone, visible and clip.
 */
package com.garvotor.framework.ui.view;

public enum PinnedHeaderState {
	PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE, PINNED_HEADER_CLIP
}
