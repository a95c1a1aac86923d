/*
 * Mirrors the SDK's drawable resource IDs from R$drawable as public static ints for code in this
 * package. Every field is assigned in the static initializer from the same-named R$drawable field,
 * so the values equal the SDK's as long as nothing reassigns these non-final fields. A write here
 * never changes R$drawable, since ints are copied by value. Fields are grouped by name prefix
 * only, which has no effect at run time.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$drawable;

/**
 * The class is final and all its members are static, so the default constructor it gets creates an
 * object with no state of its own.
 */
public final class QPWalletR$drawable {

	/**
	 * The two loading entries are separate IDs; holding one gives no way to reach the other.
	 */
	public static int qihoo_pay_frame_img_loading_small_board = R$drawable.qihoo_pay_frame_img_loading_small_board;
	public static int qihoo_pay_frame_img_loading_small_bar = R$drawable.qihoo_pay_frame_img_loading_small_bar;

	/**
	 * One field per bank icon name in R$drawable plus an entry ending in _other; this class maps
	 * no bank or card to any of them, so choosing an icon is up to the caller.
	 */
	public static int qihoo_pay_plugin_img_bankicon_abc = R$drawable.qihoo_pay_plugin_img_bankicon_abc;
	public static int qihoo_pay_plugin_img_bankicon_bcm = R$drawable.qihoo_pay_plugin_img_bankicon_bcm;
	public static int qihoo_pay_plugin_img_bankicon_bob = R$drawable.qihoo_pay_plugin_img_bankicon_bob;
	public static int qihoo_pay_plugin_img_bankicon_boc = R$drawable.qihoo_pay_plugin_img_bankicon_boc;
	public static int qihoo_pay_plugin_img_bankicon_bos = R$drawable.qihoo_pay_plugin_img_bankicon_bos;
	public static int qihoo_pay_plugin_img_bankicon_ccb = R$drawable.qihoo_pay_plugin_img_bankicon_ccb;
	public static int qihoo_pay_plugin_img_bankicon_ceb = R$drawable.qihoo_pay_plugin_img_bankicon_ceb;
	public static int qihoo_pay_plugin_img_bankicon_cib = R$drawable.qihoo_pay_plugin_img_bankicon_cib;
	public static int qihoo_pay_plugin_img_bankicon_cmb = R$drawable.qihoo_pay_plugin_img_bankicon_cmb;
	public static int qihoo_pay_plugin_img_bankicon_cmbc = R$drawable.qihoo_pay_plugin_img_bankicon_cmbc;
	public static int qihoo_pay_plugin_img_bankicon_ecitic = R$drawable.qihoo_pay_plugin_img_bankicon_ecitic;
	public static int qihoo_pay_plugin_img_bankicon_gdb = R$drawable.qihoo_pay_plugin_img_bankicon_gdb;
	public static int qihoo_pay_plugin_img_bankicon_hxb = R$drawable.qihoo_pay_plugin_img_bankicon_hxb;
	public static int qihoo_pay_plugin_img_bankicon_hzbank = R$drawable.qihoo_pay_plugin_img_bankicon_hzbank;
	public static int qihoo_pay_plugin_img_bankicon_icbc = R$drawable.qihoo_pay_plugin_img_bankicon_icbc;
	public static int qihoo_pay_plugin_img_bankicon_njcb = R$drawable.qihoo_pay_plugin_img_bankicon_njcb;
	public static int qihoo_pay_plugin_img_bankicon_other = R$drawable.qihoo_pay_plugin_img_bankicon_other;
	public static int qihoo_pay_plugin_img_bankicon_pingan = R$drawable.qihoo_pay_plugin_img_bankicon_pingan;
	public static int qihoo_pay_plugin_img_bankicon_psbc = R$drawable.qihoo_pay_plugin_img_bankicon_psbc;
	public static int qihoo_pay_plugin_img_bankicon_spdb = R$drawable.qihoo_pay_plugin_img_bankicon_spdb;


