/*
 * Re-exports the SDK's six animation resource IDs from R$anim as public static ints, each copied
 * once when this class is first initialized.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$anim;

public final class QPWalletR$anim{

	/**
	 * Values come only from R$anim, so renaming an entry there stops this file from compiling.
	 */
	public static int qihoo_pay_frame_activity_anim_push_left_in = R$anim.qihoo_pay_frame_activity_anim_push_left_in;
	public static int qihoo_pay_frame_activity_anim_push_left_out = R$anim.qihoo_pay_frame_activity_anim_push_left_out;
	public static int qihoo_pay_frame_activity_anim_push_right_in = R$anim.qihoo_pay_frame_activity_anim_push_right_in;
	public static int qihoo_pay_frame_activity_anim_push_right_out = R$anim.qihoo_pay_frame_activity_anim_push_right_out;

	public static int toast_enter = R$anim.toast_enter;
	public static int toast_exit = R$anim.toast_exit;
}
