/*
 * Login screen built on the account SDK's base activity. After a successful login it saves the
 * account, registers a wallet helper, starts PushMsgService and asks the server which union the
 * user belongs to. Server replies arrive in onFinish and onFail, keyed by tag: "checkunion"
 * chooses between opening MainActivity, warning about another group, querying fans status or
 * joining; "get_fans_status" routes by status code; "mvto_gh" reports the join result.
 * FansGroupHelper's fans status and the channel suffix drive most branches, and the dialogs it
 * opens use the listener classes.
 */
package com.qihoo.lightqhsociaty.uc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.entity.ItemInfo;
import com.qihoo.lightqhsociaty.entity.RankInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.socket.PushMsgService;
import com.qihoo.lightqhsociaty.ui.activity.FansActivity;
import com.qihoo.lightqhsociaty.ui.activity.MainActivity;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.ui.base.BaseAccountActivity;
import com.valvifen.wallet.QPWalletEnv;

public class UCActivity extends BaseAccountActivity implements ResponseCallback {

	/**
	 * Extras use the same keys that buildRegisterArgs writes; 0xff for add_type is what it stores
	 * for addTypeOne. is_fans carries the fans status as read when the intent is built.
	 */
	public static Intent newLoginIntent(Context context) {
		Intent intent = new Intent(context, UCActivity.class);
		intent.putExtra("add_type", 0xff);
		intent.putExtra("add_email", 0xff);
		intent.putExtra("add_mobile_type", 0xff00);
		intent.putExtra("client_auth_from", "YOUR_PAY_CLIENT_AUTH_FROM");
		intent.putExtra("client_auth_sign_key", "YOUR_PAY_SIGN_KEY");
		intent.putExtra("client_auth_crypt_key", "YOUR_PAY_CRYPT_KEY");
		intent.putExtra("is_fans", FansGroupHelper.getFansStatus(context));
		return intent;
	}

	public static Intent newPlainIntent(Context context) {
		Intent intent = new Intent(context, UCActivity.class);
		return intent;
	}

	@Override
	protected void close() {
		super.close();
	}

	@Override
	public void onLoginResult(TokenInfo tokenInfo) {
		QihooAccount account = tokenInfo.toAccount();

		// The statistics user id is account.b.
		QHStatAgent.setUserId(getApplicationContext(), account.b);
		// 设置UC登录
		QPWalletEnv.registHelper(this, new UcWalletHelper(this));

		// The account is saved before checkUnion goes out; later onFinish steps reload it with
		// getAccount. Every fans status value sends the same checkUnion, and status 1 also logs.
		AccountManager.saveAccount(this, account);
		startService(new Intent(UCActivity.this, PushMsgService.class));
		// 登录成功之后请求/checkunion，
		if (FansGroupHelper.getFansStatus(this) == 2) {
			UnionApi.checkUnion(account.c, account.d, this);
		} else if (FansGroupHelper.getFansStatus(this) == 1) {
			Logger.logDebug("ACCOUNT.UCActivity", "普通粉丝团检查。。。");
			UnionApi.checkUnion(account.c, account.d, this);
		} else {
			UnionApi.checkUnion(account.c, account.d, this);

		}
	}

	@Override
	public void onFailResult(TokenInfo tokenInfo) {
		// This also saves the token's account, but unlike onLoginResult it registers
		// UcWalletLoginHelper and finishes without any union check.
		AccountManager.saveAccount(this, tokenInfo.toAccount());
		// 设置钱包的登录方式
		QPWalletEnv.registHelper(this, new UcWalletLoginHelper(this));
		
		startService(new Intent(UCActivity.this, PushMsgService.class));
		finish();
	}

