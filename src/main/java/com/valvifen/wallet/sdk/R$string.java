/*
 * Maps string resource names to integer ids held in static final fields of a class with no
 * methods. The fields bind in two ways. The abc_ and status_bar fields are initialized in their
 * declarations, so they are constant variables, and javac copies their values into any class that
 * reads them. The qp_wallet_ fields and the two dialog fields are blank finals that get their
 * values only when the static initializer runs, so readers fetch them from this class at run time,
 * after the JVM initializes it on first access.
 */
package com.valvifen.wallet.sdk;

/** 字符串资源类 */
public final class R$string {

    /**
     * Has no initializer, so this blank final must be assigned exactly once in the static block
     * below, and dropping that assignment fails compilation. As it is not a constant variable, it
     * cannot be a switch case label. Code reading it sees a changed value without being
     * recompiled.
     */
    public static final int qp_wallet_app_name;
    public static final int qp_wallet_auth;
    public static final int qp_wallet_charge_amount_hint;
    public static final int qp_wallet_error_account_invalid;
    public static final int qp_wallet_error_data_invalid;
    public static final int qp_wallet_error_sign_invalid;
    public static final int qp_wallet_index_banlance;
    public static final int qp_wallet_index_support;
    public static final int qp_wallet_mpack_version;
    public static final int qp_wallet_next;
    public static final int qp_wallet_pay_name_hint;
    public static final int qp_wallet_pay_phone_hint;
    public static final int qp_wallet_pay_result_title;
    public static final int qp_wallet_pay_state_cancel;
    public static final int qp_wallet_pay_title_add;
    public static final int qp_wallet_pay_title_hint_bankcardno;
    public static final int qp_wallet_pay_title_hint_bankpay;
    public static final int qp_wallet_pay_title_hint_bankpay_rebind;
    public static final int qp_wallet_pay_bankcard_credit;
    public static final int qp_wallet_pay_bankcard_debit;
    public static final int qp_wallet_mybankcard;
    public static final int qp_wallet_mybankcard_unbind;
    public static final int qp_wallet_mybankcard_unbind_hint;
    public static final int qp_wallet_mybankcard_hint_unbind;
    public static final int qp_wallet_withdraw_bankcard_hint;
    public static final int qp_wallet_pay_date_hint;
    public static final int qp_wallet_pay_cvv2_hint;
    public static final int qp_wallet_pay_id_hint;
    public static final int qp_wallet_withdraw_id_hint;
    public static final int qp_wallet_withdraw_name_hint;
    public static final int qp_wallet_pay_cardno_hint;
    public static final int qp_wallet_pay_bankcardno_invalid;
    public static final int qp_wallet_pay_creditdate_invalid;
    public static final int qp_wallet_pay_creditcvv2_invalid;
    public static final int qp_wallet_pay_amount_invalid;
    public static final int qp_wallet_pay_name_invalid;
    public static final int qp_wallet_pay_id_invalid;
    public static final int qp_wallet_pay_mobile_invalid;
    public static final int qp_wallet_pay_giveup;
    public static final int qp_wallet_captcha;
    public static final int qp_wallet_captcha_inputhint;
    public static final int qp_wallet_captcha_invalid;
    public static final int qp_wallet_bill;
    public static final int qp_wallet_charge;
    public static final int qp_wallet_done;
    public static final int qp_wallet_protocol;
    public static final int qp_wallet_password_phonepwd_retrieve;
    public static final int qp_wallet_password_phonepwd_set;
    public static final int qp_wallet_withdraw_auth;
    public static final int qp_wallet_passwordmanager;
    public static final int qp_wallet_password_phonepwd_modify;
    public static final int qp_wallet_password_invalid;
    public static final int qp_wallet_password_modify_success;
    public static final int qp_wallet_password_modify_hint;
    public static final int qp_wallet_faq;
    public static final int qp_wallet_password_set_second;
    public static final int qp_wallet_password_set_first;
    public static final int qp_wallet_password_reset_success;
    public static final int qp_wallet_password_set_nosame;
    public static final int qp_wallet_password_toosimple;
    public static final int qp_wallet_pay_result;
    public static final int qp_wallet_pay_sms_success;
    public static final int qp_wallet_pay_failed;
    public static final int qp_wallet_pay_timeout;
    public static final int qp_wallet_pay_rebind_giveup;
    public static final int qp_wallet_retrieve_title;
    public static final int qp_wallet_retrieve_hint;
    public static final int qp_wallet_state_loading;
    public static final int qp_wallet_state_error_retry;
    public static final int qp_wallet_state_error_hint;
    public static final int qp_wallet_state_error_empty;
    public static final int qp_wallet_withdraw;
    public static final int qp_wallet_withdraw_amount_hint;
    public static final int qp_wallet_withdraw_giveup;
    public static final int qp_wallet_withdraw_protocol;
    public static final int qp_wallet_withdraw_verifyauth;
    public static final int qp_wallet_withdraw_verifyphonepwd;
    public static final int qp_wallet_withdraw_result;

