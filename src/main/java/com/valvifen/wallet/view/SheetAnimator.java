/*
 * Drives the sheet's maskAlpha between 0 and 150 with ticks posted to the sheet every 16 ms, over
 * a duration of 15 frames. requestState moves NONE to SHOWING, SHOWING to NORMAL, and any other
 * state to DISMISSING. A dismiss asked for during SHOWING waits in pendingState and starts when
 * the show ends. When a dismiss finishes, the animator resets to NONE and calls the sheet's
 * hideCallback.
 */
package com.valvifen.wallet.view;

class SheetAnimator implements Runnable {
  private AnimState state;
  private AnimState pendingState;
  
  final QPWalletActionSheetView sheet;
  private int frame;
  private int duration;
  
  SheetAnimator(QPWalletActionSheetView sheet) {
    this.sheet = sheet;
    state = AnimState.NONE;
    pendingState = AnimState.NONE;
    duration = 15;
  }
  
  AnimState getState() {
    return state;
  }
  
  void requestState(AnimState state) {
    if (this.state == AnimState.NONE && state == AnimState.SHOWING) {
      reset();
      this.state = AnimState.SHOWING;
      pendingState = AnimState.NONE;
      sheet.post(this);
    }
    
    if (this.state == AnimState.SHOWING && state == AnimState.NORMAL) {
      reset();
      this.state = AnimState.NORMAL;
      sheet.post(this);
    }
    
    if (this.state == AnimState.SHOWING && state == AnimState.DISMISSING) {
      pendingState = AnimState.DISMISSING;
    } else if (state == AnimState.DISMISSING) {
      reset();
      this.state = AnimState.DISMISSING;
      sheet.post(this);
    }
  }
  
  void reset() {
    sheet.removeCallbacks(this);
    state = AnimState.NONE;
    frame = 0;
  }
  
  @Override
  public void run() {
    if (state == AnimState.SHOWING) {
      // Showing ramps up: frame 0 gives 0 and frame 15 gives 150, which takes 16 ticks.
      float t = (float) frame / duration;
      sheet.maskAlpha = (int) (t * 150);
    }
    
    if (state == AnimState.DISMISSING) {
      // frame also advances below, so dismissing moves two frames per tick: 140, 120 and so on
      // down to 0 in 8 ticks.
      frame++;
      float t = (float) frame / duration;
      sheet.maskAlpha = (int) ((1 - t) * 150);
    }
    
    if (state == AnimState.NORMAL) {
      sheet.maskAlpha = 150;
    }
    
    if (state == AnimState.NONE) {
      sheet.maskAlpha = 0;
    }
    
    if (state != AnimState.NORMAL) {
      if (frame < duration) {
        frame++;
      } else {
        if (state == AnimState.SHOWING) {
          if (pendingState == AnimState.NONE) {
            requestState(AnimState.NORMAL);
          } else {
            reset();
            requestState(AnimState.DISMISSING);
          }
        } else if (state == AnimState.DISMISSING) {
          reset();
          if (sheet.hideCallback != null) {
            sheet.hideCallback.onHide();
          }
        }
      }
    }
    
    // NORMAL and NONE post nothing more, which stops the loop.
    if (state != AnimState.NORMAL && state != AnimState.NONE) {
      sheet.postDelayed(this, 16);
    }
    
    sheet.invalidate();
  }
}
