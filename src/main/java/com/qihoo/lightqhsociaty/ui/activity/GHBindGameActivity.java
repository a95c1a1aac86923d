/*
 * Shows a screen that loads the union's game list as soon as it opens and lets the user search
 * games by keyword. `onCreate` sets the layout and then runs `initServices`, `initViews` and
 * `bindListeners` in that order, so every view exists before a listener or the keyboard helper
 * uses it. Both the first load and each search are asynchronous `UnionApi` requests;
 * `GameListCallback` and `GameSearchCallback` receive the results. The activity registers on the
 * shared event bus at start and unregisters in `onDestroy`.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.ui.adapter.GameBindAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo360.accounts.QihooAccount;

import java.util.List;

import net.renrira.gameunion.chatservice.BusProvider;

public class GHBindGameActivity extends BaseAnnouncementActivity {

	private CustomTitle titleBar;

	private EditText searchInput;
	private TextView searchButton;

	String searchKeyword;
	ListView gameListView;

	private InputMethodManager inputMethodManager;

	GameBindAdapter adapter;
	List games;
	/**
	 * Built with this activity at construction, before `onCreate` has run.
	 */
	Handler handler = new GameBindHandler(this);

	private void initServices() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Registering here must be matched by the unregister in `onDestroy`, or the bus keeps a
		// reference to the finished activity.
		BusProvider.getInstance().register(this);
	}

	private void initViews() {
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.setTitleValue("绑定游戏");
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();

		searchInput = (EditText) findViewById(R.id.activity_gamesearch_name);
		searchButton = (TextView) findViewById(R.id.activity_gamesearch_search);

		gameListView = (ListView) findViewById(R.id.lv_gamelist);

	}

	private void bindListeners() {
		searchButton.setOnClickListener(this);

	}

	/**
	 * Uses the search field's window token, so `initViews` must have run first; when the input
	 * method is not active the call does nothing.
	 */
	protected void hideKeyboard() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.activity_gamesearch_search:
			searchKeyword = searchInput.getText().toString();
			// An empty keyword does nothing at all: no spinner and no request.
			if (!TextUtils.isEmpty(searchKeyword)) {
				showProgress((String) null, "加载中...");
				hideKeyboard();
				QihooAccount account = AccountManager.getAccount(this);
				String prefix = AppUtils.getChannelSuffix(this);
				// The offset 0 and count 20 ask for only the first 20 matches on every search; the
				// account's fields c and d go to the API unchanged.
				UnionApi.searchGames(prefix, account.c, account.d, searchKeyword, 0, 20, new GameSearchCallback(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_game);

		initServices();

		initViews();

		bindListeners();
		// The spinner goes up before the asynchronous request starts, so it covers the whole wait
		// for `GameListCallback`.
		showProgress((String) null, "加载中...");
		QihooAccount account = AccountManager.getAccount(this);
		String prefix = AppUtils.getChannelSuffix(this);
		UnionApi.getUnionGames(prefix, account.c, account.d, new GameListCallback(this));
	}

	@Override
	protected void onDestroy() {
		BusProvider.getInstance().unregister(this);
		super.onDestroy();
	}

}
