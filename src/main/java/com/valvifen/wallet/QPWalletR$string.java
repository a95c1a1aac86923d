/*
 * Mirrors the SDK's string resource IDs from R$string as public static ints so code in this
 * package can name its texts. Each field is an int ID taken from the same-named R$string field
 * during this class's static initialization; it is not the text itself, and this class never
 * resolves one. Because the fields are not final, an assignment to one changes what later readers
 * get, while R$string keeps its own value.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$string;

/**
 * The class is final with only static members; its default constructor yields an object with no
 * state.
 */
public final class QPWalletR$string {

	/**
	 * The confirm and cancel entries are listed in that order here, which has no effect: each
	 * initializer reads only its own R$string field.
	 */
	public static int qihoo_pay_frame_dialog_confirm = R$string.qihoo_pay_frame_dialog_confirm;
	public static int qihoo_pay_frame_dialog_cancel = R$string.qihoo_pay_frame_dialog_cancel;

	/**
	 * From here the names keep the SDK's qp_wallet_ prefix unchanged, so each field can be found
	 * by the same name in R$string.
	 */
	public static int qp_wallet_app_name = R$string.qp_wallet_app_name;
	public static int qp_wallet_auth = R$string.qp_wallet_auth;
	public static int qp_wallet_bill = R$string.qp_wallet_bill;
	public static int qp_wallet_captcha = R$string.qp_wallet_captcha;
	public static int qp_wallet_captcha_inputhint = R$string.qp_wallet_captcha_inputhint;
	public static int qp_wallet_captcha_invalid = R$string.qp_wallet_captcha_invalid;
	public static int qp_wallet_charge = R$string.qp_wallet_charge;
	public static int qp_wallet_charge_amount_hint = R$string.qp_wallet_charge_amount_hint;
	public static int qp_wallet_done = R$string.qp_wallet_done;
	/**
	 * The three error entries are separate IDs; nothing here chooses among them for a given
	 * failure.
	 */
	public static int qp_wallet_error_account_invalid = R$string.qp_wallet_error_account_invalid;
	public static int qp_wallet_error_data_invalid = R$string.qp_wallet_error_data_invalid;
	public static int qp_wallet_error_sign_invalid = R$string.qp_wallet_error_sign_invalid;
	public static int qp_wallet_faq = R$string.qp_wallet_faq;
	public static int qp_wallet_index_banlance = R$string.qp_wallet_index_banlance;
	public static int qp_wallet_index_support = R$string.qp_wallet_index_support;
	/**
	 * Read from R$string like its neighbours, so it is a string resource ID rather than a number
	 * computed in code.
	 */
	public static int qp_wallet_mpack_version = R$string.qp_wallet_mpack_version;
	public static int qp_wallet_mybankcard = R$string.qp_wallet_mybankcard;
	public static int qp_wallet_mybankcard_hint_unbind = R$string.qp_wallet_mybankcard_hint_unbind;
	public static int qp_wallet_mybankcard_unbind = R$string.qp_wallet_mybankcard_unbind;
	public static int qp_wallet_mybankcard_unbind_hint = R$string.qp_wallet_mybankcard_unbind_hint;
	public static int qp_wallet_next = R$string.qp_wallet_next;
	/**
	 * The password entries from here on are independent IDs; grouping by the password_ prefix is
	 * by name only.
	 */
	public static int qp_wallet_password_invalid = R$string.qp_wallet_password_invalid;
	public static int qp_wallet_password_modify_hint = R$string.qp_wallet_password_modify_hint;
	public static int qp_wallet_password_modify_success = R$string.qp_wallet_password_modify_success;
	public static int qp_wallet_password_phonepwd_modify = R$string.qp_wallet_password_phonepwd_modify;
	public static int qp_wallet_password_phonepwd_retrieve = R$string.qp_wallet_password_phonepwd_retrieve;
	public static int qp_wallet_password_phonepwd_set = R$string.qp_wallet_password_phonepwd_set;
	public static int qp_wallet_password_reset_success = R$string.qp_wallet_password_reset_success;
	public static int qp_wallet_password_set_first = R$string.qp_wallet_password_set_first;
	public static int qp_wallet_password_set_nosame = R$string.qp_wallet_password_set_nosame;
	public static int qp_wallet_password_set_second = R$string.qp_wallet_password_set_second;
	public static int qp_wallet_password_toosimple = R$string.qp_wallet_password_toosimple;
	public static int qp_wallet_passwordmanager = R$string.qp_wallet_passwordmanager;
	/**
	 * The pay entries run through to the title hints; hint and invalid pairs such as the id or
	 * name ones are separate IDs with no link between them here.
	 */
	public static int qp_wallet_pay_amount_invalid = R$string.qp_wallet_pay_amount_invalid;
	public static int qp_wallet_pay_bankcard_credit = R$string.qp_wallet_pay_bankcard_credit;
	public static int qp_wallet_pay_bankcard_debit = R$string.qp_wallet_pay_bankcard_debit;
	public static int qp_wallet_pay_bankcardno_invalid = R$string.qp_wallet_pay_bankcardno_invalid;
	public static int qp_wallet_pay_cardno_hint = R$string.qp_wallet_pay_cardno_hint;
	public static int qp_wallet_pay_creditcvv2_invalid = R$string.qp_wallet_pay_creditcvv2_invalid;
	public static int qp_wallet_pay_creditdate_invalid = R$string.qp_wallet_pay_creditdate_invalid;
	public static int qp_wallet_pay_cvv2_hint = R$string.qp_wallet_pay_cvv2_hint;
	public static int qp_wallet_pay_date_hint = R$string.qp_wallet_pay_date_hint;
	public static int qp_wallet_pay_failed = R$string.qp_wallet_pay_failed;
	public static int qp_wallet_pay_giveup = R$string.qp_wallet_pay_giveup;
	public static int qp_wallet_pay_id_hint = R$string.qp_wallet_pay_id_hint;
	public static int qp_wallet_pay_id_invalid = R$string.qp_wallet_pay_id_invalid;
	public static int qp_wallet_pay_mobile_invalid = R$string.qp_wallet_pay_mobile_invalid;
	public static int qp_wallet_pay_name_hint = R$string.qp_wallet_pay_name_hint;
	public static int qp_wallet_pay_name_invalid = R$string.qp_wallet_pay_name_invalid;
	public static int qp_wallet_pay_phone_hint = R$string.qp_wallet_pay_phone_hint;
	public static int qp_wallet_pay_rebind_giveup = R$string.qp_wallet_pay_rebind_giveup;
	public static int qp_wallet_pay_result = R$string.qp_wallet_pay_result;
	public static int qp_wallet_pay_result_title = R$string.qp_wallet_pay_result_title;
	public static int qp_wallet_pay_sms_success = R$string.qp_wallet_pay_sms_success;
	public static int qp_wallet_pay_state_cancel = R$string.qp_wallet_pay_state_cancel;
	public static int qp_wallet_pay_timeout = R$string.qp_wallet_pay_timeout;
	public static int qp_wallet_pay_title_add = R$string.qp_wallet_pay_title_add;
	public static int qp_wallet_pay_title_hint_bankcardno = R$string.qp_wallet_pay_title_hint_bankcardno;
	public static int qp_wallet_pay_title_hint_bankpay = R$string.qp_wallet_pay_title_hint_bankpay;
	public static int qp_wallet_pay_title_hint_bankpay_rebind = R$string.qp_wallet_pay_title_hint_bankpay_rebind;
	/**
	 * This protocol entry and the withdraw one below are distinct IDs with no relation kept by
	 * this class.
	 */
	public static int qp_wallet_protocol = R$string.qp_wallet_protocol;
	public static int qp_wallet_retrieve_hint = R$string.qp_wallet_retrieve_hint;
	public static int qp_wallet_retrieve_title = R$string.qp_wallet_retrieve_title;
	/**
	 * The state entries include a loading one whose name also appears in QPWalletR$layout; there
	 * it holds a layout ID, here a string ID.
	 */
	public static int qp_wallet_state_error_empty = R$string.qp_wallet_state_error_empty;
	public static int qp_wallet_state_error_hint = R$string.qp_wallet_state_error_hint;
	public static int qp_wallet_state_error_retry = R$string.qp_wallet_state_error_retry;
	public static int qp_wallet_state_loading = R$string.qp_wallet_state_loading;
	/**
	 * The withdraw entries close the list; a new string alias must first exist in R$string under
	 * the same name or this file will not compile.
	 */
	public static int qp_wallet_withdraw = R$string.qp_wallet_withdraw;
	public static int qp_wallet_withdraw_amount_hint = R$string.qp_wallet_withdraw_amount_hint;
	public static int qp_wallet_withdraw_auth = R$string.qp_wallet_withdraw_auth;
	public static int qp_wallet_withdraw_bankcard_hint = R$string.qp_wallet_withdraw_bankcard_hint;
	public static int qp_wallet_withdraw_giveup = R$string.qp_wallet_withdraw_giveup;
	public static int qp_wallet_withdraw_id_hint = R$string.qp_wallet_withdraw_id_hint;
	public static int qp_wallet_withdraw_name_hint = R$string.qp_wallet_withdraw_name_hint;
	public static int qp_wallet_withdraw_protocol = R$string.qp_wallet_withdraw_protocol;
	public static int qp_wallet_withdraw_result = R$string.qp_wallet_withdraw_result;
	public static int qp_wallet_withdraw_verifyauth = R$string.qp_wallet_withdraw_verifyauth;
	public static int qp_wallet_withdraw_verifyphonepwd = R$string.qp_wallet_withdraw_verifyphonepwd;
}
