/*
 * Holds one int constant per layout name: wallet screens and dialogs first, then a toast layout
 * and a block of abc_, notification_ and select_dialog_ layouts without Javadoc. Across every
 * field shown, larger values go with later names in ASCII order, from abc_action_bar_title_item at
 * 2130903040 to support_simple_spinner_dropdown_item at 2130903218, even though the file declares
 * them in a different order. As constant expressions, the values are inlined into the classes that
 * read them.
 */
package com.valvifen.wallet.sdk;

// CHECKSTYLE:OFF
public final class R$layout {
    /**
     * Activity通用标题栏.
     */
    public static final int qp_wallet_titlebar = 2130903205;

    /**
     * Activity通用状态页
     */
    public static final int qp_wallet_state_error = 2130903203;

    /**
     * Activity通用状态页
     */
    public static final int qp_wallet_state_loading = 2130903204;

    /**
     * Activity通用状态页
     */
    public static final int qp_wallet_state_empty = 2130903202;

    /**
     * qp_wallet_titlecontent_dialog is 2130903206, one above qp_wallet_titlebar at 2130903205 and
     * one below qp_wallet_unbindbankcard_activity at 2130903207. That follows name order, not its
     * place after the state pages declared above.
     */
    public static final int qp_wallet_titlecontent_dialog = 2130903206;


    /**
     * The qp_wallet_ layouts fill 2130903179 to 2130903213. qp_wallet_auth_activity holds the
     * lowest value and qp_wallet_withdraw_unbound_fragment the highest.
     */
    public static final int qp_wallet_auth_activity = 2130903179;

    public static final int qp_wallet_charge_activity = 2130903187;

    /**
     * qp_wallet_pay_dialog at 2130903193 comes below qp_wallet_pay_result_activity at 2130903194
     * and qp_wallet_payment_view at 2130903195. Underscore sorts before m in ASCII, so the pay_
     * names come ahead of payment_.
     */
    public static final int qp_wallet_pay_dialog = 2130903193;

    public static final int qp_wallet_payment_view = 2130903195;

    public static final int qp_wallet_bankcardpay_activity = 2130903180;

    public static final int qp_wallet_index_activity = 2130903189;

    public static final int qp_wallet_bill_activity = 2130903181;

    public static final int qp_wallet_billrecord_detail_activity_cen = 2130903182;

    public static final int qp_wallet_billrecord_fragment_cen = 2130903183;

    public static final int qp_wallet_billrecord_list_item_cen = 2130903184;

    public static final int qp_wallet_pay_result_activity = 2130903194;

    public static final int qp_wallet_sms_dialog = 2130903201;

    public static final int qp_wallet_checkcardno_activity = 2130903188;

    public static final int qp_wallet_index_overlay_more = 2130903190;

    public static final int qp_wallet_bindcard_view = 2130903185;

    public static final int qp_wallet_managebankcard_activity = 2130903191;

    /**
     * Activity通用发送验证码页
     */
    public static final int qp_wallet_captcha_activity = 2130903186;

    /**
     * 忘记手机密码
     */
    public static final int qp_wallet_retrievephonepwd_activity = 2130903200;

    /**
     * qp_wallet_modify_phone_pwd_fragment at 2130903192 sits between
     * qp_wallet_managebankcard_activity at 2130903191 and qp_wallet_pay_dialog at 2130903193.
     */
    public static final int qp_wallet_modify_phone_pwd_fragment = 2130903192;

    public static final int qp_wallet_phonepwd_actionsheet_keyboard = 2130903196;

    /**
     * 修改密码页
     */
    public static final int qp_wallet_pwdmodify_activity = 2130903198;

    /**
     * 解绑银行卡
     */
    public static final int qp_wallet_unbindbankcard_activity = 2130903207;

    /**
     * 密码管理
     */
    public static final int qp_wallet_pwdmanage_activity = 2130903197;

    /**
     * 设置密码
     */
    public static final int qp_wallet_pwdset_activity = 2130903199;

    /**
     * 提现结果
     */
    public static final int qp_wallet_withdraw_result_activity = 2130903212;

    public static final int qp_wallet_withdraw_unbound_fragment = 2130903213;

    /**
     * qp_wallet_withdraw_activity at 2130903210 is lowest among the withdraw layouts.
     * withdraw_bindcard_fragment, withdraw_result_activity and withdraw_unbound_fragment follow at
     * 2130903211 to 2130903213, although the file declares result and unbound first.
     */
    public static final int qp_wallet_withdraw_activity = 2130903210;

    public static final int qp_wallet_web_activity = 2130903209;

    public static final int qp_wallet_verify_phone_pwd_fragment = 2130903208;


    /**
     * 绑定银行卡提现
     */
    public static final int qp_wallet_withdraw_bindcard_fragment = 2130903211;


    /**
     * 自定义Toast样式布局.
     */
    public static final int app_toast = 2130903096;

    /**
     * The abc_ layouts hold the 25 consecutive values 2130903040 to 2130903064 in name order,
     * ending with abc_simple_dropdown_hint.
     */
    public static final int abc_action_bar_title_item = 2130903040;

    public static final int abc_action_bar_up_container = 2130903041;

    public static final int abc_action_bar_view_list_nav_layout = 2130903042;

    public static final int abc_action_menu_item_layout = 2130903043;

    public static final int abc_action_menu_layout = 2130903044;

    public static final int abc_action_mode_bar = 2130903045;

    public static final int abc_action_mode_close_item_material = 2130903046;

    public static final int abc_activity_chooser_view = 2130903047;

    public static final int abc_activity_chooser_view_list_item = 2130903048;

    public static final int abc_alert_dialog_material = 2130903049;

    public static final int abc_dialog_title_material = 2130903050;

    public static final int abc_expanded_menu_layout = 2130903051;

    public static final int abc_list_menu_item_checkbox = 2130903052;

    public static final int abc_list_menu_item_icon = 2130903053;

    public static final int abc_list_menu_item_layout = 2130903054;

    public static final int abc_list_menu_item_radio = 2130903055;

    public static final int abc_popup_menu_item_layout = 2130903056;

    public static final int abc_screen_content_include = 2130903057;

    public static final int abc_screen_simple = 2130903058;

    public static final int abc_screen_simple_overlay_action_mode = 2130903059;

    public static final int abc_screen_toolbar = 2130903060;

    public static final int abc_search_dropdown_item_icons_2line = 2130903061;

    public static final int abc_search_view = 2130903062;

    public static final int abc_select_dialog_material = 2130903063;

    public static final int abc_simple_dropdown_hint = 2130903064;

    /**
     * The eight notification_ layouts run from 2130903144 to 2130903151, above app_toast at
     * 2130903096 and below the lowest qp_wallet_ value.
     */
    public static final int notification_media_action = 2130903144;

    public static final int notification_media_cancel_action = 2130903145;

    public static final int notification_template_big_media = 2130903146;

    public static final int notification_template_big_media_narrow = 2130903147;

    public static final int notification_template_lines = 2130903148;

    public static final int notification_template_media = 2130903149;

    public static final int notification_template_part_chronometer = 2130903150;

    public static final int notification_template_part_time = 2130903151;

    /**
     * The three select_dialog_ layouts are 2130903214 to 2130903216, just past the qp_wallet_
     * range. support_simple_spinner_dropdown_item at 2130903218 is the highest value in the class.
     */
    public static final int select_dialog_item_material = 2130903214;

    public static final int select_dialog_multichoice_material = 2130903215;

    public static final int select_dialog_singlechoice_material = 2130903216;

    public static final int support_simple_spinner_dropdown_item = 2130903218;
}
