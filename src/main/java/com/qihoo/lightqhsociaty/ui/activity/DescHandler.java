/*
 * Handler that finishes PurchaseDesActivity when it receives message 3; every other message code
 * is ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Handler;
import android.os.Message;

class DescHandler extends Handler {
    final PurchaseDesActivity activity;

    DescHandler(PurchaseDesActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.finish();
                break;
        }
    }
}
