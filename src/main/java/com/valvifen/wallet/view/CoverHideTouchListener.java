/*
 * Consumes every touch so the views below never get it. When the finger lifts, it sets the cover
 * to GONE, which ends the block after that gesture.
 */
package com.valvifen.wallet.view;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.framework.Logger;

class CoverHideTouchListener implements View.OnTouchListener {
  final TouchCoverLayout cover;
  
  CoverHideTouchListener(TouchCoverLayout cover) {
    this.cover = cover;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Logger.log("CoverLayout", "not catch it -- ACTION_UP");
      cover.setVisibility(View.GONE);
    }
    return true;
  }
}
