/*
 * Five int constants whose values run consecutively from 2131361792 to 2131361796 in name order,
 * each inlined into its callers at compile time.
 */
package com.valvifen.wallet.sdk;

public final class R$integer {

	public static final int abc_config_activityDefaultDur = 2131361792;

	public static final int abc_config_activityShortDur = 2131361793;

	/**
	 * 最大行为按钮数.
	 */
	public static final int abc_max_action_buttons = 2131361794;

	public static final int cancel_button_image_alpha = 2131361795;

	public static final int status_bar_notification_info_maxnum = 2131361796;
}