	/**
	 * The names from here on keep the qp_wallet_ prefix of R$drawable unchanged, so a search for
	 * the SDK name also finds its alias.
	 */
	public static int qp_wallet_bg_dialog = R$drawable.qp_wallet_bg_dialog;
	public static int qp_wallet_bg_edittext = R$drawable.qp_wallet_bg_edittext;
	public static int qp_wallet_bg_footer = R$drawable.qp_wallet_bg_footer;
	public static int qp_wallet_bg_footer_nor = R$drawable.qp_wallet_bg_footer_nor;
	public static int qp_wallet_bg_footer_press = R$drawable.qp_wallet_bg_footer_press;
	public static int qp_wallet_bg_index_overlay_more = R$drawable.qp_wallet_bg_index_overlay_more;
	public static int qp_wallet_bg_list_item = R$drawable.qp_wallet_bg_list_item;
	public static int qp_wallet_bg_overlay_item_selector = R$drawable.qp_wallet_bg_overlay_item_selector;
	public static int qp_wallet_btn_dialog_left_nor = R$drawable.qp_wallet_btn_dialog_left_nor;
	public static int qp_wallet_btn_dialog_right_nor = R$drawable.qp_wallet_btn_dialog_right_nor;
	public static int qp_wallet_btn_dialog_whole_nor = R$drawable.qp_wallet_btn_dialog_whole_nor;
	/**
	 * The general button set has disable, normal, press and selector entries as four independent
	 * IDs; reading the selector does not give access to the state IDs listed beside it.
	 */
	public static int qp_wallet_btn_general_disable = R$drawable.qp_wallet_btn_general_disable;
	public static int qp_wallet_btn_general_normal = R$drawable.qp_wallet_btn_general_normal;
	public static int qp_wallet_btn_general_press = R$drawable.qp_wallet_btn_general_press;
	public static int qp_wallet_btn_general_selector = R$drawable.qp_wallet_btn_general_selector;
	/**
	 * The resend and withdraw sets follow the same normal, press and selector pattern, each again
	 * three separate fields.
	 */
	public static int qp_wallet_btn_resend_normal = R$drawable.qp_wallet_btn_resend_normal;
	public static int qp_wallet_btn_resend_press = R$drawable.qp_wallet_btn_resend_press;
	public static int qp_wallet_btn_resend_selector = R$drawable.qp_wallet_btn_resend_selector;
	public static int qp_wallet_btn_titlebar = R$drawable.qp_wallet_btn_titlebar;
	public static int qp_wallet_btn_titlebar_back = R$drawable.qp_wallet_btn_titlebar_back;
	public static int qp_wallet_btn_titlebar_more = R$drawable.qp_wallet_btn_titlebar_more;
	public static int qp_wallet_btn_titlebar_press = R$drawable.qp_wallet_btn_titlebar_press;
	public static int qp_wallet_btn_withdraw_normal = R$drawable.qp_wallet_btn_withdraw_normal;
	public static int qp_wallet_btn_withdraw_press = R$drawable.qp_wallet_btn_withdraw_press;
	public static int qp_wallet_btn_withdraw_selector = R$drawable.qp_wallet_btn_withdraw_selector;
	/**
	 * Despite the font in its name, this entry is read from R$drawable, so it holds a drawable ID.
	 */
	public static int qp_wallet_font_withdraw_selector = R$drawable.qp_wallet_font_withdraw_selector;
	public static int qp_wallet_img_arrow_bankcard = R$drawable.qp_wallet_img_arrow_bankcard;
	public static int qp_wallet_img_bill_upload = R$drawable.qp_wallet_img_bill_upload;
	public static int qp_wallet_img_header_feature_external_gray = R$drawable.qp_wallet_img_header_feature_external_gray;
	public static int qp_wallet_img_header_feature_internal_gray = R$drawable.qp_wallet_img_header_feature_internal_gray;
	public static int qp_wallet_img_index_wallet = R$drawable.qp_wallet_img_index_wallet;
	public static int qp_wallet_img_paydialog_arrow = R$drawable.qp_wallet_img_paydialog_arrow;
	public static int qp_wallet_img_state_empty = R$drawable.qp_wallet_img_state_empty;
	public static int qp_wallet_img_state_refresh = R$drawable.qp_wallet_img_state_refresh;
	/**
	 * A new drawable alias must also exist in R$drawable under the same name before it can be
	 * added here.
	 */
	public static int qp_wallet_toast_frame = R$drawable.qp_wallet_toast_frame;
}
