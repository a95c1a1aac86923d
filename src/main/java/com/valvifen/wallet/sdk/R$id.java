/*
 * Holds one public static final int per name, with no methods and no state that changes. The block
 * with Javadoc covers the wallet screens: title bar, identity check, bank card payment, bills, the
 * wallet home page, the pay dialog, password pages, withdrawal and card unbinding. A trailing
 * block follows with no Javadoc. Declaration order is not value order: tv_billdetail_time is
 * 2131296917 but is declared before tv_billdetail_status at 2131296916. Each field is a constant
 * expression, so javac copies its value into every class that reads it, and a changed number
 * reaches those classes only when they are recompiled.
 */
package com.valvifen.wallet.sdk;

// CHECKSTYLE:OFF
public final class R$id {

    /**
     * 标题栏容器.
     */
    public static final int titlebar = 2131296895;
    /**
     * 标题栏-返回按钮.
     */
    public static final int view_title_back = 2131296997;

    /**
     * 标题栏-标题.
     */
    public static final int titlebar_title = 2131296995;

    /**
     * 标题栏-返回按钮.
     */
    public static final int btn_title_back = 2131296996;

    /**
     * 网页.
     */
    public static final int wv_web = 2131297022;

    /**
     * 支付弹窗分割线.
     */
    public static final int v_paydialog_divider = 2131296966;

    /**
     * btn_pay is the one id in the wallet block with no Javadoc. Its value 2131296908 lies between
     * tv_protocol at 2131296907 and tv_bill_all at 2131296909, yet it is declared after the pay
     * dialog divider at 2131296966, so find a field by its name rather than by its place in the
     * file.
     */
    public static final int btn_pay = 2131296908;

    /**
     * 个人信息认证界面-姓名.
     */
    public static final int qpet_auth_name = 2131296896;

    /**
     * 个人信息认证界面-身份证号.
     */
    public static final int qpet_auth_id = 2131296897;

    /**
     * 个人信息认证界面-确认按钮.
     */
    public static final int btn_auth = 2131296898;

    /**
     * 绑卡支付界面-提示.
     */
    public static final int tv_bankcardpay_hint = 2131296899;

    /**
     * 绑卡支付界面-银行卡号.
     */
    public static final int qpet_bankcardpay_no = 2131296900;

    /**
     * 绑卡支付界面-姓名.
     */
    public static final int qpet_bankcardpay_name = 2131296901;

    /**
     * 绑卡支付界面-身份证号码.
     */
    public static final int qpet_bankcardpay_id = 2131296902;

    /**
     * 绑卡支付界面-手机号码.
     */
    public static final int qpet_bankcardpay_phone = 2131296903;

    /**
     * 绑卡支付界面-预留信息(有效期).
     */
    public static final int qpet_bankcardpay_date = 2131296904;

    /**
     * 绑卡支付界面-预留信息(CVV2).
     */
    public static final int qpet_bankcardpay_cvv2 = 2131296905;

    /**
     * 绑卡支付界面-提现协议勾选框.
     */
    public static final int cb_withdraw_protocol = 2131296906;

    /**
     * 绑卡支付界面-提现协议.
     */
    public static final int tv_protocol = 2131296907;

    /**
     * 账单界面-全部.
     */
    public static final int tv_bill_all = 2131296909;
    /**
     * 账单界面-收入.
     */
    public static final int tv_bill_income = 2131296910;
    /**
     * 账单界面-支出.
     */
    public static final int tv_bill_outcome = 2131296911;

    /**
     * 账单界面-账单容器.
     */
    public static final int fl_bill = 2131296912;

    /**
     * 状态页.
     */
    public static final int stateview = 2131296913;

    /**
     * 账单状态区域
     */
    public static final int ll_billdetail_status = 2131296914;

    /**
     * 账单状态图标
     */
    public static final int view_billdetail_status = 2131296915;

    /**
     * 账单时间
     */
    public static final int tv_billdetail_time = 2131296917;

    /**
     * 账单状态
     */
    public static final int tv_billdetail_status = 2131296916;

