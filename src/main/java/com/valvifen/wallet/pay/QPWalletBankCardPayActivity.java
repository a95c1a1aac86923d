/*
 * Shows a bank card payment form and builds its inputs from one of two sources. In unbind mode the
 * source is an unbind-card model and its view-name list; in bind mode it is a bound-card model and
 * its comma-separated page inputs. onCreate reads the mode and flags from the intent extras and
 * calls setupViews, which makes the chosen inputs visible and records them in selectedInputs in
 * display order. buildPayParams and buildParamsJson later read those inputs by their tags,
 * returning null if any value fails validation. Back handling and the order fields come from
 * QPWalletBasePayActivity.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.QPWalletR$string;
import com.valvifen.wallet.pay.model.QPWalletStringPair;
import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.util.ButtonDrawables;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.valvifen.wallet.view.WalletRuntimeException;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QPWalletBankCardPayActivity extends QPWalletBasePayActivity {
	private static final String UNBIND_CARD_KEY = "unbind_card";

	private static final String CAN_GO_BACK_KEY = "can_go_back";

	private static final String IS_AUTH_KEY = "is_auth";

	private static final String MY_BIND_CARD_KEY = "my_bind_card";

	private static final String IS_CANUSE_BALANCE_MIX_KEY = "is_canuse_balance_mix";

	/**
	 * When true, onCustomKeyDown leaves the back key alone; when false, a back press opens the
	 * give-up dialog.
	 */
	boolean canGoBack;

	private boolean isAuth;

	// 取消绑定的银行卡
	private QPWalletUnBindBankCardModel unBindCard;
	// 绑定的银行卡
	QPWalletMyBankCardModel myBindCard;

	/**
	 * Starts true and is set from the extras in onCreate. If both card extras are present, the
	 * bound-card check runs second, so bind mode wins.
	 */
	private boolean unbindMode = true;
	boolean canUseBalanceMix;

	/**
	 * Puts the card under UNBIND_CARD_KEY. onCreate treats the presence of that key as unbind
	 * mode.
	 */
	public static Intent newUnbindCardIntent(Context ctx,
											 QPWalletUnBindBankCardModel card, boolean canGoBack, boolean isAuth,
											 boolean canUseMix) {
		Intent i = new Intent(ctx, QPWalletBankCardPayActivity.class);
		i.putExtra(UNBIND_CARD_KEY, card);
		i.putExtra(CAN_GO_BACK_KEY, canGoBack);
		i.putExtra(IS_AUTH_KEY, isAuth);
		i.putExtra(IS_CANUSE_BALANCE_MIX_KEY, canUseMix);
		return i;
	}

	/**
	 * Puts the card under MY_BIND_CARD_KEY. onCreate treats the presence of that key as bind mode,
	 * and that check overrides unbind mode.
	 */
	public static Intent newMyBindCardIntent(Context ctx,
											 QPWalletMyBankCardModel card, boolean canGoBack, boolean isAuth,
											 boolean canUseMix) {
		Intent i = new Intent(ctx, QPWalletBankCardPayActivity.class);
		i.putExtra(MY_BIND_CARD_KEY, card);
		i.putExtra(CAN_GO_BACK_KEY, canGoBack);
		i.putExtra(IS_AUTH_KEY, isAuth);
		i.putExtra(IS_CANUSE_BALANCE_MIX_KEY, canUseMix);
		return i;
	}

	private QPWalletEditText cardNoInput, accountNameInput, idInput,
			expireInput, cvv2Input;
	QPWalletEditText phoneInput;
	/**
	 * The inputs that are shown, in the order they were made visible. Both parameter builders walk
	 * this list, so its order is the order of the submitted fields.
	 */
	private List<QPWalletEditText> selectedInputs = new ArrayList<QPWalletEditText>();

	/**
	 * Must run after onCreate has set unbindMode and the matching card model, because each branch
	 * reads that model. Each input's tag matches a view name from the card model and becomes its
	 * parameter key.
	 */
	private void setupViews() {
		cardNoInput = findViewById(QPWalletR$id.qpet_bankcardpay_no);
		accountNameInput = findViewById(QPWalletR$id.qpet_bankcardpay_name);
		idInput = findViewById(QPWalletR$id.qpet_bankcardpay_id);
		phoneInput = findViewById(QPWalletR$id.qpet_bankcardpay_phone);
		expireInput = findViewById(QPWalletR$id.qpet_bankcardpay_date);
		cvv2Input = findViewById(QPWalletR$id.qpet_bankcardpay_cvv2);

		cardNoInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_cardno_hint);
		// When a verified, non-empty real name is known, it becomes part of the hint. For example,
		// a formatted name N gives the hint "N(" + name hint + ")". In every other case only the
		// plain hint is shown.
		if (QPWalletBaseActivity.authModel != null
				&& QPWalletBaseActivity.authModel.realnameVerified
				&& QPWalletBaseActivity.authModel.realname != null
				&& !QPWalletBaseActivity.authModel.realname.equals("")) {
			String realName = Utils.formatName(QPWalletBaseActivity.authModel.realname) + "("
					+ getString(QPWalletR$string.qp_wallet_pay_name_hint) + ")";
			accountNameInput.getEditText().setHint(realName);
		} else {
			accountNameInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_name_hint);
		}

		idInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_id_hint);
		phoneInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_phone_hint);
		expireInput.getEditText().setHint(QPWalletR$string.qp_wallet_pay_date_hint);
		cvv2Input.getEditText().setHint(QPWalletR$string.qp_wallet_pay_cvv2_hint);

		cardNoInput.setLabel("银行卡号");
		accountNameInput.setLabel("真实姓名");
		idInput.setLabel("身份证号");
		phoneInput.setLabel("手机号");
		expireInput.setLabel("卡有效期");
		cvv2Input.setLabel("安全码");

		cardNoInput.setTag("cardno");
		accountNameInput.setTag("accname");
		idInput.setTag("idno");
		phoneInput.setTag("cardphone");
		expireInput.setTag("cardexpire");
		cvv2Input.setTag("cvv2");

		accountNameInput.setValidator(new NameValidator(this));
		idInput.setValidator(new PeopleIdValidator(this));
		phoneInput.setValidator(new MobileValidator(this));
		expireInput.setValidator(new ExpiryDateValidator(this));
		cvv2Input.setValidator(new CvvValidator(this));

		// Phone, expiry and security code take numbers only. Their length filters cap them at 11,
		// 4 and 4 characters.
		phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		expireInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		cvv2Input.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

		phoneInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		expireInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		cvv2Input.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

		if (unbindMode) {
			if (!TextUtils.isEmpty(unBindCard.unbindChannel)) {
				TextView hint = findViewById(QPWalletR$id.tv_bankcardpay_hint);
				hint.setText(getString(QPWalletR$string.qp_wallet_pay_title_hint_bankpay_rebind, unBindCard.unbindPayType));
			}

			// For orderType 1 the name and ID view names are appended to the card's own list, so
			// the loop below shows both inputs whatever the server listed.
			if(createOrder.orderType == 1) {
				// 重置模式下需填写姓名和身份证号
				unBindCard.viewNameList.add("accname");
				unBindCard.viewNameList.add("idno");

			}
			// Inputs are shown and recorded in list order. Names that match none of the six tags
			// are ignored.
			for (String view : (List<String>) unBindCard.viewNameList) {
				if (TextUtils.equals(view, "cardno")) {
					cardNoInput.setVisibility(View.VISIBLE);
					selectedInputs.add(cardNoInput);
				} else if (TextUtils.equals(view, "accname")) {
					accountNameInput.setVisibility(View.VISIBLE);
					selectedInputs.add(accountNameInput);
				} else if (TextUtils.equals(view, "idno")) {
					idInput.setVisibility(View.VISIBLE);
					selectedInputs.add(idInput);
				} else if (TextUtils.equals(view, "cardphone")) {
					phoneInput.setVisibility(View.VISIBLE);
					selectedInputs.add(phoneInput);
				} else if (TextUtils.equals(view, "cardexpire")) {
					expireInput.setVisibility(View.VISIBLE);
					selectedInputs.add(expireInput);
				} else if (TextUtils.equals(view, "cvv2")) {
					cvv2Input.setVisibility(View.VISIBLE);
					selectedInputs.add(cvv2Input);
				}
			}
			// Runs after the list-driven inputs are shown but before the name, ID and phone inputs
			// may be forced visible below. It checks visibility in a fixed layout order, not in
			// selectedInputs order.
			removeTrailingView();
			// contains() stops an input already chosen from the list from being added twice. For
			// example, with the list [cardno, cvv2] and isAuth false, selectedInputs becomes card
			// number, security code, name, ID, then phone if the phone input is still GONE.
			if (!isAuth) {// 若没有实名认证  显示实名认证输入框
				if (!selectedInputs.contains(accountNameInput)) {
					accountNameInput.setVisibility(View.VISIBLE);
					selectedInputs.add(accountNameInput);
				}
				if (!selectedInputs.contains(idInput)) {
					idInput.setVisibility(View.VISIBLE);
					selectedInputs.add(idInput);
				}
			}

			// 强制显示手机号输入框
			if (phoneInput.getVisibility() == View.GONE) {
				// Appended last, so when forced the phone number is the final entry that the
				// builders read.
				phoneInput.setVisibility(View.VISIBLE);
				selectedInputs.add(phoneInput);
			}
			// In unbind mode the pay button gets PayClickListener; the bind branch below uses
			// BindPayClickListener instead.
			findViewById(QPWalletR$id.btn_pay).setOnClickListener(new PayClickListener(this));
		} else {
			if (!TextUtils.isEmpty(myBindCard.bindId + "")) {
				TextView hint = findViewById(QPWalletR$id.tv_bankcardpay_hint);
				hint.setText(getString(QPWalletR$string.qp_wallet_pay_title_hint_bankpay_rebind, myBindCard.cardLastNo));
			}
			List<String> pageInputList = new ArrayList<String>();
			// Splits the server's comma-separated list. For example, "cardno,cardphone" shows the
			// card number and phone inputs in that order.
			pageInputList = Arrays.asList(myBindCard.pageInputs.split(","));
			for (String view : pageInputList) {
				if (TextUtils.equals(view, "cardno")) {
					cardNoInput.setVisibility(View.VISIBLE);
					selectedInputs.add(cardNoInput);
				} else if (TextUtils.equals(view, "accname")) {
					accountNameInput.setVisibility(View.VISIBLE);
					selectedInputs.add(accountNameInput);
				} else if (TextUtils.equals(view, "idno")) {
					idInput.setVisibility(View.VISIBLE);
					selectedInputs.add(idInput);
				} else if (TextUtils.equals(view, "cardphone")) {
					phoneInput.setVisibility(View.VISIBLE);
					selectedInputs.add(phoneInput);
				} else if (TextUtils.equals(view, "cardexpire")) {
					expireInput.setVisibility(View.VISIBLE);
					selectedInputs.add(expireInput);
				} else if (TextUtils.equals(view, "cvv2")) {
					cvv2Input.setVisibility(View.VISIBLE);
					selectedInputs.add(cvv2Input);
				}
			}
			// Same step and the same order rules as the unbind branch above.
			removeTrailingView();
			if (!isAuth) {// 若没有实名认证  显示实名认证输入框
				if (!selectedInputs.contains(accountNameInput)) {
					accountNameInput.setVisibility(View.VISIBLE);
					selectedInputs.add(accountNameInput);
				}
				if (!selectedInputs.contains(idInput)) {
					idInput.setVisibility(View.VISIBLE);
					selectedInputs.add(idInput);
				}
			}
			// 强制显示手机号输入框
			if (phoneInput.getVisibility() == View.GONE) {
				phoneInput.setVisibility(View.VISIBLE);
				selectedInputs.add(phoneInput);
			}
			findViewById(QPWalletR$id.btn_pay).setOnClickListener(new BindPayClickListener(this));
		}
	}

	/**
	 * Returns a list of key/value pairs, or null if any input fails validation or any exception
	 * occurs while the fixed pairs are appended. A list is used, not a map, so the unbind order
	 * number sent under "cardno" sits next to any card number pair from the inputs.
	 */
	final ArrayList buildPayParams() {
		ArrayList<QPWalletStringPair> params = new ArrayList<QPWalletStringPair>();

		try {
			for (QPWalletEditText input : selectedInputs) {
				QPWalletStringPair param = null;
				try {
					param = new QPWalletStringPair((String) input.getTag(), input.getValidText());
				} catch (WalletRuntimeException e) {
					return null;
				} catch (Exception e) {
					return null;
				}

				params.add(param);
			}

			if (!TextUtils.isEmpty(unBindCard.unbindOrderNo))
				params.add(new QPWalletStringPair("cardno", unBindCard.unbindOrderNo));

			// orderType 1 marks the password type as "reset" and also sends the unbind channel as
			// the bind id. Every other order type sends "set".
			if (createOrder.orderType == 1) {
				// 重设支付密码
				params.add(new QPWalletStringPair("phonepwd_type", "reset"));
				params.add(new QPWalletStringPair("mpack_reset_yaphonepwd_bindid", unBindCard.unbindChannel));
			} else {
				params.add(new QPWalletStringPair("phonepwd_type", "set"));
			}

			params.add(new QPWalletStringPair("pay_type", "unbindpay"));
			params.add(new QPWalletStringPair("bank_code", unBindCard.bankCode));
			params.add(new QPWalletStringPair("channel_type", unBindCard.channelType));
		} catch (WalletRuntimeException e) {
			params = null;
		} catch (Exception e) {
			params = null;
		}

		return params;
	}

	/**
	 * Builds a map from each selected input's tag to its validated text, then converts it to JSON.
	 * It returns null on the first input that fails. Equal tags would keep only the last value.
	 */
	final JSONObject buildParamsJson() {
		JSONObject jsonObject = null;
		Map<String, String> map = new HashMap();

		for (QPWalletEditText input : selectedInputs) {
			try {
				map.put((String) input.getTag(), input.getValidText());
			} catch (WalletRuntimeException e) {
				return null;
			} catch (Exception e) {
				return null;
			}
		}
		jsonObject = Utils.StringMapToJSon(map);

		return jsonObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(QPWalletR$layout.qp_wallet_bankcardpay_activity);

		// getExtras() is read without a null check, so this activity expects to be started through
		// one of the intent factories above. Missing flags default to false.
		canGoBack = getIntent().getExtras().getBoolean(CAN_GO_BACK_KEY, false);
		isAuth = getIntent().getExtras().getBoolean(IS_AUTH_KEY, false);
		canUseBalanceMix = getIntent().getExtras().getBoolean(IS_CANUSE_BALANCE_MIX_KEY, false);
		if (getIntent().getExtras().containsKey(UNBIND_CARD_KEY)) {// 判定是哪种类型的银行卡 我的绑定的银行卡或者取消的银行卡
			unBindCard = getIntent().getExtras().getParcelable(UNBIND_CARD_KEY);
			unbindMode = true;
		}
		if (getIntent().getExtras().containsKey(MY_BIND_CARD_KEY)) {
			myBindCard=(QPWalletMyBankCardModel)getIntent().getExtras().getSerializable(MY_BIND_CARD_KEY);
			unbindMode = false;
		}

		QPWalletTitleBarLayout layoutTitle = findViewById(QPWalletR$id.titlebar);
		layoutTitle.setTitle(getString(QPWalletR$string.qp_wallet_pay_title_add));
		layoutTitle.setBackListener(new BankCardBackClickListener(this));

		// Runs after the card extras are read, because setupViews branches on unbindMode and reads
		// the chosen card.
		setupViews();

		CheckBox cb_withdraw_protocol = findViewById(QPWalletR$id.cb_withdraw_protocol);
		int protocolSize = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_width);
		int height = getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_protocol_height);
		// The corner radius is a tenth of the width; for example, a width of 60 px gives a radius
		// of 6 px.
		int radius = protocolSize / 10;
		Drawable drawable = ButtonDrawables.createRoundRectSelector(protocolSize,
				height, radius, radius, getResources().getColor(
						QPWalletR$color.qp_wallet_theme_color));

		cb_withdraw_protocol.setBackgroundDrawable(drawable);
		cb_withdraw_protocol.setOnCheckedChangeListener(new PayCheckedChangeListener(this));
		TextView tv_protocol = findViewById(QPWalletR$id.tv_protocol);
		tv_protocol.setOnClickListener(new ProtocolClickListener(this));
		SpannableStringBuilder ssb = new SpannableStringBuilder(
				tv_protocol.getText());
		ForegroundColorSpan fcspan = new ForegroundColorSpan(getResources()
				.getColor(QPWalletR$color.qp_wallet_theme_color));
		// The whole protocol text is colored with the theme color first. A hint-colored span is
		// then laid over the first two characters.
		ssb.setSpan(fcspan, 0, tv_protocol.getText().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan fcgray = new ForegroundColorSpan(getResources()
				.getColor(QPWalletR$color.qp_wallet_font_hint));
		// EXCLUSIVE_INCLUSIVE means text inserted at index 2 also takes the gray span.
		ssb.setSpan(fcgray, 0, 2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_protocol.setText(ssb);
	}

	// 移除最后一个可见输入框的最后一个子视图
	public void removeTrailingView() {
		// Takes the first visible input in the order security code, expiry, phone, ID, name, card
		// number, and removes its last child view. If none is visible, nothing is removed.
		if (cvv2Input.getVisibility() == View.VISIBLE) {
			cvv2Input.removeViewAt(cvv2Input.getChildCount() - 1);
		} else if (expireInput.getVisibility() == View.VISIBLE) {
			expireInput.removeViewAt(expireInput.getChildCount() - 1);
		} else if (phoneInput.getVisibility() == View.VISIBLE) {
			phoneInput.removeViewAt(phoneInput.getChildCount() - 1);
		} else if (idInput.getVisibility() == View.VISIBLE) {
			idInput.removeViewAt(idInput.getChildCount() - 1);
		} else if (accountNameInput.getVisibility() == View.VISIBLE) {
			accountNameInput.removeViewAt(accountNameInput.getChildCount() - 1);
		} else if (cardNoInput.getVisibility() == View.VISIBLE) {
			cardNoInput.removeViewAt(cardNoInput.getChildCount() - 1);
		}
	}

	@Override
	public boolean onCustomKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Only the initial press is handled, and only when canGoBack is false. Otherwise it
		// returns false and leaves the key unhandled here.
		if (!canGoBack && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			ret = true;

			showGiveUpDialog();
		}

		return ret;
	}
}
