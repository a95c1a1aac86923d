/*
 * Click handler that calls loadShareInfo on QRcodeActivity again, restarting the share-info
 * request.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

class FailClickCallback implements View.OnClickListener {
    final QRcodeActivity activity;

    FailClickCallback(QRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadShareInfo();
    }
}