    /**
     * 账单内容部分
     */
    public static final int ll_billdetail_content = 2131296918;

    /**
     * 金额区域
     */
    public static final int ll_billdetail_amount = 2131296919;

    /**
     * 金额标签
     */
    public static final int tv_billdetail_amount_hint = 2131296920;

    /**
     * 金额数值
     */
    public static final int tv_billdetail_amount = 2131296921;

    /**
     * 多项内容
     */
    public static final int ll_billdetail_multcontent = 2131296922;

    /**
     * 状态控件
     */
    public static final int state_state = 2131296923;

    /**
     * 刷新账单区域
     */
    public static final int refresh_bill = 2131296924;

    /**
     * 账单列表项-标题
     */
    public static final int tv_bill_record_name = 2131296925;

    /**
     * 账单列表项-时间
     */
    public static final int tv_bill_record_time = 2131296926;

    /**
     * 账单列表项-金额
     */
    public static final int tv_bill_record_price = 2131296927;

    /**
     * 账单列表项-退款金额
     */
    public static final int tv_bill_record_refund = 2131296928;

    /**
     * 银行卡图标.
     */
    public static final int iv_bindbankcard_icon = 2131296929;

    /**
     * 银行卡名称.
     */
    public static final int tv_bindbankcard_name = 2131296930;

    /**
     * 银行卡后四位.
     */
    public static final int tv_bindbankcard_lastno = 2131296931;

    /**
     * 银行卡箭头.
     */
    public static final int view_bindbankcard_arrow = 2131296932;

    /**
     * 银行卡勾选框.
     */
    public static final int view_bindbankcard_check = 2131296933;

    /**
     * 银行卡分割线_上.
     */
    public static final int view_bindbankcard_divider_top = 2131296934;

    /**
     * 银行卡分割线_下.
     */
    public static final int view_bindbankcard_divider_bottom = 2131296935;

    /**
     * 发送验证码提示.
     */
    public static final int tv_captcha_hint = 2131296936;

    /**
     * 验证码.
     */
    public static final int qpet_captcha = 2131296937;

    /**
     * 重新发送按钮.
     */
    public static final int btn_captcha_resend = 2131296938;

    /**
     * 确定按钮.
     */
    public static final int btn_captcha_verify = 2131296939;

    /**
     * 充值金额编辑.
     */
    public static final int qpet_charge_amount = 2131296940;

    /**
     * 充值按钮.
     */
    public static final int btn_charge_charge = 2131296941;

    /**
     * 银行卡号校验编辑.
     */
    public static final int qpet_checkbankcardno_card = 2131296942;

    /**
     * 银行卡号校验按钮.
     */
    public static final int btn_checkbankcardno = 2131296943;

    /**
     * 钱包首页-余额.
     */
    public static final int tv_index_banlance = 2131296944;

    /**
     * 钱包首页-充值按钮.
     */
    public static final int btn_index_charge = 2131296945;

    /**
     * 钱包首页-提现按钮.
     */
    public static final int btn_index_whitdraw = 2131296946;

    /**
     * 提示消息.
     */
    public static final int tv_index_hint = 2131296947;

    /**
     * 常见问题.
     */
    public static final int tv_faq = 2131296948;

    /**
     * 更多-账单区域.
     */
    public static final int ll_index_overlay_bill = 2131296949;

    /**
     * 更多-银行卡管理.
     */
    public static final int ll_index_overlay_mybankcard = 2131296950;

    /**
     * 更多-密码管理.
     */
    public static final int ll_index_overlay_passwordmanager = 2131296951;

    /**
     * 容器.
     */
    public static final int sv_mybankcard = 2131296952;

    /**
     * 信用卡容器.
     */
    public static final int ll_mybankcard_container_credit = 2131296954;

    /**
     * 信用卡信息.
     */
    public static final int tv_mybankcard_hint_credit = 2131296953;

    /**
     * 储蓄卡容器.
     */
    public static final int ll_mybankcard_container_debit = 2131296956;

