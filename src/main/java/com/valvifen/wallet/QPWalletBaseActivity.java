/*
 * Base for every wallet screen. onCreate registers the activity in the shared ActivityStack under
 * getTag and subscribes a BalanceReceiver, and onDestroy undoes both. setContentView wraps the
 * page in a QPWalletRootView and lays a hidden, full-size loading overlay over it, which
 * showInLoadingView fills and shows. The activity holds at most one message dialog, one progress
 * dialog and one popup; showing a new message dialog or popup dismisses the old one. The back key
 * first closes the popup, then the overlay, then asks onCustomKeyDown, and the static finish
 * helpers close groups of activities through the stack.
 */
package com.valvifen.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.request.model.QPWalletAuthModel;
import com.valvifen.wallet.view.ActionSheetDialog;
import com.valvifen.wallet.view.QPWalletRootView;
import com.valvifen.wallet.view.SizedLayoutParams;
import com.valvifen.wallet.view.TitleContentDialog;
import com.valvifen.wallet.view.TouchCoverLayout;
import com.valvifen.wallet.toast.ToastHelper;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestManager;
import com.garvotor.framework.ui.OnViewClickListener;
import com.garvotor.framework.ui.view.LoadingDialog;
import com.garvotor.framework.util.Utils;

public class QPWalletBaseActivity extends BaseActivity implements WalletPage {
    private static final String   TAG                   = "QPWalletActivity";

    public static QPWalletAuthModel authModel              = null;

    private QPWalletRootView      rootView;
    private ToastHelper           toast;
    private LoadingDialog         progressDialog;
    private TouchCoverLayout      loadingView;
    private TitleContentDialog    messageDialog;
    private ActionSheetDialog     popupDialog;
    private BalanceReceiver       balanceReceiver;
    /**
     * Set by the last showInLoadingViewOf call. When false, back is still consumed while the
     * overlay shows, but the overlay stays up.
     */
    private boolean               dismissOnBack;
    /**
     * One stack for all wallet activities; every static finish helper below works on it.
     */
    private static ActivityStack  activityStack         = new ActivityStack();

    /**
     * Finishes the wallet pages from the first match on, the top activity included.
     *
     * @see WalletPage
     */
    public static void finishWalletPages() {
        activityStack.finishActivities(WalletPage.class, false);
    }

    /**
     * Keeps the top activity and finishes from the first default-tagged activity that declares a
     * matching interface, upward.
     */
    public static void finishActivitiesOf(Class activityClass) {
        finishActivities(activityClass, true);
    }

    public static void finishActivities(Class activityClass, boolean keepCurrent) {
        activityStack.finishActivities(activityClass, keepCurrent);
    }

    /**
     * Every stacked activity implements WalletPage and is matched without a tag check, so the root
     * matches. All activities therefore finish, except the top one when keepCurrent is true.
     */
    public static void finishWalletActivities(boolean keepCurrent) {
        activityStack.finishActivities(WalletPage.class, keepCurrent);
    }

    public static QPWalletBaseActivity getTopActivity() {
        return activityStack.getTopActivity();
    }

    public static int getActivityCount() {
        return activityStack.getActivityCount();
    }

    /**
     * Stored with the activity in onCreate. Pages that return another tag are passed over by
     * finishActivities and finishActivitiesOf, which ask for the default tag.
     */
    protected String getTag() {
        return "DEFAULT_TAG";
    }

    private void initLoadingView() {
        attachLoadingView();
    }

