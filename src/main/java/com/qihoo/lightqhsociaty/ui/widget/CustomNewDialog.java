/*
 * An AlertDialog whose content is a custom layout with a body text and two buttons. Both buttons
 * report clicks to one listener, passing the dialog and the clicked view, so the listener tells
 * them apart by the view. The layout is inflated in field initializers, which run after the
 * AlertDialog constructor, so getContext is already set. The inflated layout becomes the content
 * in onCreate.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public final class CustomNewDialog extends AlertDialog implements View.OnClickListener {
    private View mView = View.inflate(getContext(), R.layout.custom_new_dialog, null);
    private TextView mTextView = ((TextView) this.mView.findViewById(R.id.text_body_tv));
    private Button leftBtn = ((Button) this.mView.findViewById(R.id.dialog_left_btn));
    private Button rightBtn = ((Button) this.mView.findViewById(R.id.dialog_right_btn));
    private DialogClickListener listener;

    public CustomNewDialog(Context context) {
        super(context);
        this.leftBtn.setOnClickListener(this);
        this.rightBtn.setOnClickListener(this);
    }

    public final void setBodyText(String text) {
        // Null or empty text is ignored and the previous text stays.
        if ((this.mTextView == null) || (TextUtils.isEmpty(text))) {
            return;
        }
        this.mTextView.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Clicks before a listener is set do nothing. The dialog is not dismissed here; that is
        // left to the listener.
        if (this.listener != null)
            this.listener.click(this, view);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Replaces AlertDialog's standard layout with the inflated custom view.
        setContentView(this.mView);
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.listener = dialogClickListener;
    }

    public interface DialogClickListener {
        void click(DialogInterface dialog, View view);
    }
}
