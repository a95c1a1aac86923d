/*
 * Animation ids for the wallet, each equal to the R.anim field of the same name, so renaming or
 * removing one of those animations breaks compilation here.
 */
package com.valvifen.wallet.sdk;

import com.gl.lightqhsociaty_13268.R;

/**
 * The wallet's anim ids, which have no fixed numbers: taken from the R that aapt generates.
 */
public final class R$anim {
	public static final int qihoo_pay_frame_activity_anim_push_left_in = R.anim.qihoo_pay_frame_activity_anim_push_left_in;
	public static final int qihoo_pay_frame_activity_anim_push_left_out = R.anim.qihoo_pay_frame_activity_anim_push_left_out;
	public static final int qihoo_pay_frame_activity_anim_push_right_in = R.anim.qihoo_pay_frame_activity_anim_push_right_in;
	public static final int qihoo_pay_frame_activity_anim_push_right_out = R.anim.qihoo_pay_frame_activity_anim_push_right_out;
	public static final int toast_enter = R.anim.toast_enter;
	public static final int toast_exit = R.anim.toast_exit;
}
