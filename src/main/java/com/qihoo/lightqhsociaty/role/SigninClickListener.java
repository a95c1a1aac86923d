/*
 * Opens the sign-in screen on click and hides the red dot inside the clicked view.
 */
package com.qihoo.lightqhsociaty.role;

import android.content.Context;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.SigninActivity;

/**
 * 签到按钮点击监听器.
 */
class SigninClickListener implements View.OnClickListener {

    final GameRoleView owner;

    SigninClickListener(GameRoleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        context.startActivity(SigninActivity.createIntent(context));
        // 消失小红点
        View findViewById = v.findViewById(R.id.image_dot);
        findViewById.setVisibility(View.INVISIBLE);
    }

}
