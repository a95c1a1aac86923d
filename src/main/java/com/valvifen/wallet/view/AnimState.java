package com.valvifen.wallet.view;

/**
 * Animation states for an ActionSheet
 */
enum AnimState {
  SHOWING, DISMISSING, NORMAL, NONE;
}
