/*
 * Touch cover that swallows every touch. With hideOnTouchUp it hides itself when the finger lifts;
 * otherwise it stays up and keeps swallowing touches.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class TouchCoverLayout extends RelativeLayout {
  private static final String TAG = "CoverLayout";
  
  public TouchCoverLayout(Context context, boolean hideOnTouchUp) {
    super(context);
    if (hideOnTouchUp) {
      this.setOnTouchListener(new CoverHideTouchListener(this));
    } else {
      this.setOnTouchListener(new CoverCatchTouchListener(this));
    }
  }
}
