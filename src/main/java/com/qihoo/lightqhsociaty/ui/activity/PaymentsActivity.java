/*
 * Shows a voucher's description and price taken from the launching intent and offers two payment
 * options. Picking one posts a PayRequest that carries that option's channel string on the shared
 * event bus and closes the screen, while the title's back button just closes it. The activity
 * registers itself on the bus in onCreate, after its views and listeners are set.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;

import net.renrira.gameunion.chatservice.BusProvider;

/**
 * 付款
 */
public class PaymentsActivity extends BaseAnnouncementActivity {

    private RelativeLayout payLayout;
    private RelativeLayout pay360Layout;
    private CustomTitle titleBar;
    String description;
    String price;

    public static Intent newIntent(Context context, String desc, String money) {
        Intent intent = new Intent(context, PaymentsActivity.class);
        intent.putExtra("desc", desc);
        intent.putExtra("money", money);
        return intent;

    }

    private void initViews() {
        titleBar = (CustomTitle) findViewById(R.id.payment_title);
        titleBar.showLeftButton();
        titleBar.hiddenRightButton();
        titleBar.setTitleValue("游戏代金券");
        // Both extras must be non-empty; if either is missing, neither field is read and both stay
        // null.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("desc")) && !TextUtils.isEmpty(getIntent().getStringExtra("money"))) {
            description = getIntent().getStringExtra("desc");
            price = getIntent().getStringExtra("money");
        }
        TextView desc = (TextView) findViewById(R.id.tv_desc);
        TextView cost = (TextView) findViewById(R.id.tv_price);
        desc.setText(description);
        cost.setText(price);
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        pay360Layout = (RelativeLayout) findViewById(R.id.rl_360pay);
    }

    private void bindListeners() {
        titleBar.getLeft_btn().setOnClickListener(this);
        payLayout.setOnClickListener(this);
        pay360Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches the click by view id against the title button and the two layouts; any other id
        // is ignored.
        if (v.getId() == titleBar.getLeft_btn().getId()) {
            this.finish();
        } else if (v.getId() == payLayout.getId()) {
            BusProvider.getInstance().post(new PayRequest(this,"alipay"));
            this.finish();
        } else if (v.getId() == pay360Layout.getId()) {
            BusProvider.getInstance().post(new PayRequest(this,"360securepay"));
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payments);
        initViews();
        bindListeners();

        BusProvider.getInstance().register(this);
    }

}
