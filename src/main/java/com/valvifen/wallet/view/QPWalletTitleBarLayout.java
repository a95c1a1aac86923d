/*
 * Title bar with a back button, a title text, a custom-view slot and a right-hand slot, all looked
 * up by id after inflation. onFinishInflate wires the title and back clicks, then marks the bar
 * ready under lock. setTitle and setCustomView wait on lock until that flag is set. The other
 * setters use the child fields directly, so they need inflation to have finished.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.garvotor.framework.ui.ViewClickListener;
import com.garvotor.framework.util.Utils;

public class QPWalletTitleBarLayout extends RelativeLayout {
  private TextView titleView;
  private LinearLayout customContainer;
  private LinearLayout rightContainer;
  /**
   * Guarded by lock and set once, in onFinishInflate.
   */
  private boolean ready;
  private Object lock = new Object();
  View backButton;
  
  public QPWalletTitleBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The ready flag is set and waiters are woken only after the child lookups below.
    backButton = findViewById(QPWalletR$id.btn_title_back);
    titleView = (TextView) findViewById(QPWalletR$id.tv_title_name);
    customContainer = (LinearLayout) findViewById(QPWalletR$id.ll_title_custom);
    rightContainer = (LinearLayout) findViewById(QPWalletR$id.ll_title_right);
    // Tapping the title forwards to the back button while that button is visible.
    titleView.setOnClickListener(new TitleTextClickListener(this));
    backButton.setOnClickListener(new BackClickListener(this));
    synchronized (lock) {
      ready = true;
      lock.notifyAll();
    }
  }
  
  public void setTitle(final String title) {
    synchronized (lock) {
      // An interrupt is swallowed and the wait goes on until ready is set.
      while (!ready) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    }
    titleView.setText(title);
    // The title and the custom view exclude each other: each setter clears the other.
    customContainer.removeAllViews();
  }
  
  public void setBackIcon(int iconResId) {
    backButton.findViewById(QPWalletR$id.view_title_back).setBackgroundResource(iconResId);
  }
  
  public void setRightIcon(int iconResId, View.OnClickListener l) {
    rightContainer.removeAllViews();
    View icon = new View(getContext());
    icon.setBackgroundResource(iconResId);
    // The icon is sized 12.0F by 21.0F through Utils.dip2px, and the listener goes on the whole
    // container.
    rightContainer.addView(icon, new RelativeLayout.LayoutParams(Utils.dip2px(getContext(), 12.0F),
        Utils.dip2px(getContext(), 21.0F)));
    rightContainer.setOnClickListener(l);
  }
  
  public void setCustomView(final View view) {
    synchronized (lock) {
      while (!ready) {
        try {
          lock.wait();
        } catch (InterruptedException e) {
          // ignore
        }
      }
    }
    customContainer.removeAllViews();
    customContainer.addView(view);
    titleView.setText(null);
  }
  
  public void setRightViewSized(View view, int width, int height, OnClickListener l) {
    rightContainer.removeAllViews();
    // Reuses the container's own params object, including its position rules, so the new view sits
    // where the container was. The view is added to the bar itself, and the container is hidden.
    LayoutParams paras = (LayoutParams) rightContainer.getLayoutParams();
    paras.width = width;
    paras.height = height;
    paras.rightMargin = Utils.dip2px(getContext(), 10.0F);
    addView(view, paras);
    view.setOnClickListener(l);
    rightContainer.setVisibility(GONE);
  }
  
  public void setRightView(View view, View.OnClickListener l) {
    rightContainer.removeAllViews();
    rightContainer.addView(view);
    rightContainer.setOnClickListener(l);
  }
  
  public void setBackListener(ViewClickListener l) {
    // Replaces the BackClickListener, which also changes what a tap on the title does.
    backButton.setOnClickListener(l);
  }
  
  public void setBackHidden(boolean hidden) {
    backButton.setVisibility(hidden ? GONE : VISIBLE);
  }
  
  public void setRightVisible(boolean visible) {
    rightContainer.setVisibility(visible ? VISIBLE : GONE);
  }
  
}
