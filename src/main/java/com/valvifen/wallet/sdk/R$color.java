/*
 * Color ids for the wallet screens, each equal to the R.color field of the same name; every name
 * here must exist there, or this class fails to compile.
 */
package com.valvifen.wallet.sdk;

import com.gl.lightqhsociaty_13268.R;

/**
 * The wallet's color ids, which have no fixed numbers: taken from the R that aapt generates.
 */
public final class R$color {
	/**
	 * The four qihoo_pay_frame_dialog ids, for divider, button, message and title.
	 */
	public static final int qihoo_pay_frame_dialog_divider = R.color.qihoo_pay_frame_dialog_divider;
	public static final int qihoo_pay_frame_dialog_font_button = R.color.qihoo_pay_frame_dialog_font_button;
	public static final int qihoo_pay_frame_dialog_font_message = R.color.qihoo_pay_frame_dialog_font_message;
	public static final int qihoo_pay_frame_dialog_font_title = R.color.qihoo_pay_frame_dialog_font_title;
	/**
	 * The qp_wallet_bg ids, covering activity, list item normal and pressed, and overlay item.
	 */
	public static final int qp_wallet_bg_activity = R.color.qp_wallet_bg_activity;
	public static final int qp_wallet_bg_listitem_normal = R.color.qp_wallet_bg_listitem_normal;
	public static final int qp_wallet_bg_listitem_press = R.color.qp_wallet_bg_listitem_press;
	public static final int qp_wallet_bg_overlay_item = R.color.qp_wallet_bg_overlay_item;
	public static final int qp_wallet_color_black = R.color.qp_wallet_color_black;
	public static final int qp_wallet_color_white = R.color.qp_wallet_color_white;
	/**
	 * The qp_wallet_font ids, from content through edit-text hint and title to tag, title and
	 * title bar, plus the tab text id.
	 */
	public static final int qp_wallet_font_content = R.color.qp_wallet_font_content;
	public static final int qp_wallet_font_edittext_inputhint = R.color.qp_wallet_font_edittext_inputhint;
	public static final int qp_wallet_font_edittext_title = R.color.qp_wallet_font_edittext_title;
	public static final int qp_wallet_font_hint = R.color.qp_wallet_font_hint;
	public static final int qp_wallet_font_tag = R.color.qp_wallet_font_tag;
	public static final int qp_wallet_font_title = R.color.qp_wallet_font_title;
	public static final int qp_wallet_font_titlebar = R.color.qp_wallet_font_titlebar;
	public static final int qp_wallet_tab_text_color = R.color.qp_wallet_tab_text_color;
	/**
	 * Button ids for the disabled, normal and pressed states, followed by the two theme ids.
	 */
	public static final int qp_wallet_theme_btn_disable_color = R.color.qp_wallet_theme_btn_disable_color;
	public static final int qp_wallet_theme_btn_normal_color = R.color.qp_wallet_theme_btn_normal_color;
	public static final int qp_wallet_theme_btn_press_color = R.color.qp_wallet_theme_btn_press_color;
	public static final int qp_wallet_theme_color = R.color.qp_wallet_theme_color;
	public static final int qp_wallet_theme_titlebar_color = R.color.qp_wallet_theme_titlebar_color;
}
