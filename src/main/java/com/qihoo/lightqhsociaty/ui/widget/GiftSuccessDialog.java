/*
 * Dialog shown after a gift is obtained: it displays the gift code text, copies it to the
 * clipboard, closes, or starts a game download. Everything is inflated and wired in the
 * constructor from the ItemInfo2 passed in, and onCreate only installs the view. The text shown
 * and copied is the info's getIcon value. The download takes its getUrl, getPrice, getExtra and
 * getDescription values.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.download.DownloadTask;
import com.qihoo.lightqhsociaty.entity.ItemInfo2;
import com.qihoo.lightqhsociaty.util.UiUtils;

public class GiftSuccessDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Read straight away in init, so a null info throws during construction.
     */
    private ItemInfo2 mGiftCodeInfo;

    private Context ctx;

    private TextView giftTextView;

    private Button copyBtn;
    private Button closeBtn;

    private TextView downGameView;

    View mView;
    LinearLayout yzmContainer;

    public GiftSuccessDialog(Context context, ItemInfo2 giftCodeInfo) {
        super(context);
        init(context, giftCodeInfo);
    }

    private void init(Context context, ItemInfo2 info) {
        ctx = context;
        mGiftCodeInfo = info;

        mView = LayoutInflater.from(ctx).inflate(R.layout.dialog_giftsuccess, null);

        giftTextView = (TextView) mView.findViewById(R.id.dialog_getgift_lbm);
        giftTextView.setText(mGiftCodeInfo.getIcon());

        copyBtn = (Button) mView.findViewById(R.id.dialog_getgift_copy);
        closeBtn = (Button) mView.findViewById(R.id.dialog_getgift_close);
        downGameView = (TextView) mView.findViewById(R.id.dialog_getgift_downgame);

        yzmContainer = (LinearLayout) mView.findViewById(R.id.dialog_getgift_yzm_container);
        // Posted so it runs after layout, when getLeft returns placed positions.
        yzmContainer.post(new Runnable() {
            @Override
            public void run() {
                // 验证码提示与容器左边缘对齐
                View yzmTip = mView.findViewById(R.id.dialog_getgift_yzmtip);
                if (yzmTip != null) {
                    int left0 = yzmContainer.getLeft();
                    int left1 = yzmTip.getLeft();
                    // A left of 0 on either view skips the adjustment.
                    if (left0 > 0 && left1 > 0) {
                        // The dip term converts 0 dp and adds nothing, so offset is the tip's left
                        // minus the container's left. Example: container at 40 and tip at 100 give
                        // offset 60, and a left margin of -60 pulls the tip 60 px left.
                        int offset = (int) (left1 - (left0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, ctx.getResources().getDisplayMetrics())));
                        if (offset > 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yzmTip.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.leftMargin = -offset;
                                yzmTip.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        });

        copyBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        downGameView.setOnClickListener(this);

    }

    private void copyToClipboard(String msg){
        // API 11 added android.content.ClipboardManager with ClipData; older releases only have
        // the text-only android.text.ClipboardManager.
        if(Build.VERSION.SDK_INT >=11 ){
            ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData  clipData = ClipData.newPlainText("giftcode", msg);
            cmb.setPrimaryClip(clipData);
        }else{
            android.text.ClipboardManager cmb = (android.text.ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(msg);
        }
        // Shown after either branch copies the text.
        UiUtils.showToast(ctx, "复制成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dialog_getgift_copy:
                 copyToClipboard(mGiftCodeInfo.getIcon());
                break;
            case R.id.dialog_getgift_close:
                dismiss();
                break;
            case R.id.dialog_getgift_downgame:
                // The dialog closes right after the task is started, without waiting for it.
                DownloadTask task = new DownloadTask(ctx, mGiftCodeInfo.getUrl(),mGiftCodeInfo.getPrice(),mGiftCodeInfo.getExtra(), mGiftCodeInfo.getDescription());
                task.execute();
                dismiss();
                break;
        }
    }
}
