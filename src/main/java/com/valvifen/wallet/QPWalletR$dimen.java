/*
 * Mirrors the SDK's dimension resource IDs from R$dimen as public static ints, filled once when
 * the class is first initialized. Each initializer reads only its own R$dimen field, so reordering
 * the lines changes no value.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$dimen;

public final class QPWalletR$dimen {

	/**
	 * The int is the resource ID that R$dimen assigns, not a measured size.
	 */
	public static int spacing_small = R$dimen.spacing_small;

	/**
	 * The font message entry has a same-named field in QPWalletR$color holding a different ID;
	 * pick the class by the resource type wanted.
	 */
	public static int qihoo_pay_frame_dialog_font_message = R$dimen.qihoo_pay_frame_dialog_font_message;
	public static int qihoo_pay_frame_dialog_margin = R$dimen.qihoo_pay_frame_dialog_margin;

	/**
	 * Widths and heights are separate fields even for the same item; nothing here pairs them, so
	 * code needing both must read each one.
	 */
	public static int qp_wallet_bankcard_choose_height = R$dimen.qp_wallet_bankcard_choose_height;
	public static int qp_wallet_bankcard_choose_width = R$dimen.qp_wallet_bankcard_choose_width;
	public static int qp_wallet_bill_tab_height = R$dimen.qp_wallet_bill_tab_height;
	public static int qp_wallet_dialog_back_height = R$dimen.qp_wallet_dialog_back_height;
	public static int qp_wallet_dialog_back_width = R$dimen.qp_wallet_dialog_back_width;
	/**
	 * The five plain font entries from here to the titlebar one also exist by name in
	 * QPWalletR$color, where they hold color IDs instead.
	 */
	public static int qp_wallet_font_content = R$dimen.qp_wallet_font_content;
	public static int qp_wallet_font_hint = R$dimen.qp_wallet_font_hint;
	public static int qp_wallet_font_tag = R$dimen.qp_wallet_font_tag;
	public static int qp_wallet_font_title = R$dimen.qp_wallet_font_title;
	public static int qp_wallet_font_titlebar = R$dimen.qp_wallet_font_titlebar;
	public static int qp_wallet_half_height_btn = R$dimen.qp_wallet_half_height_btn;
	public static int qp_wallet_height_btn = R$dimen.qp_wallet_height_btn;
	public static int qp_wallet_height_edittext = R$dimen.qp_wallet_height_edittext;
	public static int qp_wallet_height_titlebar = R$dimen.qp_wallet_height_titlebar;
	public static int qp_wallet_margin_activity_edge = R$dimen.qp_wallet_margin_activity_edge;
	public static int qp_wallet_margin_btn = R$dimen.qp_wallet_margin_btn;
	public static int qp_wallet_margin_dialog_edge = R$dimen.qp_wallet_margin_dialog_edge;
	public static int qp_wallet_margin_dialog_loss_edge = R$dimen.qp_wallet_margin_dialog_loss_edge;
	public static int qp_wallet_margin_edittext = R$dimen.qp_wallet_margin_edittext;
	public static int qp_wallet_margin_line = R$dimen.qp_wallet_margin_line;
	public static int qp_wallet_payment_choose_height = R$dimen.qp_wallet_payment_choose_height;
	public static int qp_wallet_payment_choose_width = R$dimen.qp_wallet_payment_choose_width;
	public static int qp_wallet_protocol_height = R$dimen.qp_wallet_protocol_height;
	public static int qp_wallet_protocol_width = R$dimen.qp_wallet_protocol_width;
	public static int qp_wallet_trade_status_height = R$dimen.qp_wallet_trade_status_height;
	public static int qp_wallet_trade_status_width = R$dimen.qp_wallet_trade_status_width;




}
