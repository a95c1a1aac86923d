/*
 * Mirrors the SDK's layout resource IDs from R$layout as public static ints, filled from the
 * same-named R$layout fields when this class is first initialized. The fields hold IDs only;
 * inflating a layout is left to whoever reads them, and reassigning a field here changes what
 * later readers get without affecting R$layout.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$layout;

/**
 * Final and wholly static; an instance of it carries no data.
 */
public final class QPWalletR$layout {

	/**
	 * app_toast sits outside the qp_wallet_ naming but is read from R$layout the same way.
	 */
	public static int app_toast = R$layout.app_toast;

	public static int qp_wallet_auth_activity = R$layout.qp_wallet_auth_activity;
	public static int qp_wallet_bankcardpay_activity = R$layout.qp_wallet_bankcardpay_activity;
	public static int qp_wallet_bill_activity = R$layout.qp_wallet_bill_activity;
	/**
	 * The three entries ending in _cen are separate layouts with their own IDs; the suffix means
	 * nothing to this class.
	 */
	public static int qp_wallet_billrecord_detail_activity_cen = R$layout.qp_wallet_billrecord_detail_activity_cen;
	public static int qp_wallet_billrecord_fragment_cen = R$layout.qp_wallet_billrecord_fragment_cen;
	public static int qp_wallet_billrecord_list_item_cen = R$layout.qp_wallet_billrecord_list_item_cen;
	public static int qp_wallet_bindcard_view = R$layout.qp_wallet_bindcard_view;
	public static int qp_wallet_captcha_activity = R$layout.qp_wallet_captcha_activity;
	public static int qp_wallet_charge_activity = R$layout.qp_wallet_charge_activity;
	public static int qp_wallet_checkcardno_activity = R$layout.qp_wallet_checkcardno_activity;
	public static int qp_wallet_index_activity = R$layout.qp_wallet_index_activity;
	public static int qp_wallet_index_overlay_more = R$layout.qp_wallet_index_overlay_more;
	public static int qp_wallet_managebankcard_activity = R$layout.qp_wallet_managebankcard_activity;
	public static int qp_wallet_modify_phone_pwd_fragment = R$layout.qp_wallet_modify_phone_pwd_fragment;
	public static int qp_wallet_pay_dialog = R$layout.qp_wallet_pay_dialog;
	public static int qp_wallet_pay_result_activity = R$layout.qp_wallet_pay_result_activity;
	public static int qp_wallet_payment_view = R$layout.qp_wallet_payment_view;
	public static int qp_wallet_phonepwd_actionsheet_keyboard = R$layout.qp_wallet_phonepwd_actionsheet_keyboard;
	public static int qp_wallet_pwdmanage_activity = R$layout.qp_wallet_pwdmanage_activity;
	public static int qp_wallet_pwdmodify_activity = R$layout.qp_wallet_pwdmodify_activity;
	public static int qp_wallet_pwdset_activity = R$layout.qp_wallet_pwdset_activity;
	public static int qp_wallet_retrievephonepwd_activity = R$layout.qp_wallet_retrievephonepwd_activity;
	public static int qp_wallet_sms_dialog = R$layout.qp_wallet_sms_dialog;
	/**
	 * Of the three state layouts, the loading one shares its name with a field in QPWalletR$string
	 * that holds a string ID, not this layout ID.
	 */
	public static int qp_wallet_state_empty = R$layout.qp_wallet_state_empty;
	public static int qp_wallet_state_error = R$layout.qp_wallet_state_error;
	public static int qp_wallet_state_loading = R$layout.qp_wallet_state_loading;
	public static int qp_wallet_titlebar = R$layout.qp_wallet_titlebar;
	public static int qp_wallet_titlecontent_dialog = R$layout.qp_wallet_titlecontent_dialog;
	public static int qp_wallet_unbindbankcard_activity = R$layout.qp_wallet_unbindbankcard_activity;
	public static int qp_wallet_verify_phone_pwd_fragment = R$layout.qp_wallet_verify_phone_pwd_fragment;
	public static int qp_wallet_web_activity = R$layout.qp_wallet_web_activity;
	public static int qp_wallet_withdraw_activity = R$layout.qp_wallet_withdraw_activity;
	public static int qp_wallet_withdraw_bindcard_fragment = R$layout.qp_wallet_withdraw_bindcard_fragment;
	public static int qp_wallet_withdraw_result_activity = R$layout.qp_wallet_withdraw_result_activity;

	/**
	 * Kept apart by a blank line but initialized the same way; a new layout alias must also exist
	 * in R$layout under the same name.
	 */
	public static int qp_wallet_withdraw_unbound_fragment = R$layout.qp_wallet_withdraw_unbound_fragment;

}