	@Override
	protected Bundle getInitialBundle() {
		// Reads user_op (default addTypeOne, 1) and init_user from the launching intent. For
		// example, an intent from newPlainIntent has no extras and yields add_type 0xff with the
		// default email and mobile types.
		Intent intent = getIntent();
		Bundle bundle = UcArgs.buildDefaultArgs(intent.getIntExtra(
				UcArgs.userOpExtra, UcArgs.addTypeOne),
				intent.getStringExtra(UcArgs.initUserExtra));
		// is_fans is added after the build, so the bundle also carries the current fans status.
		bundle.putInt("is_fans",
				FansGroupHelper.getFansStatus(this));
		return bundle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onFail(Response response, String tag) {
		// Failures of checkunion and get_fans_status clear the saved account. A failure of mvto_gh
		// only shows a toast with the parsed name, or nothing after the prefix when parsing fails.
		if ("checkunion".equals(tag)) {
			UiUtils.showToast(getApplicationContext(), "检查所属公会信息失败");
			AccountManager.clearAccount(this);
		} else if ("get_fans_status".equals(tag)) {
			UiUtils.showToast(getApplicationContext(), "网络异常,获取粉丝状态失败");
			AccountManager.clearAccount(this);
		} else if ("mvto_gh".equals(tag)) {
			RankInfo info = JsonParser.parseSimpleResult(response.getBody());
			String str = String.format("加入公会失败!%s", "" + (info != null ? info.getName() : ""));
			UiUtils.showToast(getApplicationContext(), str);
		}
	}

	@Override
	public void onFinish(Response response, String tag) {
		Logger.logDebug("ACCOUNT.UCActivity", "uc.response=" + response);
		// 检测所属组织
		if ("checkunion".equals(tag) && response != null) {
			ActivityInfo info = JsonParser
					.parseUnionInfo(response.getBody());
			// An unparsable body shows an error toast, clears the saved account and goes no
			// further.
			if (info == null) {
				UiUtils.showToast(this, "获取玩家/粉丝信息失败");
				AccountManager.clearAccount(this);

			} else {

				// ghCode, the channel suffix, is compared with info.getStartTime() in every branch
				// below.
				String ghCode = AppUtils.getChannelSuffix(this);
				// In the fans status 2 branch, a mismatch shows a tip dialog with
				// ClearAccountDialogListener, and an endTime other than "1" asks getFansStatus for
				// ghCode using the reloaded account.
				if (FansGroupHelper.getFansStatus(this) == 2) {

					// With an endTime of "1", a startTime equal to ghCode opens MainActivity, and
					// any other startTime shows the tip dialog.
					if ("1".equals(info.getEndTime())) {

						if (ghCode.equals(info.getStartTime())) {
							// 成功匹配
							startActivity(MainActivity.createIntent(UCActivity.this));
							finish();
						} else {
							String status = "公会";
							String role="会长";
							// The dialog wording switches to fans-group terms when isFan is true;
							// info.getContent() fills the %s.
							if(FansGroupHelper.isFan(this)){
								status = "粉丝团";
								role="团长";
							}
							// 有了其他粉丝团或公会
							UiUtils.showGhTipDialog(
									this,
									String.format("您是%s"+status+role+"，先解散你的"+status+"才可加入",
											"" + info.getContent()),
											new ClearAccountDialogListener(this), false);

						}
					} else {
						// 获取 粉丝团/公会 状态 检查
						QihooAccount account = AccountManager
								.getAccount(UCActivity.this);
						// AccountManager.getAccount is assumed non-null here, since onLoginResult() saved the
						// account before this request went out.
						UnionApi.getFansStatus(account.c, account.d, ghCode,
								UCActivity.this);
					}

				} else {

					// The same endTime "1" check as above, but the tip dialog uses
					// ExitAccountDialogListener.
					if ("1".equals(info.getEndTime())) {

						if (ghCode.equals(info.getStartTime())) {
							// 成功匹配
							startActivity(MainActivity.createIntent(UCActivity.this));
							finish();
						} else {
							String status = "公会";
							String role="会长";
							if(FansGroupHelper.isFan(this)){
								status = "粉丝团";
								role="团长";
							}
							// 有了其他粉丝团或公会
							UiUtils.showGhTipDialog(
									this,
									String.format("您是%s"+status+role+"，先解散你的"+status+"才可加入",
											"" + info.getContent()),
											new ExitAccountDialogListener(this), false);
						}
					} else if (info.isFinished() && info.getCount() !=8 && info.getCount() !=9) {
						// 获取 粉丝团/公会 状态 检查 当前的相关的信息
						if(ghCode.equals(info.getStartTime()) && ( ghCode.equals(info.getStartTime()) || info.getCount()!=1 ) ){
							// This is reached when ghCode equals startTime, which alone decides
							// the condition above; the activity just finishes and no request is
							// sent.
							Logger.logDebug("ACCOUNT.UCActivity", "已经是本公会/粉丝团的了");
							finish();
						}
						else if (FansGroupHelper.isFan(this)
								|| RoleFactory.getRoleHandler(this) instanceof GameRoleView) {

							// Fans and GameRoleView users join directly with ghCode, with no
							// dialog.
							QihooAccount account = AccountManager
									.getAccount(UCActivity.this);
							UnionApi.joinUnion(account.c, account.d, ghCode,
									UCActivity.this);

						} else {

							// Other users get a confirm dialog; JoinGroupDialogListener joins on
							// positive and clears the account on negative.
							Logger.logDebug("ACCOUNT.UCActivity", "有其他公会");
							UiUtils.showGhConfirmDialog(
									this,
									String.format(
											"您目前属于其他%s",
											FansGroupHelper.isFan(this) ? "粉丝团"
													: "公会"),
									new JoinGroupDialogListener(this, ghCode),
									false);
						}

					} else {
						// 调用加入公会/粉丝团接口
						if (FansGroupHelper.isFan(this)
								|| RoleFactory.getRoleHandler(this) instanceof GameRoleView) {//游戏者或者是粉丝团成员
							// Last case: endTime is not "1", and info is either not finished or
							// has count 8 or 9. Both kinds of user join, but only the path for
							// users who are neither fans nor GameRoleView finishes right away.
							QihooAccount account = AccountManager
									.getAccount(UCActivity.this);
							UnionApi.joinUnion(account.c, account.d, ghCode,
									UCActivity.this);
						} else {
							Logger.logDebug("ACCOUNT.UCActivity", "没有公会");
							QihooAccount account = AccountManager
									.getAccount(UCActivity.this);
							UnionApi.joinUnion(account.c, account.d, ghCode,
									UCActivity.this);
							finish();
						}
					}
				}
						
			}
		} else if ("get_fans_status".equals(tag)) {
			// 调用加入粉丝团/公会接口
			ItemInfo fansStatus = JsonParser.parseUnionStatus(response
							.getBody());
			// An unparsable status shows the error toast. Code 3, and any code not listed,
			// falls through to the error toast.
			if (fansStatus == null) {
				UiUtils.showToast(UCActivity.this, "没有得到正确的粉丝状态");
				return;
			}
			// Status 2 shows a reject dialog with the detail text, and 100 opens FansActivity.
			// Status 0 and 1 join with the channel suffix when an account is saved, then open
			// MainActivity in either case.
			switch (fansStatus.getCount()) {
			case 2:
				UiUtils.showFansRejectDialog(UCActivity.this, new FansDialogListener(this), false, fansStatus.getDetail());
				return;
			case 3:
				Logger.logDebug("ACCOUNT.UCActivity", "暂不处理，后面版本会加入");
				break;
			case 100:
				startActivity(new Intent(UCActivity.this, FansActivity.class));
				finish();
				return;
			case 0:
			case 1:
				Intent intent = MainActivity.createIntent(UCActivity.this);
				QihooAccount account = AccountManager
						.getAccount(UCActivity.this);
				// Without a saved account the join is skipped, but MainActivity still opens.
				if (account != null) {
					UnionApi.joinUnion(account.c, account.d, AppUtils.getChannelSuffix(this), this);
				}
				startActivity(intent);
				finish();
				return;
			}
			UiUtils.showToast(UCActivity.this, "没有得到正确的粉丝状态");
		}else if ("mvto_gh".equals(tag)) {
			// 调用加入公会
			RankInfo info = JsonParser.parseSimpleResult(response
					.getBody());
			// A rank other than 0, or an unparsable body, counts as failure. info.getName()
			// supplies the message suffix, or "" when info is null.
			if (info == null || info.getRank() != 0) {
				String str = String.format("加入公会失败!%s", "" + (info != null ? info.getName() : ""));
				UiUtils.showToast(UCActivity.this, str);
			} else {
				if (FansGroupHelper.isFan(this)) {
					startActivity(MainActivity.createIntent(UCActivity.this));
				} else {
					String msg = "加入公会成功!";
					// Fans status 3 swaps in a different success message.
					if (FansGroupHelper.getFansStatus(this) == 3) {
						msg = "您已加入组织";
					}
					UiUtils.showToast(UCActivity.this, msg);
					finish();
				}
				// This finish runs on both success paths, so fans leave this activity after
				// MainActivity starts.
				finish();
			}
		}
	}

}