    /**
     * 储蓄卡信息.
     */
    public static final int tv_mybankcard_hint_debit = 2131296955;

    /**
     * 综合信息.
     */
    public static final int tv_mybankcard_hint = 2131296957;

    /**
     * 修改手机密码提示.
     */
    public static final int tv_modify_phone_pwd_hint = 2131296958;

    /**
     * 修改手机密码.
     */
    public static final int pwdv_modify_phone_pwd = 2131296959;

    /**
     * 修改手机密码按钮.
     */
    public static final int btn_modify_phone_pwd = 2131296960;

    /**
     * 金额.
     */
    public static final int tv_paydialog_amount = 2131296961;

    /**
     * 余额容器.
     */
    public static final int rl_paydialog_balance = 2131296962;

    /**
     * 余额.
     */
    public static final int tv_paydialog_balance = 2131296963;

    /**
     * 余额支付(可支付).
     */
    public static final int tv_paydialog_can_balance = 2131296964;

    /**
     * 余额支付勾选框.
     */
    public static final int cb_paydialog_balance_check = 2131296965;

    /**
     * 选择支付方式容器.
     */
    public static final int rl_paydialog_payment = 2131296967;

    /**
     * 选择支付方式图标.
     */
    public static final int iv_paydialog_payment_icon = 2131296968;

    /**
     * 选择支付方式名称.
     */
    public static final int tv_paydialog_payment_name = 2131296969;

    /**
     * 选择支付方式简介.
     */
    public static final int tv_paydialog_payment_desc = 2131296970;

    /**
     * 手机支付密码区域.
     */
    public static final int ll_paydialog_pwd = 2131296971;


    /**
     * 手机支付密码标题.
     */
    public static final int tv_pwd_lab = 2131296972;

    /**
     * 支付密码.
     */
    public static final int pwdv_paydialog_pwd = 2131296973;

    /**
     * 支付结果区域.
     */
    public static final int v_pay_result = 2131296974;

    /**
     * 支付结果图标/提示.
     */
    public static final int tv_pay_result = 2131296975;

    /**
     * 支付金额区域.
     */
    public static final int ll_pay_result_amount = 2131296976;

    /**
     * 支付金额标签.
     */
    public static final int tv_pay_amount_lab = 2131296977;

    /**
     * 支付金额.
     */
    public static final int tv_pay_result_amount = 2131296978;

    /**
     * 支付结果按钮.
     */
    public static final int btn_pay_result = 2131296979;

    /**
     * 支付方式logo.
     */
    public static final int iv_payment_icon = 2131296980;

    /**
     * 支付方式名称.
     */
    public static final int tv_payment_name = 2131296981;

    /**
     * 支付方式简介.
     */
    public static final int tv_payment_desc = 2131296982;

    /**
     * 支付方式勾选框.
     */
    public static final int cb_payment_check = 2131296983;

    /**
     * 列表分割线.
     */
    public static final int view_payment_divider_bottom = 2131296984;

    /**
     * 键盘.
     */
    public static final int keyboard = 2131296985;

    /**
     * 修改密码按钮.
     */
    public static final int rl_pwdmanage_modify = 2131296986;

    /**
     * 忘记密码按钮.
     */
    public static final int rl_pwdmanage_retrieve = 2131296987;

    /**
     * 修改密码区域.
     */
    public static final int fl_pwdmodify = 2131296988;

    /**
     * 设置密码区域.
     */
    public static final int fl_pwdset = 2131296989;

    /**
     * 忘记密码区域.
     */
    public static final int ll_retrieve_container = 2131296990;

    /**
     * 忘记密码-重新验证手机.
     */
    public static final int btn_retrieve = 2131296991;


    /**
     * 空页面
     */
    public static final int tv_state_empty = 2131296993;

    /**
     * 错误页面
     */
    public static final int tv_state_error = 2131296994;

    /**
     * 错误页面按钮
     */
    public static final int btn_state_retry = 2131296992;

    /**
     * 标题自定义区域
     */
    public static final int ll_title_custom = 2131296999;