    /**
     * Uses the same blank-final pattern as the qp_wallet_ fields. Java treats the modifier order
     * final static the same as static final.
     */
    public final static int qihoo_pay_frame_dialog_confirm;

    public final static int qihoo_pay_frame_dialog_cancel;

    /**
     * Is initialized inline, so it is a compile-time constant, unlike the blank finals above. A
     * class reading it keeps the old value after a change here until it is recompiled too. The
     * abc_ fields take 17 consecutive values, 0x7f0b0000 through 0x7f0b0010, in declaration order.
     */
    public static final int abc_action_bar_home_description = 0x7f0b0000;
    public static final int abc_action_bar_home_description_format = 0x7f0b0001;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0b0002;
    public static final int abc_action_bar_up_description = 0x7f0b0003;
    public static final int abc_action_menu_overflow_description = 0x7f0b0004;
    public static final int abc_action_mode_done = 0x7f0b0005;
    public static final int abc_activity_chooser_view_see_all = 0x7f0b0006;
    public static final int abc_activitychooserview_choose_application = 0x7f0b0007;
    public static final int abc_search_hint = 0x7f0b0008;
    public static final int abc_searchview_description_clear = 0x7f0b0009;
    public static final int abc_searchview_description_query = 0x7f0b000a;
    public static final int abc_searchview_description_search = 0x7f0b000b;
    public static final int abc_searchview_description_submit = 0x7f0b000c;
    public static final int abc_searchview_description_voice = 0x7f0b000d;
    public static final int abc_shareactionprovider_share_with = 0x7f0b000e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0b000f;
    public static final int abc_toolbar_collapse_description = 0x7f0b0010;
    /**
     * Sits apart from the abc_ run, at 0x7f0b00ff, above 0x7f0b00f9, the highest id the static
     * block assigns, so it does not collide with any value set there.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0b00ff;

    // Assigned here rather than inline so the values are not compile-time constants
    static {
        // The assignments are not in numeric order, yet they fill 0x7f0b00aa through 0x7f0b00f9
        // with no gap or repeat: 80 values for 80 fields. Within that run the ids follow the
        // character order of the field names. The two dialog fields come first, and app_name is
        // next at 0x7f0b00ac.
        qp_wallet_app_name = 0x7f0b00ac;
        qp_wallet_auth = 0x7f0b00ad;
        qp_wallet_charge_amount_hint = 0x7f0b00b3;
        qp_wallet_error_account_invalid = 0x7f0b00b5;
        qp_wallet_error_data_invalid = 0x7f0b00b6;
        qp_wallet_error_sign_invalid = 0x7f0b00b7;
        qp_wallet_index_banlance = 0x7f0b00b9;
        qp_wallet_index_support = 0x7f0b00ba;
        qp_wallet_mpack_version = 0x7f0b00bb;
        qp_wallet_next = 0x7f0b00c0;
        qp_wallet_pay_name_hint = 0x7f0b00db;
        qp_wallet_pay_phone_hint = 0x7f0b00dd;
        qp_wallet_pay_result_title = 0x7f0b00e0;
        qp_wallet_pay_state_cancel = 0x7f0b00e2;
        qp_wallet_pay_title_add = 0x7f0b00e4;
        qp_wallet_pay_title_hint_bankcardno = 0x7f0b00e5;
        qp_wallet_pay_title_hint_bankpay = 0x7f0b00e6;
        qp_wallet_pay_title_hint_bankpay_rebind = 0x7f0b00e7;
        // Shows the name ordering: pay_bankcard_credit gets 0x7f0b00ce and pay_bankcard_debit gets
        // 0x7f0b00cf, both below pay_bankcardno_invalid at 0x7f0b00d0, because an underscore sorts
        // before a lowercase letter. The order in this block does not match id order.
        qp_wallet_pay_bankcard_credit = 0x7f0b00ce;
        qp_wallet_pay_bankcard_debit = 0x7f0b00cf;
        qp_wallet_mybankcard = 0x7f0b00bc;
        qp_wallet_mybankcard_unbind = 0x7f0b00be;
        qp_wallet_mybankcard_unbind_hint = 0x7f0b00bf;
        // Takes 0x7f0b00bd, one below mybankcard_unbind at 0x7f0b00be, because hint sorts before
        // unbind. These two names differ only in word order, so check which one an edit touches.
        qp_wallet_mybankcard_hint_unbind = 0x7f0b00bd;
        qp_wallet_withdraw_bankcard_hint = 0x7f0b00f2;
        qp_wallet_pay_date_hint = 0x7f0b00d5;
        qp_wallet_pay_cvv2_hint = 0x7f0b00d4;
        qp_wallet_pay_id_hint = 0x7f0b00d8;
        qp_wallet_withdraw_id_hint = 0x7f0b00f4;
        qp_wallet_withdraw_name_hint = 0x7f0b00f5;
        qp_wallet_pay_cardno_hint = 0x7f0b00d1;
        // Gets 0x7f0b00d0, while pay_cardno_hint two lines up gets 0x7f0b00d1, because bankcardno
        // sorts before cardno.
        qp_wallet_pay_bankcardno_invalid = 0x7f0b00d0;
        qp_wallet_pay_creditdate_invalid = 0x7f0b00d3;
        qp_wallet_pay_creditcvv2_invalid = 0x7f0b00d2;
        qp_wallet_pay_amount_invalid = 0x7f0b00cd;
        qp_wallet_pay_name_invalid = 0x7f0b00dc;
        qp_wallet_pay_id_invalid = 0x7f0b00d9;
        qp_wallet_pay_mobile_invalid = 0x7f0b00da;
        qp_wallet_pay_giveup = 0x7f0b00d7;
        qp_wallet_captcha = 0x7f0b00af;
        qp_wallet_captcha_inputhint = 0x7f0b00b0;
        qp_wallet_captcha_invalid = 0x7f0b00b1;
        qp_wallet_bill = 0x7f0b00ae;
        qp_wallet_charge = 0x7f0b00b2;
        qp_wallet_done = 0x7f0b00b4;
        qp_wallet_protocol = 0x7f0b00e8;
        qp_wallet_password_phonepwd_retrieve = 0x7f0b00c5;
        qp_wallet_password_phonepwd_set = 0x7f0b00c6;
        qp_wallet_withdraw_auth = 0x7f0b00f1;
        // Gets 0x7f0b00cc, after every password_ field (0x7f0b00c1 to 0x7f0b00cb). Comparing
        // password_ with passwordmanager puts the underscore first.
        qp_wallet_passwordmanager = 0x7f0b00cc;
        qp_wallet_password_phonepwd_modify = 0x7f0b00c4;
        qp_wallet_password_invalid = 0x7f0b00c1;
        qp_wallet_password_modify_success = 0x7f0b00c3;
        qp_wallet_password_modify_hint = 0x7f0b00c2;
        qp_wallet_faq = 0x7f0b00b8;
        // Within the password_set group, first gets 0x7f0b00c8, nosame 0x7f0b00c9 and second
        // 0x7f0b00ca, so set_second is numerically two above set_first even though it is assigned
        // before it.
        qp_wallet_password_set_second = 0x7f0b00ca;
        qp_wallet_password_set_first = 0x7f0b00c8;
        qp_wallet_password_reset_success = 0x7f0b00c7;
        qp_wallet_password_set_nosame = 0x7f0b00c9;
        qp_wallet_password_toosimple = 0x7f0b00cb;
        qp_wallet_pay_result = 0x7f0b00df;
        qp_wallet_pay_sms_success = 0x7f0b00e1;
        qp_wallet_pay_failed = 0x7f0b00d6;
        qp_wallet_pay_timeout = 0x7f0b00e3;
        qp_wallet_pay_rebind_giveup = 0x7f0b00de;
        qp_wallet_retrieve_title = 0x7f0b00ea;
        qp_wallet_retrieve_hint = 0x7f0b00e9;
        // The four state ids are assigned in descending order, 0x7f0b00ee down to 0x7f0b00eb,
        // since loading sorts after error_retry, error_hint and error_empty.
        qp_wallet_state_loading = 0x7f0b00ee;
        qp_wallet_state_error_retry = 0x7f0b00ed;
        qp_wallet_state_error_hint = 0x7f0b00ec;
        qp_wallet_state_error_empty = 0x7f0b00eb;
        qp_wallet_withdraw = 0x7f0b00ef;
        qp_wallet_withdraw_amount_hint = 0x7f0b00f0;
        qp_wallet_withdraw_giveup = 0x7f0b00f3;
        qp_wallet_withdraw_protocol = 0x7f0b00f6;
        // Together with withdraw_verifyphonepwd on the next line, it takes the top of the run,
        // 0x7f0b00f8 and 0x7f0b00f9. The withdraw_result assignment below falls between them and
        // withdraw_protocol at 0x7f0b00f6.
        qp_wallet_withdraw_verifyauth = 0x7f0b00f8;
        qp_wallet_withdraw_verifyphonepwd = 0x7f0b00f9;
        qp_wallet_withdraw_result = 0x7f0b00f7;
        // These two are assigned last but hold the lowest ids in the run. Cancel gets 0x7f0b00aa
        // and confirm 0x7f0b00ab, again by name order.
        qihoo_pay_frame_dialog_confirm = 0x7f0b00ab;
        qihoo_pay_frame_dialog_cancel = 0x7f0b00aa;
    }
}