    /**
     * Needs rootView, so setContentView must have run first. The overlay is created once and
     * hidden. It is then detached from any earlier parent and added last to rootView, so it lies
     * above the page and fills it.
     */
    private void attachLoadingView() {
        if (loadingView == null) {
            loadingView = new TouchCoverLayout(this, true);
            loadingView.setVisibility(View.GONE);
        } else {
            rootView.removeView(loadingView);
        }
        try {
            if (loadingView.getParent() != null) {
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            }
        } catch (Exception e) {
        }
        rootView.addView(loadingView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    public void showMessage(final int resId) {
        showMessageDialog(this.getString(resId));
    }

    /**
     * Throws a RuntimeException if QPWalletEnv.registHelper has not been called or stop has
     * cleared it.
     */
    protected final QPWalletHelper getWalletHelper() {
        return QPWalletEnv.getInstance().getWalletHelper();
    }

    /**
     * Each activity keeps one ToastHelper, built with the first context passed; later contexts are
     * not used. cancelAll runs first, so earlier toasts are withdrawn before this one shows.
     */
    public void showToastResource(Context context, int resId) {
        if (toast == null) {
            toast = ToastHelper.makeText(context, "", ToastHelper.STYLE_INFO);
            toast.setGravity(Gravity.BOTTOM);
        }
        ToastHelper.cancelAll();
        toast.setText2(resId);
        toast.show();
    }

    /**
     * Same flow as showToastResource, but the text is set through setText3.
     */
    public void showToastText(Context context, String message) {
        if (toast == null) {
            toast = ToastHelper.makeText(context, "", ToastHelper.STYLE_INFO);
            toast.setGravity(Gravity.BOTTOM);
        }
        ToastHelper.cancelAll();
        toast.setText3(message);
        toast.show();
    }

    /**
     * Brings up the home screen with no transition; this activity is not finished and stays on the
     * stack.
     */
    public void navigateHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Only a popup that is showing at call time gets the listener; otherwise the call has no
     * effect.
     */
    public void setOnPopupDismissListener(DialogInterface.OnDismissListener listener) {
        if (isPopupShowing()) {
            popupDialog.setOnDismissListener(listener);
        }
    }

    /**
     * Dialogs are dismissed before super.finish, while isFinishing is still false, because the
     * showing checks return false once finishing has begun. The push-right animation mirrors the
     * push-left one in startActivityForResult.
     */
    @Override
    public void finish() {
        if (isProgressDialogShowing()) {
            progressDialog.dismissIfShowing();
        }
        if (isPopupShowing()) {
            popupDialog.dismissSafely();
        }
        if (isMessageDialogShowing()) {
            messageDialog.dismissDialog();
        }
        super.finish();
        super.overridePendingTransition(QPWalletR.anim.qihoo_pay_frame_activity_anim_push_right_in, QPWalletR.anim.qihoo_pay_frame_activity_anim_push_right_out);
    }

    /**
     * Closes the child started with requestCode after dismissing this activity's progress and
     * message dialogs.
     */
    @Override
    public void finishActivity(int requestCode) {
        if (isProgressDialogShowing()) {
            progressDialog.dismissIfShowing();
        }
        if (isMessageDialogShowing()) {
            messageDialog.dismissDialog();
        }
        super.finishActivity(requestCode);
        super.overridePendingTransition(QPWalletR.anim.qihoo_pay_frame_activity_anim_push_right_in, QPWalletR.anim.qihoo_pay_frame_activity_anim_push_right_out);
    }

    /**
     * Also false once the activity is finishing, so dismiss calls are skipped from then on.
     */
    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing() && !isFinishing();
    }

    public boolean isMessageDialogShowing() {
        return messageDialog != null && messageDialog.isShowing() && !isFinishing();
    }

    public boolean isPopupShowing() {
        return popupDialog != null && popupDialog.isShowing() && !isFinishing();
    }

    /**
     * Back will hide this overlay.
     */
    public void showInLoadingView(View view, RelativeLayout.LayoutParams params) {
        showInLoadingViewOf(view, params, true);
    }

    /**
     * Clears the overlay, then adds view as its only child. view is first detached from any
     * parent, since a View can have only one.
     */
    public void showInLoadingViewOf(View view, RelativeLayout.LayoutParams params, boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        if (loadingView == null) {
            attachLoadingView();
        } else {
            loadingView.removeAllViews();
        }
        try {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }
        loadingView.addView(view, params);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void onBroadcastReceived(Intent intent) {}

    /**
     * isShown is true only when the overlay and all its ancestors are visible.
     */
    public boolean isLoadingViewShown() {
        return loadingView != null && loadingView.isShown();
    }

    /**
     * Only hides the overlay; its child stays until the next showInLoadingViewOf clears it.
     */
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog cannot be cancelled by back. Its confirm button starts login with request code 1,
     * which onActivityResult handles.
     */
    public void showMessageDialog(String message) {
        showTextDialogFull(getString(QPWalletR.string.qp_wallet_app_name), false, message,
                getString(QPWalletR.string.qihoo_pay_frame_dialog_confirm), new LoginClickListener(this), null, null);
    }

    public void dismissMessageDialog() {
        if (isMessageDialogShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * Hides the keyboard, then creates a dialog only when none is showing, so repeated calls do
     * not stack dialogs.
     */
    public void showProgressDialog() {
        Utils.hideInputMethod(this);
        if (!isProgressDialogShowing()) {
            progressDialog = new LoadingDialog(this);
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (isProgressDialogShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupDialog.dismiss();
        }
    }

    /**
     * Tells whether at most one wallet activity is on the stack.
     */
    public boolean isOnlyActivity() {
        return activityStack.isRootOnly();
    }

    /**
     * cancelAll withdraws all ToastHelper toasts, but it runs only once this activity has made its
     * own toast.
     */
    public void dismissToast() {
        if (toast != null) {
            ToastHelper.cancelAll();
        }
    }

    /**
     * Creates a new dialog popped upon the whole window.
     *
     * @param cancelable
     *            whether hitting back button will take any action.
     */
    public void showCustomDialog(String title, boolean cancelable, View contentView) {
        showCustomDialogWithButton(title, cancelable, contentView, getString(QPWalletR.string.qihoo_pay_frame_dialog_confirm), new DismissClickListener(this));
    }

    public void showCustomDialogWithButton(String title, boolean cancelable, View contentView, String confirmMessage, OnViewClickListener confirmListener) {
        showCustomDialogFull(title, cancelable, contentView, confirmMessage, confirmListener, null, null);
    }

    /**
     * The previous message dialog is dismissed before the field is overwritten, so only one is
     * ever held. The shorter overloads pass null for the cancel text and listener.
     */
    public void showCustomDialogFull(String title, boolean cancelable, View contentView, String confirmMessage, OnViewClickListener confirmListener, String cancelMessage, OnViewClickListener cancelListener) {
        dismissMessageDialog();
        Utils.hideInputMethod(this);
        messageDialog = new TitleContentDialog(this);
        messageDialog.setTitle(title);
        messageDialog.setContentView(contentView);
        messageDialog.setCancelable(cancelable);
        messageDialog.setConfirmButton(confirmMessage, confirmListener);
        messageDialog.setCancelButton(cancelMessage, cancelListener);
        messageDialog.show();
    }

    public void showTextDialog(final String title, final boolean cancelable, final String message, final String confirmMessage, final OnViewClickListener confirmListener) {
        showTextDialogFull(title, cancelable, message, confirmMessage, confirmListener, null, null);
    }

    /**
     * Wraps message in a TextView with 15dip text and a 1.2 line-spacing multiplier, and uses it
     * as the dialog content.
     */
    public void showTextDialogFull(final String title, final boolean cancelable, final String message, final String confirmMessage, final OnViewClickListener confirmListener, final String cancelMessage,
                                   final OnViewClickListener cancelListener) {
        TextView content = new TextView(this);
        content.setTextColor(getResources().getColor(QPWalletR.color.qp_wallet_font_content));
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        content.setLineSpacing(0, 1.2f);
        content.setText(message);
        showCustomDialogFull(title, cancelable, content, confirmMessage, confirmListener, cancelMessage, cancelListener);
    }

    /**
     * Hook for subclasses: return true to consume the key; the default returns false, so onKeyDown
     * carries on.
     */
    public boolean onCustomKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showPopup(View contentView, RelativeLayout.LayoutParams params) {
        showPopupOf(contentView, params, true);
    }

    /**
     * cancelable goes to addContent, while the dialog itself is always cancelable. The previous
     * popup is dismissed first.
     */
    public void showPopupOf(View contentView, RelativeLayout.LayoutParams params, boolean cancelable) {
        dismissPopup();
        Utils.hideInputMethod(this);
        popupDialog = new ActionSheetDialog(this);
        popupDialog.addContent(contentView, params, cancelable);
        popupDialog.setCancelable(true);
        popupDialog.show();
    }

    /**
     * Request code 1 is the login started by LoginClickListener. Whatever the result code, any
     * page other than the index and pay activities then finishes every wallet activity, itself
     * included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (!(this instanceof QPWalletIndexActivity))
            {
                if (!(this instanceof QPWalletPayActivity)) {
                    finishWalletPages();
                }
            }
        }
    }

    /**
     * getTag runs here, inside a subclass's call to super.onCreate, so it must not depend on
     * fields set later in that subclass's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.pushActivityWithTag(this, getTag());
        balanceReceiver = new BalanceReceiver(this);
        registerReceiver(balanceReceiver, WalletBroadcasts.createBalanceFilter());
    }

    @Override
    protected void onDestroy() {
        // Taken off the stack first, so the finish helpers no longer see it.
        activityStack.removeActivity(this);
        RequestManager.cancelAll(this);
        try {
            // Any exception, for example from a receiver that was never registered, is logged
            // instead of thrown.
            unregisterReceiver(balanceReceiver);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.e("Base:onKeyDown", "KEYCODE_BACK");
        // Only the first back press (repeat count 0) passes through popup, overlay, then
        // onCustomKeyDown, in that order. Repeated back events and other keys go straight to
        // onCustomKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isPopupShowing()) {
                dismissPopup();
                return true;
            } else if (isLoadingViewShown()) {
                if (dismissOnBack) {
                    hideLoadingView();
                }
                // The overlay swallows back even when it is not to be hidden.
                return true;
            } else if (onCustomKeyDown(KeyEvent.KEYCODE_BACK, event)) {
                return true;
            }
        } else if (onCustomKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and hands the view to the override below, so it gets wrapped as
        // well.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // A new root is built on each call; the page fills it, and the loading overlay is
        // re-attached above it.
        rootView = new QPWalletRootView(this);
        rootView.addView(view, new SizedLayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        initLoadingView();
        super.setContentView(rootView);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The push-left animation applies to every launch, including launches made through
        // ActivityLauncher.
        super.overridePendingTransition(QPWalletR.anim.qihoo_pay_frame_activity_anim_push_left_in, QPWalletR.anim.qihoo_pay_frame_activity_anim_push_left_out);
    }
}
