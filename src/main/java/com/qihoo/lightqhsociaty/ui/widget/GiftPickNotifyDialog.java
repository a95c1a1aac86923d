/*
 * Modal notice with a message, a background image and a coloured content area, closed by its
 * single confirm button. The view is inflated and wired in the constructor, so the setters can be
 * called before show. onCreate then installs that view at three quarters of the screen width, with
 * height wrapping the content.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.util.UiUtils;

public final class GiftPickNotifyDialog extends AlertDialog
        implements View.OnClickListener {

    private TextView msgView;
    private TextView comfirmView;
    private ImageView contentBgView;
    private LinearLayout contentColorView;// gift_pick_content_color

    private View mView;
    private Context ctx;

    public GiftPickNotifyDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.ctx = context;
        mView = LayoutInflater.from(context).inflate(
                R.layout.dialog_gift_pick, null);
        msgView = (TextView) mView.findViewById(R.id.gift_pick_msg);
        comfirmView = (TextView) mView.findViewById(R.id.gift_pick_comfirm);
        contentBgView = (ImageView) mView.findViewById(R.id.gift_pick_content_bg);
        contentColorView = (LinearLayout) mView.findViewById(R.id.gift_pick_content_color);

        comfirmView.setOnClickListener(this);

    }

    /**
     * Only the confirm button is registered with this listener; any other id falls through to the
     * empty default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gift_pick_comfirm:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080 px wide screen gives 810 px; the int cast drops any fraction.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                (int) (UiUtils.getScreenWidth(ctx) * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mView, layoutParams);
    }

    public void setContentBg(int resId) {
        contentBgView.setBackgroundResource(resId);
    }

    /**
     * Takes a resource id for setBackgroundResource, not an ARGB colour value.
     */
    public void setContentBgColor(int resId){
        contentColorView.setBackgroundResource(resId);
    }

    public void setContentTextColor(String color){
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException on
        // an unknown format.
        msgView.setTextColor(Color.parseColor(color));
    }

    public void setMessage(String msg) {
        msgView.setText(msg);
    }

}
