/*
 * Mirrors the SDK's view ID resources from R$id as public static ints, one field per name, so code
 * in this package can refer to IDs without importing the SDK's R classes. Each field takes the
 * R$id value when this class is first initialized, which happens on the first read of any field
 * here. The fields are not final: reassigning one changes the number every later reader gets but
 * leaves R$id as it was. The lines are grouped by prefix, and neither their order nor the grouping
 * affects any value.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$id;

/**
 * All members are static and the class is final; the default constructor still exists, but an
 * instance holds nothing of its own.
 */
public final class QPWalletR$id {

	/**
	 * Each name must appear in R$id spelled exactly as here, or this file fails to compile; a
	 * renamed SDK ID therefore shows up as a build error, not a wrong number.
	 */
	public static int btn_auth = R$id.btn_auth;
	public static int btn_captcha_resend = R$id.btn_captcha_resend;
	public static int btn_captcha_verify = R$id.btn_captcha_verify;
	public static int btn_charge_charge = R$id.btn_charge_charge;
	public static int btn_checkbankcardno = R$id.btn_checkbankcardno;
	public static int btn_dialog = R$id.btn_dialog;
	public static int btn_dialog_cancel = R$id.btn_dialog_cancel;
	public static int btn_dialog_confirm = R$id.btn_dialog_confirm;
	public static int btn_index_charge = R$id.btn_index_charge;
	public static int btn_index_whitdraw = R$id.btn_index_whitdraw;
	public static int btn_modify_phone_pwd = R$id.btn_modify_phone_pwd;
	public static int btn_pay = R$id.btn_pay;
	public static int btn_pay_result = R$id.btn_pay_result;
	public static int btn_retrieve = R$id.btn_retrieve;
	public static int btn_state_retry = R$id.btn_state_retry;
	public static int btn_title_back = R$id.btn_title_back;
	public static int btn_unbind = R$id.btn_unbind;
	public static int btn_verify_phone_pwd = R$id.btn_verify_phone_pwd;
	public static int btn_withdraw = R$id.btn_withdraw;
	public static int btn_withdraw_result = R$id.btn_withdraw_result;
	/**
	 * Entries sharing a middle part, such as paydialog, payment or withdraw, are linked by name
	 * only; each holds its own R$id number.
	 */
	public static int cb_paydialog_balance_check = R$id.cb_paydialog_balance_check;
	public static int cb_payment_check = R$id.cb_payment_check;
	public static int cb_withdraw_protocol = R$id.cb_withdraw_protocol;
	public static int fl_bill = R$id.fl_bill;
	public static int fl_pwdmodify = R$id.fl_pwdmodify;
	public static int fl_pwdset = R$id.fl_pwdset;
	public static int fl_withdraw = R$id.fl_withdraw;
	public static int iv_bindbankcard_icon = R$id.iv_bindbankcard_icon;
	public static int iv_dialog_back = R$id.iv_dialog_back;
	public static int iv_paydialog_payment_icon = R$id.iv_paydialog_payment_icon;
	public static int iv_payment_icon = R$id.iv_payment_icon;
	/**
	 * keyboard has no prefix like its neighbours but is read from R$id the same way.
	 */
	public static int keyboard = R$id.keyboard;
	/**
	 * The billdetail, dialog and withdraw_result names repeat across several prefixes; the ll_,
	 * tv_ and view_ forms are different IDs, so code must use the exact field it needs.
	 */
	public static int ll_billdetail_amount = R$id.ll_billdetail_amount;
	public static int ll_billdetail_content = R$id.ll_billdetail_content;
	public static int ll_billdetail_multcontent = R$id.ll_billdetail_multcontent;
	public static int ll_billdetail_status = R$id.ll_billdetail_status;
	public static int ll_dialog_btn_double = R$id.ll_dialog_btn_double;
	public static int ll_dialog_btn_single = R$id.ll_dialog_btn_single;
	public static int ll_dialog_container = R$id.ll_dialog_container;
	public static int ll_dialog_content = R$id.ll_dialog_content;
	public static int ll_index_overlay_bill = R$id.ll_index_overlay_bill;
	public static int ll_index_overlay_mybankcard = R$id.ll_index_overlay_mybankcard;
	public static int ll_index_overlay_passwordmanager = R$id.ll_index_overlay_passwordmanager;
	public static int ll_mybankcard_container_credit = R$id.ll_mybankcard_container_credit;
	public static int ll_mybankcard_container_debit = R$id.ll_mybankcard_container_debit;
	public static int ll_pay_result_amount = R$id.ll_pay_result_amount;
	public static int ll_paydialog_pwd = R$id.ll_paydialog_pwd;
	public static int ll_retrieve_container = R$id.ll_retrieve_container;
	public static int ll_title_custom = R$id.ll_title_custom;
	public static int ll_title_right = R$id.ll_title_right;
	public static int ll_withdraw_result_amount = R$id.ll_withdraw_result_amount;
	public static int ll_withdraw_result_desc = R$id.ll_withdraw_result_desc;
	public static int ll_withdraw_result_time = R$id.ll_withdraw_result_time;
	/**
	 * The three pwdv_ entries are distinct IDs even though their names differ only in the middle
	 * part.
	 */
	public static int pwdv_modify_phone_pwd = R$id.pwdv_modify_phone_pwd;
	public static int pwdv_paydialog_pwd = R$id.pwdv_paydialog_pwd;
	public static int pwdv_verify_phone_pwd = R$id.pwdv_verify_phone_pwd;
	/**
	 * qpbbc_withdraw and the qpet_ entries after it are copied like every other field; their
	 * prefixes mean nothing to this class.
	 */
	public static int qpbbc_withdraw = R$id.qpbbc_withdraw;
	public static int qpet_auth_id = R$id.qpet_auth_id;
	public static int qpet_auth_name = R$id.qpet_auth_name;
	public static int qpet_bankcardpay_cvv2 = R$id.qpet_bankcardpay_cvv2;
	public static int qpet_bankcardpay_date = R$id.qpet_bankcardpay_date;
	public static int qpet_bankcardpay_id = R$id.qpet_bankcardpay_id;
	public static int qpet_bankcardpay_name = R$id.qpet_bankcardpay_name;
	public static int qpet_bankcardpay_no = R$id.qpet_bankcardpay_no;
	public static int qpet_bankcardpay_phone = R$id.qpet_bankcardpay_phone;
	public static int qpet_captcha = R$id.qpet_captcha;
	public static int qpet_charge_amount = R$id.qpet_charge_amount;
	public static int qpet_checkbankcardno_card = R$id.qpet_checkbankcardno_card;
	public static int qpet_withdraw_amount = R$id.qpet_withdraw_amount;
	public static int qpet_withdraw_bankcard = R$id.qpet_withdraw_bankcard;
	public static int qpet_withdraw_cardphone = R$id.qpet_withdraw_cardphone;
	public static int qpet_withdraw_id = R$id.qpet_withdraw_id;
	public static int qpet_withdraw_name = R$id.qpet_withdraw_name;
	/**
	 * refresh_bill is a plain R$id copy; nothing here ties it to fl_bill or the tv_bill_ entries.
	 */
	public static int refresh_bill = R$id.refresh_bill;
	public static int rl_paydialog_balance = R$id.rl_paydialog_balance;
	public static int rl_paydialog_payment = R$id.rl_paydialog_payment;
	public static int rl_pwdmanage_modify = R$id.rl_pwdmanage_modify;
	public static int rl_pwdmanage_retrieve = R$id.rl_pwdmanage_retrieve;
	/**
	 * The four limit names here each have a tv_ twin further down with its own ID; the rl_ and tv_
	 * forms are never interchangeable.
	 */
	public static int rl_unbindbankcard_bill_limit = R$id.rl_unbindbankcard_bill_limit;
	public static int rl_unbindbankcard_day_limit = R$id.rl_unbindbankcard_day_limit;
	public static int rl_unbindbankcard_daymonth_limit = R$id.rl_unbindbankcard_daymonth_limit;
	public static int rl_unbindbankcard_month_limit = R$id.rl_unbindbankcard_month_limit;
	/**
	 * state_state and stateview are two separate IDs with similar names; reading one never yields
	 * the other.
	 */
	public static int state_state = R$id.state_state;
	public static int stateview = R$id.stateview;
	public static int sv_mybankcard = R$id.sv_mybankcard;
	/**
	 * titlebar, titlebar_title and tv_title_name below are three distinct IDs, each copied from
	 * its own R$id field.
	 */
	public static int titlebar = R$id.titlebar;
	public static int titlebar_title = R$id.titlebar_title;
	/**
	 * The tv_ block is the largest group; fields sharing a stem with an earlier ll_ or rl_ entry
	 * still hold separate numbers.
	 */
	public static int tv_bankcardpay_hint = R$id.tv_bankcardpay_hint;
	public static int tv_bill_all = R$id.tv_bill_all;
	public static int tv_bill_income = R$id.tv_bill_income;
	public static int tv_bill_outcome = R$id.tv_bill_outcome;
	public static int tv_bill_record_name = R$id.tv_bill_record_name;
	public static int tv_bill_record_price = R$id.tv_bill_record_price;
	public static int tv_bill_record_refund = R$id.tv_bill_record_refund;
	public static int tv_bill_record_time = R$id.tv_bill_record_time;
	public static int tv_billdetail_amount = R$id.tv_billdetail_amount;
	public static int tv_billdetail_amount_hint = R$id.tv_billdetail_amount_hint;
	public static int tv_billdetail_status = R$id.tv_billdetail_status;
	public static int tv_billdetail_time = R$id.tv_billdetail_time;
	public static int tv_bindbankcard_lastno = R$id.tv_bindbankcard_lastno;
	public static int tv_bindbankcard_name = R$id.tv_bindbankcard_name;
	public static int tv_captcha_hint = R$id.tv_captcha_hint;
	public static int tv_dialog_title = R$id.tv_dialog_title;
	public static int tv_faq = R$id.tv_faq;
	public static int tv_index_banlance = R$id.tv_index_banlance;
	public static int tv_index_hint = R$id.tv_index_hint;
	public static int tv_modify_phone_pwd_hint = R$id.tv_modify_phone_pwd_hint;
	public static int tv_mybankcard_hint = R$id.tv_mybankcard_hint;
	public static int tv_mybankcard_hint_credit = R$id.tv_mybankcard_hint_credit;
	public static int tv_mybankcard_hint_debit = R$id.tv_mybankcard_hint_debit;
	public static int tv_pay_amount_lab = R$id.tv_pay_amount_lab;
	/**
	 * tv_pay_result, v_pay_result and btn_pay_result share a stem but are three separate IDs.
	 */
	public static int tv_pay_result = R$id.tv_pay_result;
	public static int tv_pay_result_amount = R$id.tv_pay_result_amount;
	public static int tv_paydialog_amount = R$id.tv_paydialog_amount;
	public static int tv_paydialog_balance = R$id.tv_paydialog_balance;
	public static int tv_paydialog_can_balance = R$id.tv_paydialog_can_balance;
	public static int tv_paydialog_payment_desc = R$id.tv_paydialog_payment_desc;
	public static int tv_paydialog_payment_name = R$id.tv_paydialog_payment_name;
	public static int tv_payment_desc = R$id.tv_payment_desc;
	public static int tv_payment_name = R$id.tv_payment_name;
	public static int tv_protocol = R$id.tv_protocol;
	public static int tv_pwd_lab = R$id.tv_pwd_lab;
	public static int tv_state_empty = R$id.tv_state_empty;
	public static int tv_state_error = R$id.tv_state_error;
	public static int tv_title_name = R$id.tv_title_name;
	public static int tv_unbindbankcard_bill_limit = R$id.tv_unbindbankcard_bill_limit;
	public static int tv_unbindbankcard_day_limit = R$id.tv_unbindbankcard_day_limit;
	public static int tv_unbindbankcard_daymonth_limit = R$id.tv_unbindbankcard_daymonth_limit;
	public static int tv_unbindbankcard_month_limit = R$id.tv_unbindbankcard_month_limit;
	public static int tv_verify_phone_pwd_hint = R$id.tv_verify_phone_pwd_hint;
	public static int tv_withdraw_hint = R$id.tv_withdraw_hint;
	public static int tv_withdraw_result_amount = R$id.tv_withdraw_result_amount;
	public static int tv_withdraw_result_desc = R$id.tv_withdraw_result_desc;
	public static int tv_withdraw_result_time = R$id.tv_withdraw_result_time;
	public static int tv_withdraw_unbound_hint = R$id.tv_withdraw_unbound_hint;
	/**
	 * The short v_ prefix here and the longer view_ prefix below are separate names in R$id;
	 * nothing maps one onto the other.
	 */
	public static int v_pay_result = R$id.v_pay_result;
	public static int v_paydialog_divider = R$id.v_paydialog_divider;
	public static int v_withdraw_result = R$id.v_withdraw_result;
	public static int view_billdetail_status = R$id.view_billdetail_status;
	public static int view_bindbankcard_arrow = R$id.view_bindbankcard_arrow;
	public static int view_bindbankcard_check = R$id.view_bindbankcard_check;
	public static int view_bindbankcard_divider_bottom = R$id.view_bindbankcard_divider_bottom;
	public static int view_bindbankcard_divider_top = R$id.view_bindbankcard_divider_top;
	public static int view_payment_divider_bottom = R$id.view_payment_divider_bottom;
	public static int view_title_back = R$id.view_title_back;
	/**
	 * A new ID alias must exist in R$id under the same name before it can be added here.
	 */
	public static int wv_web = R$id.wv_web;
}