    /**
     * 标题右侧区域
     */
    public static final int ll_title_right = 2131297000;

    /**
     * 标题
     */
    public static final int tv_title_name = 2131296998;

    /**
     * 通用弹窗返回按钮
     */
    public static final int iv_dialog_back = 2131297002;

    /**
     * 通用弹窗标题
     */
    public static final int tv_dialog_title = 2131297003;

    /**
     * 弹窗容器
     */
    public static final int ll_dialog_container = 2131297001;

    /**
     * 提现结果描述区域
     */
    public static final int ll_withdraw_result_desc = 2131297031;

    /**
     * 提现结果描述
     */
    public static final int tv_withdraw_result_desc = 2131297032;

    /**
     * 提现时间区域
     */
    public static final int ll_withdraw_result_time = 2131297033;

    /**
     * 提现时间
     */
    public static final int tv_withdraw_result_time = 2131297034;

    /**
     * 弹窗内容
     */
    public static final int ll_dialog_content = 2131297004;

    /**
     * 提现是否成功
     */
    public static final int v_withdraw_result = 2131297028;

    /**
     * 提现金额区域
     */
    public static final int ll_withdraw_result_amount = 2131297029;

    /**
     * 提现金额
     */
    public static final int tv_withdraw_result_amount = 2131297030;

    /**
     * 双按钮区域
     */
    public static final int ll_dialog_btn_double = 2131297005;

    /**
     * 确认按钮
     */
    public static final int btn_dialog_confirm = 2131297006;

    /**
     * 取消按钮
     */
    public static final int btn_dialog_cancel = 2131297007;

    /**
     * 单按钮区域
     */
    public static final int ll_dialog_btn_single = 2131297008;

    /**
     * 提款提示
     */
    public static final int tv_withdraw_hint = 2131297026;
    /**
     * 提现金额
     */
    public static final int qpet_withdraw_amount = 2131297025;

    /**
     * 弹窗按钮
     */
    public static final int btn_dialog = 2131297009;

    /**
     * 提现容器
     */
    public static final int fl_withdraw = 2131297023;

    /**
     * 提现银行卡
     */
    public static final int qpbbc_withdraw = 2131297024;

    /**
     * 重填提示
     */
    public static final int tv_verify_phone_pwd_hint = 2131297019;

    /**
     * 手机支付密码
     */
    public static final int pwdv_verify_phone_pwd = 2131297020;

    /**
     * 确定按钮
     */
    public static final int btn_verify_phone_pwd = 2131297021;

    /**
     * 用户姓名
     */
    public static final int qpet_withdraw_name = 2131297037;

    /**
     * 身份证号
     */
    public static final int qpet_withdraw_id = 2131297038;

    /**
     * 提现银行卡
     */
    public static final int qpet_withdraw_bankcard = 2131297039;

    /**
     * 手机号
     */
    public static final int qpet_withdraw_cardphone = 2131297040;

    /**
     * 未绑卡提示
     */
    public static final int tv_withdraw_unbound_hint = 2131297036;

    /**
     * 提现确定
     */
    public static final int btn_withdraw = 2131297027;

    /**
     * 确定按钮
     */
    public static final int btn_withdraw_result = 2131297035;

    /**
     * 解绑银行卡按钮
     */
    public static final int btn_unbind = 2131297018;

    /**
     * 解绑银行卡界面-单月限额
     */
    public static final int tv_unbindbankcard_month_limit = 2131297015;

    /**
     * 解绑银行卡界面-单笔限额
     */
    public static final int tv_unbindbankcard_bill_limit = 2131297011;

    /**
     * 解绑银行卡界面-日/月限额
     */
    public static final int tv_unbindbankcard_daymonth_limit = 2131297017;

    /**
     * 解绑银行卡界面-单日限额
     */
    public static final int tv_unbindbankcard_day_limit = 2131297013;

    /**
     * 解绑银行卡界面-单月限额区域
     */
    public static final int rl_unbindbankcard_month_limit = 2131297014;

