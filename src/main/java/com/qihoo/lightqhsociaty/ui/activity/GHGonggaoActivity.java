/*
 * Lists stored public notices of one type for the current channel, read from the local database.
 * `onCreate` calls `readIntentExtras` before `initViews`, because the "type" extra chooses both
 * the title and the query. The "from" extra decides where the back button leads.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.adapter.NoticeAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ChatDbManager;
import com.qihoo.lightqhsociaty.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

public class GHGonggaoActivity extends BaseAnnouncementActivity {

	private CustomTitle titleBar;

	private ListView listView;

	NoticeAdapter adapter;

	List gonggaoList = new ArrayList();

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			// When opened from a push, the back button starts the main screen before finishing, so
			// the user lands in the app instead of leaving it.
			if (from != null && "push".equals(from)) {
				startActivity(MainActivity.createIntent(this));
				finish();
			}

			else
				finishActivity();
			break;
		default:
			break;
		}
	}

	String type;

	String from = null;

	private void readIntentExtras() {
		// A missing intent or extra leaves `type` and `from` null. A null `type` selects the
		// second title.
		if (getIntent() != null) {
			if (getIntent().hasExtra("type")) {
				type = getIntent().getStringExtra("type");
			}
		}

		if (getIntent() != null) {
			if (getIntent().hasExtra("from")) {
				from = getIntent().getStringExtra("from");
			}
		}

	}

	private void initViews() {

		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		if ("1".equals(type)) {
			titleBar.setTitleValue("公会公告");
		} else {
			titleBar.setTitleValue("官方公告");
		}
		titleBar.setLeftButtonClick(this);
		titleBar.showLeftButton();
		titleBar.hiddenRightButton();
		listView = (ListView) findViewById(R.id.lv_gonggaolist);

		String channel = AppUtils.getChannelSuffix(this);
		// Reads only one page: up to 60 notices starting at offset 0.
		gonggaoList = ChatDbManager.queryPublicList(DatabaseUtil.getInstance(this), channel, type, pageOffset, pageSize);
		// With no results, the list view gets no adapter and stays empty.
		if (gonggaoList != null && gonggaoList.size() > 0) {
			adapter = new NoticeAdapter(this, gonggaoList);
			listView.setAdapter(adapter);
		}
	}

	private void initPlaceholder() {
	}

	private int pageSize = 60;
	private int pageOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gonggao);

		readIntentExtras();
		initViews();

		initPlaceholder();

	}

}
