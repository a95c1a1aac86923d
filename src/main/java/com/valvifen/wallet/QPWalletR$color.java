/*
 * Mirrors the SDK's color resource IDs from R$color as public static ints so code in this package
 * can reach them without importing R$color. Each field takes its value in this class's static
 * initializer, and no initializer depends on another. The fields are not final, so an assignment
 * changes what later readers see without touching R$color.
 */
package com.valvifen.wallet;

import com.valvifen.wallet.sdk.R$color;

public final class QPWalletR$color {


	/**
	 * Each name here must exist in R$color exactly as written, or this file does not compile.
	 */
	public static int qihoo_pay_frame_dialog_divider = R$color.qihoo_pay_frame_dialog_divider;
	public static int qihoo_pay_frame_dialog_font_button = R$color.qihoo_pay_frame_dialog_font_button;
	public static int qihoo_pay_frame_dialog_font_message = R$color.qihoo_pay_frame_dialog_font_message;
	public static int qihoo_pay_frame_dialog_font_title = R$color.qihoo_pay_frame_dialog_font_title;


	public static int qp_wallet_bg_activity = R$color.qp_wallet_bg_activity;
	public static int qp_wallet_bg_listitem_normal = R$color.qp_wallet_bg_listitem_normal;
	public static int qp_wallet_bg_listitem_press = R$color.qp_wallet_bg_listitem_press;
	public static int qp_wallet_bg_overlay_item = R$color.qp_wallet_bg_overlay_item;
	public static int qp_wallet_color_black = R$color.qp_wallet_color_black;
	public static int qp_wallet_color_white = R$color.qp_wallet_color_white;
	/**
	 * This and the other plain font entries share names with fields of QPWalletR$dimen but come
	 * from R$color, so the two classes hold unrelated numbers for the same name.
	 */
	public static int qp_wallet_font_content = R$color.qp_wallet_font_content;
	public static int qp_wallet_font_edittext_inputhint = R$color.qp_wallet_font_edittext_inputhint;
	public static int qp_wallet_font_edittext_title = R$color.qp_wallet_font_edittext_title;
	public static int qp_wallet_font_hint = R$color.qp_wallet_font_hint;
	public static int qp_wallet_font_tag = R$color.qp_wallet_font_tag;
	public static int qp_wallet_font_title = R$color.qp_wallet_font_title;
	public static int qp_wallet_font_titlebar = R$color.qp_wallet_font_titlebar;
	public static int qp_wallet_tab_text_color = R$color.qp_wallet_tab_text_color;
	public static int qp_wallet_theme_btn_disable_color = R$color.qp_wallet_theme_btn_disable_color;
	public static int qp_wallet_theme_btn_normal_color = R$color.qp_wallet_theme_btn_normal_color;
	public static int qp_wallet_theme_btn_press_color = R$color.qp_wallet_theme_btn_press_color;
	public static int qp_wallet_theme_color = R$color.qp_wallet_theme_color;
	public static int qp_wallet_theme_titlebar_color = R$color.qp_wallet_theme_titlebar_color;


}