    /**
     * 解绑银行卡界面-单笔限额区域
     */
    public static final int rl_unbindbankcard_bill_limit = 2131297010;

    /**
     * 解绑银行卡界面-日/月限额区域
     */
    public static final int rl_unbindbankcard_daymonth_limit = 2131297016;

    /**
     * 解绑银行卡界面-单日限额区域
     */
    public static final int rl_unbindbankcard_day_limit = 2131297012;


    /**
     * From here to the end no field has Javadoc. All of these values, from 2131296263 to
     * 2131296724, lie below the wallet block's lowest value, titlebar at 2131296895. The fields
     * are declared in ASCII order of name, so neighbours in the file are often far apart in value:
     * action0 is 2131296712, while the next field, action_bar, is 2131296347.
     */
    public static final int action0 = 2131296712;

    /**
     * action_bar and its relatives fill the seven consecutive values 2131296342 to 2131296348, but
     * in a different order from the file: action_bar_root holds the lowest, and action_bar at
     * 2131296347 sits one below action_context_bar at 2131296348.
     */
    public static final int action_bar = 2131296347;

    /**
     * At 2131296263, action_bar_activity_content holds the smallest value in the class.
     * action_bar_spinner follows it at 2131296264, even though several other action_bar_ fields
     * are declared between the two.
     */
    public static final int action_bar_activity_content = 2131296263;

    public static final int action_bar_container = 2131296346;

    public static final int action_bar_root = 2131296342;

    public static final int action_bar_spinner = 2131296264;

    /**
     * action_bar_subtitle is 2131296319, one above action_bar_title at 2131296318, although it is
     * declared first.
     */
    public static final int action_bar_subtitle = 2131296319;

    public static final int action_bar_title = 2131296318;

    public static final int action_context_bar = 2131296348;

    /**
     * By value, action_divider at 2131296716 belongs to the unbroken run 2131296712 to 2131296724.
     * That run holds thirteen ids: action0, cancel_action, status_bar_latest_event_content,
     * media_actions, action_divider, line1, time, chronometer, text2, line3, text, info and
     * end_padder, which are scattered through the alphabetical listing.
     */
    public static final int action_divider = 2131296716;

    public static final int action_menu_divider = 2131296265;

    public static final int action_menu_presenter = 2131296266;

    public static final int action_mode_bar = 2131296344;

    public static final int action_mode_bar_stub = 2131296343;

    public static final int action_mode_close_button = 2131296320;

    public static final int activity_chooser_view_content = 2131296321;

    /**
     * alertTitle keeps its camelCase exactly as written. It sits in the unbroken run from
     * parentPanel at 2131296328 to radio at 2131296341, which mixes camelCase and snake_case
     * names: topPanel, title_template, contentPanel, scrollView, textSpacerNoButtons, customPanel,
     * custom, buttonPanel, expanded_menu, checkbox and shortcut.
     */
    public static final int alertTitle = 2131296331;

    /**
     * always, collapseActionView, ifRoom, never and withText hold the five consecutive values
     * 2131296293 to 2131296297, in that same name order.
     */
    public static final int always = 2131296293;

    /**
     * beginning, end and middle hold 2131296290, 2131296291 and 2131296292, in name order. none
     * does not join them: its value 2131296283 falls inside the run that starts with disableHome.
     */
    public static final int beginning = 2131296290;

    public static final int buttonPanel = 2131296337;

    public static final int cancel_action = 2131296713;

    public static final int checkbox = 2131296339;

    public static final int chronometer = 2131296719;

    public static final int collapseActionView = 2131296294;

    public static final int contentPanel = 2131296332;

    public static final int custom = 2131296336;

    public static final int customPanel = 2131296335;

    public static final int decor_content_parent = 2131296345;

    public static final int default_activity_button = 2131296324;

    /**
     * dialog and dropdown hold 2131296310 and 2131296311. wrap_content follows at 2131296312, then
     * multiply, screen, src_atop, src_in and src_over at 2131296313 to 2131296317, so these eight
     * values are unbroken even though the names are spread through the file.
     */
    public static final int dialog = 2131296310;

