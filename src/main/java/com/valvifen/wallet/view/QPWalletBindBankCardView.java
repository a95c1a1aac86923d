/*
 * Bank card row inflated from qp_wallet_bindcard_view, with its child views looked up once in init
 * by both constructors. setBankCard fills in name, last digits and logo. setItemPosition, setMode
 * and setSelectState only toggle divider, arrow and check visibility; the last two overwrite each
 * other's settings, so whichever runs later wins.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.util.BankLogoLoader;
import com.valvifen.wallet.util.ButtonDrawables;

/**
 * 一行银行卡：图标、银行名、尾号，右侧箭头或勾选标记。
 * 位置 1 单独，2 首项，3 中间，4 末项；选择状态 1 箭头，2 已选，3 未选。
 */
public class QPWalletBindBankCardView extends RelativeLayout {

  private ImageView iconView;
  private TextView nameView;
  private TextView lastNoView;
  private View arrowView;
  private View checkView;
  private View dividerTop;
  private View dividerBottom;

  public QPWalletBindBankCardView(Context context) {
    super(context);
    init();
  }

  public QPWalletBindBankCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), QPWalletR$layout.qp_wallet_bindcard_view, this);
    iconView = (ImageView) findViewById(QPWalletR$id.iv_bindbankcard_icon);
    nameView = (TextView) findViewById(QPWalletR$id.tv_bindbankcard_name);
    lastNoView = (TextView) findViewById(QPWalletR$id.tv_bindbankcard_lastno);
    arrowView = findViewById(QPWalletR$id.view_bindbankcard_arrow);
    checkView = findViewById(QPWalletR$id.view_bindbankcard_check);
    dividerTop = findViewById(QPWalletR$id.view_bindbankcard_divider_top);
    dividerBottom = findViewById(QPWalletR$id.view_bindbankcard_divider_bottom);
    int size = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_bankcard_choose_width);
    // The check mark is as wide and tall as the choose width and gets size / 10 + 1 as its third
    // argument, e.g. 5 for a 40 px width, in the theme color.
    checkView.setBackgroundDrawable(ButtonDrawables.createCheckMark(size, size, size / 10 + 1,
        getResources().getColor(QPWalletR$color.qp_wallet_theme_color)));
  }

  public void setBankCard(QPWalletMyBankCardModel card) {
    // When isSpecialCard is true, 借记卡 is appended to the bank name; otherwise 信用卡 is.
    nameView.setText(card.bankName + (card.isSpecialCard() ? "借记卡" : "信用卡"));
    lastNoView.setText("尾号" + card.cardLastNo);
    Drawable logo = new BankLogoLoader(getContext()).loadLogoForView(
        BankLogoLoader.composeKey(card.bankLogoUrl, card.bankCode), iconView);
    if (logo != null) {
      iconView.setBackgroundDrawable(logo);
    }
  }

  public void setItemPosition(int position) {
    // Positions 1 and 2 show the top divider and every other value hides it; the bottom divider is
    // shown for every position.
    dividerTop.setVisibility(position == 1 || position == 2 ? VISIBLE : GONE);
    dividerBottom.setVisibility(VISIBLE);
  }

  public void setMode(int mode) {
    arrowView.setVisibility(mode == 1 ? VISIBLE : GONE);
    checkView.setVisibility(GONE);
  }

  public void setSelectState(int state) {
    arrowView.setVisibility(state == 1 ? VISIBLE : GONE);
    // State 3 uses INVISIBLE, so the check keeps its layout space while hidden; any state other
    // than 1, 2 or 3 hides both the arrow and the check.
    checkView.setVisibility(state == 2 ? VISIBLE : state == 3 ? INVISIBLE : GONE);
  }
}
