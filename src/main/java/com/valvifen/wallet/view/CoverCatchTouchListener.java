/*
 * Consumes and logs every touch event, so nothing beneath the cover receives touches while it is
 * shown.
 */
package com.valvifen.wallet.view;

import android.view.MotionEvent;
import android.view.View;

import com.garvotor.framework.Logger;

class CoverCatchTouchListener implements View.OnTouchListener {
  final TouchCoverLayout cover;
  
  CoverCatchTouchListener(TouchCoverLayout cover) {
    this.cover = cover;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    Logger.log("CoverLayout", "I catch it");
    return true;
  }
}