    /**
     * disableHome at 2131296281, homeAsUp, none, showCustom, showHome, showTitle and useLogo at
     * 2131296287 form a run of seven consecutive values. listMode, normal and tabMode take the
     * three just below it, 2131296278 to 2131296280.
     */
    public static final int disableHome = 2131296281;

    public static final int dropdown = 2131296311;

    public static final int edit_query = 2131296349;

    public static final int end = 2131296291;

    public static final int end_padder = 2131296724;

    public static final int expand_activities_button = 2131296322;

    public static final int expanded_menu = 2131296338;

    public static final int home = 2131296268;

    public static final int homeAsUp = 2131296282;

    /**
     * icon at 2131296326 sits in the ten-value run 2131296318 to 2131296327. That run goes
     * action_bar_title, action_bar_subtitle, action_mode_close_button,
     * activity_chooser_view_content, expand_activities_button, image, default_activity_button,
     * list_item, icon and title.
     */
    public static final int icon = 2131296326;

    public static final int ifRoom = 2131296295;

    public static final int image = 2131296323;

    public static final int info = 2131296723;

    public static final int line1 = 2131296717;

    public static final int line3 = 2131296721;

    public static final int listMode = 2131296278;

    public static final int list_item = 2131296325;

    public static final int media_actions = 2131296715;

    public static final int middle = 2131296292;

    public static final int multiply = 2131296313;

    public static final int never = 2131296296;

    public static final int none = 2131296283;

    public static final int normal = 2131296279;

    public static final int parentPanel = 2131296328;

    /**
     * progress_circular and progress_horizontal are 2131296272 and 2131296273. split_action_bar at
     * 2131296275 and up at 2131296276 lie just above them.
     */
    public static final int progress_circular = 2131296272;

    public static final int progress_horizontal = 2131296273;

    public static final int radio = 2131296341;

    public static final int screen = 2131296314;

    public static final int scrollView = 2131296333;

    /**
     * search_bar at 2131296350 through select_dialog_listview at 2131296361 are consecutive and
     * come directly after edit_query at 2131296349. submit_area at 2131296358 falls inside that
     * run, between search_close_btn at 2131296357 and search_go_btn at 2131296359.
     */
    public static final int search_badge = 2131296351;

    public static final int search_bar = 2131296350;

    public static final int search_button = 2131296352;

    public static final int search_close_btn = 2131296357;

    public static final int search_edit_frame = 2131296353;

    public static final int search_go_btn = 2131296359;

    public static final int search_mag_icon = 2131296354;

    public static final int search_plate = 2131296355;

    public static final int search_src_text = 2131296356;

    public static final int search_voice_btn = 2131296360;

    public static final int select_dialog_listview = 2131296361;

    public static final int shortcut = 2131296340;

    public static final int showCustom = 2131296284;

    public static final int showHome = 2131296285;

    public static final int showTitle = 2131296286;

    public static final int split_action_bar = 2131296275;

    public static final int src_atop = 2131296315;

    public static final int src_in = 2131296316;

    public static final int src_over = 2131296317;

    public static final int status_bar_latest_event_content = 2131296714;

    public static final int submit_area = 2131296358;

    public static final int tabMode = 2131296280;

    /**
     * Here name order and value order part ways. text is 2131296722 and text2 is 2131296720, so
     * text2 follows text in the file but holds the smaller value, with line3 at 2131296721 between
     * them.
     */
    public static final int text = 2131296722;

    public static final int text2 = 2131296720;

    public static final int textSpacerNoButtons = 2131296334;

    public static final int time = 2131296718;

    public static final int title = 2131296327;

    public static final int title_template = 2131296330;

    public static final int topPanel = 2131296329;

    public static final int up = 2131296276;

    public static final int useLogo = 2131296287;

    public static final int withText = 2131296297;

    /**
     * wrap_content is declared last, but its value 2131296312 sits between dropdown and multiply.
     * The class ends here with no methods, so nothing in it checks the values against each other.
     */
    public static final int wrap_content = 2131296312;

}
