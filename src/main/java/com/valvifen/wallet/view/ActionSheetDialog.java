/*
 * Full-screen dialog whose content is a sheet view that animates in and out. show opens the dialog
 * and starts the sheet's show animation 200 ms later through ShowSheetRunnable. dismiss does not
 * close at once: it asks the sheet to hide, and the sheet's DismissCallback later calls
 * dismissSafely, which closes the dialog. A click on the sheet view itself also calls dismiss.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvifen.wallet.QPWalletR$style;
import com.garvotor.framework.util.Utils;

public class ActionSheetDialog extends Dialog {
  Activity activity;
  QPWalletActionSheetView sheetView;
  
  public ActionSheetDialog(Context context) {
    super(context);
  }
  
  public ActionSheetDialog(Activity activity) {
    super(activity, QPWalletR$style.GarvoTorCustomDialogTheme);
    this.activity = activity;
    sheetView = new QPWalletActionSheetView(activity);
    sheetView.setOnClickListener(new DismissClickListener(this));
    setContentView(sheetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }
  
  /**
   * Does nothing unless the dialog is showing and the activity is still alive, and hides the input
   * method before closing.
   */
  public void dismissSafely() {
    if (isShowing() && !activity.isFinishing()) {
      Utils.hideInputMethod(activity);
      super.dismiss();
    }
  }
  
  public void addContent(View contentView, RelativeLayout.LayoutParams layoutParams,
      boolean playAnimation) {
    sheetView.removeAllViews();
    // The bottom rule is added to the caller's own params object, which pins the content to the
    // bottom of the sheet.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    sheetView.setPlayAnimation(playAnimation);
    sheetView.addView(contentView, layoutParams);
  }
  
  @Override
  public void dismiss() {
    if (!activity.isFinishing()) {
      sheetView.hideSheet(new DismissCallback(this));
    }
  }
  
  @Override
  public void show() {
    if (!activity.isFinishing()) {
      super.show();
    } else {
      return;
    }
    // new Handler() binds to the calling thread's looper, so show must be called on a thread that
    // has one, normally the main thread.
    new Handler().postDelayed(new ShowSheetRunnable(this), 200);
  }
}
