/*
 * Fragment base for wallet pages. It shows toasts the same way QPWalletBaseActivity does and sends
 * its activity launches to the host activity.
 */
package com.valvifen.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;

import com.valvifen.wallet.toast.ToastHelper;

public class WalletFragment extends Fragment {

    /**
     *
     * @return the activity containing the fragment. It is convenient if your activities are all instances of {@link QPWalletBaseActivity QPWalletBaseActivity}.
     */
    public QPWalletBaseActivity getWalletActivity()
    {
        // Throws ClassCastException if the host is not a QPWalletBaseActivity, and returns null
        // before the fragment is attached.
        return (QPWalletBaseActivity) this.getActivity();
    }

	/**
	 * Created lazily with the first context passed to either toast method.
	 */
	private ToastHelper toast;

    public void showToastResource(Context context, int resId)
    {
        if (toast == null) {
            toast = ToastHelper.makeText(context, "", ToastHelper.STYLE_INFO);
            toast.setGravity(Gravity.BOTTOM);
        }
        // Withdraws earlier ToastHelper toasts before the new text shows.
        ToastHelper.cancelAll();
        toast.setText2(resId);
        toast.show();
    }

    public void showToastText(Context context, String message) {
        if (toast == null) {
            toast = ToastHelper.makeText(context, "", ToastHelper.STYLE_INFO);
            toast.setGravity(Gravity.BOTTOM);
        }
        ToastHelper.cancelAll();
        toast.setText3(message);
        toast.show();
    }

	@Override
	public void startActivity(Intent intent) {
		// Launched by the host activity instead of through the fragment.
		this.getActivity().startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Goes through the host activity, so the result reaches the host's onActivityResult rather
		// than this fragment's, and a QPWalletBaseActivity host adds its push-left animation.
		ActivityLauncher.startActivityForResult(this.getActivity(), intent, requestCode);
	}
}
