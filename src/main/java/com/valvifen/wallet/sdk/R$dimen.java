/*
 * Holds integer resource IDs for dimension values, one public static final int per named dimen, so
 * code can pass a constant to Android's resource lookups instead of a literal number. Nothing here
 * is computed or mutable: the class is only a table of constants, read wherever a dimension
 * resource is needed. Each number must equal the ID the packaged resource table gives that name,
 * or a lookup returns a different resource or fails.
 */
package com.valvifen.wallet.sdk;

/**
 * Declared final with nothing but constants, so it is never subclassed and carries no instance
 * state; the $ is part of the class name itself, so Java code refers to it as R$dimen.
 */
public final class R$dimen {
	/**
	 * Each field is a static final int with a constant initializer, so Java inlines the number
	 * into every class that reads it at compile time; changing a value here reaches those callers
	 * only after they are recompiled too.
	 */
	public static final int abc_action_bar_content_inset_material = 2131230720;
	public static final int abc_action_bar_default_height_material = 2131230721;
	public static final int abc_action_bar_default_padding_material = 2131230722;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131230723;
	public static final int abc_action_bar_navigation_padding_start_material = 2131230724;
	public static final int abc_action_bar_overflow_padding_end_material = 2131230725;
	public static final int abc_action_bar_overflow_padding_start_material = 2131230726;
	public static final int abc_action_bar_progress_bar_size = 2131230727;
	public static final int abc_action_bar_stacked_max_height = 2131230728;
	public static final int abc_action_bar_stacked_tab_max_width = 2131230729;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230730;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131230731;
	public static final int abc_action_button_min_height_material = 2131230732;
	public static final int abc_action_button_min_width_material = 2131230733;
	public static final int abc_action_button_min_width_overflow_material = 2131230734;
	public static final int abc_alert_dialog_button_bar_height = 2131230735;
	public static final int abc_button_inset_horizontal_material = 2131230736;
	public static final int abc_button_inset_vertical_material = 2131230737;
	public static final int abc_button_padding_horizontal_material = 2131230738;
	public static final int abc_button_padding_vertical_material = 2131230739;
	public static final int abc_config_prefDialogWidth = 2131230740;
	public static final int abc_control_corner_material = 2131230741;
	public static final int abc_control_inset_material = 2131230742;
	public static final int abc_control_padding_material = 2131230743;
	public static final int abc_dialog_list_padding_vertical_material = 2131230744;
	public static final int abc_dialog_min_width_major = 2131230745;
	public static final int abc_dialog_min_width_minor = 2131230746;
	public static final int abc_dialog_padding_material = 2131230747;
	public static final int abc_dialog_padding_top_material = 2131230748;
	public static final int abc_disabled_alpha_material_dark = 2131230749;
	public static final int abc_disabled_alpha_material_light = 2131230750;
	public static final int abc_dropdownitem_icon_width = 2131230751;
	public static final int abc_dropdownitem_text_padding_left = 2131230752;
	public static final int abc_dropdownitem_text_padding_right = 2131230753;
	public static final int abc_edit_text_inset_bottom_material = 2131230754;
	public static final int abc_edit_text_inset_horizontal_material = 2131230755;
	public static final int abc_edit_text_inset_top_material = 2131230756;
	public static final int abc_floating_window_z = 2131230757;
	public static final int abc_list_item_padding_horizontal_material = 2131230758;
	public static final int abc_panel_menu_list_width = 2131230759;
	public static final int abc_search_view_preferred_width = 2131230760;
	public static final int abc_search_view_text_min_width = 2131230761;
	public static final int abc_switch_padding = 2131230762;
	public static final int abc_text_size_body_1_material = 2131230763;
	public static final int abc_text_size_body_2_material = 2131230764;
	public static final int abc_text_size_button_material = 2131230765;
	public static final int abc_text_size_caption_material = 2131230766;
	public static final int abc_text_size_display_1_material = 2131230767;
	public static final int abc_text_size_display_2_material = 2131230768;
	public static final int abc_text_size_display_3_material = 2131230769;
	public static final int abc_text_size_display_4_material = 2131230770;
	public static final int abc_text_size_headline_material = 2131230771;
	public static final int abc_text_size_large_material = 2131230772;
	public static final int abc_text_size_medium_material = 2131230773;
	public static final int abc_text_size_menu_material = 2131230774;
	public static final int abc_text_size_small_material = 2131230775;
	public static final int abc_text_size_subhead_material = 2131230776;
	public static final int abc_text_size_subtitle_material_toolbar = 2131230777;
	public static final int abc_text_size_title_material = 2131230778;
	public static final int abc_text_size_title_material_toolbar = 2131230779;
	/**
	 * Numbering jumps here: the previous entry is 2131230779 and this one is 2131230784, a step of
	 * 5, so an ID cannot be derived by adding an offset to a neighbouring field.
	 */
	public static final int dialog_fixed_height_major = 2131230784;
	public static final int dialog_fixed_height_minor = 2131230785;
	public static final int dialog_fixed_width_major = 2131230786;
	public static final int dialog_fixed_width_minor = 2131230787;
	public static final int disabled_alpha_material_dark = 2131230788;
	public static final int disabled_alpha_material_light = 2131230789;
	/**
	 * Another jump, from 2131230789 to 2131230812 (a step of 23); within each run, such as
	 * 2131230812 to 2131230814 for these three entries, values rise by exactly 1.
	 */
	public static final int notification_large_icon_height = 2131230812;
	public static final int notification_large_icon_width = 2131230813;
	public static final int notification_subtext_size = 2131230814;
	/**
	 * From here to the end the IDs form one unbroken run, 2131230855 through 2131230883, 29 values
	 * in field order.
	 */
	public static final int qihoo_pay_frame_dialog_font_message = 2131230855;
	public static final int qihoo_pay_frame_dialog_margin = 2131230856;
	/**
	 * Height and width are separate IDs (2131230857 and 2131230858) even where the names pair up;
	 * each must be looked up on its own, since nothing here links the two.
	 */
	public static final int qp_wallet_bankcard_choose_height = 2131230857;
	public static final int qp_wallet_bankcard_choose_width = 2131230858;
	public static final int qp_wallet_bill_tab_height = 2131230859;
	public static final int qp_wallet_dialog_back_height = 2131230860;
	public static final int qp_wallet_dialog_back_width = 2131230861;
	public static final int qp_wallet_font_content = 2131230862;
	public static final int qp_wallet_font_hint = 2131230863;
	public static final int qp_wallet_font_tag = 2131230864;
	public static final int qp_wallet_font_title = 2131230865;
	public static final int qp_wallet_font_titlebar = 2131230866;
	public static final int qp_wallet_half_height_btn = 2131230867;
	public static final int qp_wallet_height_btn = 2131230868;
	public static final int qp_wallet_height_edittext = 2131230869;
	public static final int qp_wallet_height_titlebar = 2131230870;
	public static final int qp_wallet_margin_activity_edge = 2131230871;
	public static final int qp_wallet_margin_btn = 2131230872;
	public static final int qp_wallet_margin_dialog_edge = 2131230873;
	public static final int qp_wallet_margin_dialog_loss_edge = 2131230874;
	public static final int qp_wallet_margin_edittext = 2131230875;
	public static final int qp_wallet_margin_line = 2131230876;
	public static final int qp_wallet_payment_choose_height = 2131230877;
	public static final int qp_wallet_payment_choose_width = 2131230878;
	public static final int qp_wallet_protocol_height = 2131230879;
	public static final int qp_wallet_protocol_width = 2131230880;
	public static final int qp_wallet_trade_status_height = 2131230881;
	public static final int qp_wallet_trade_status_width = 2131230882;
	/**
	 * Highest ID in this table at 2131230883; all values here fall between 2131230720 and
	 * 2131230883, a range that does not overlap the drawable IDs, yet both are plain int, so the
	 * compiler will not reject a drawable ID passed where a dimension ID is expected.
	 */
	public static final int spacing_small = 2131230883;
}
