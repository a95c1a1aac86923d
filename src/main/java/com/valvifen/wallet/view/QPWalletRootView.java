/*
 * RelativeLayout used as the wallet page root; it adds nothing beyond a plain constructor.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 钱包页面的根布局：页面内容在下，加载遮罩叠在上面。
 */
public class QPWalletRootView extends RelativeLayout {

  public QPWalletRootView(Context context) {
    super(context);
  }
}
