/*
 * Dialog that shows the announcement text passed to its constructor. Tapping the tv_ok view hands
 * off to CloseAnnouncementListener, which reads the owner and context fields here to open
 * GHGonggaoActivity after dismissing.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public class AnnouncementDialog extends Dialog {
	final BaseAnnouncementActivity owner;
    Context context;
    String message;

    public AnnouncementDialog(BaseAnnouncementActivity baseAnnouncementActivity, Context context, String message, int themeResId) {
        super(context, themeResId);
        this.owner=baseAnnouncementActivity;
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gh_gonggao_dialog);
        ((TextView) findViewById(R.id.tv_gonggao)).setText(message);
        // The cast requires tv_ok in gh_gonggao_dialog to be a RelativeLayout; any other view type
        // throws ClassCastException when the dialog is created.
        RelativeLayout rlOk = (RelativeLayout) findViewById(R.id.tv_ok);
        rlOk.setOnClickListener(new CloseAnnouncementListener(this));
    }
}
