/*
 * Lets the user write a post with text and an optional image and send it to the server. onCreate
 * binds the views and click handlers. The image button opens a picker popup that uses the
 * AvatarPickerListener, which also receives camera or gallery results through onActivityResult and
 * keeps the chosen file. The send button calls publish, which uploads the post and shows the
 * loading view. The result comes back to onFail or onFinish on this same activity, which either
 * shows an error or returns RESULT_OK and closes.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.IndexedText;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.ui.listener.AvatarPickerListener;
import com.qihoo.lightqhsociaty.ui.widget.LoadingView;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.io.File;

public class PubActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {
	/**
	 * Request codes for gallery and camera picks; onActivityResult forwards only these two to the
	 * picker and passes every other code to the superclass.
	 */
	public static final int REQUEST_PIC_LOCAL = 1923;

	public static final int REQUEST_PIC_CAMERA = 1732;
	private LinearLayout contentLayout;

	private ImageView leftButton;

	private EditText  editText;

	private TextView rightButton;

	private ImageView pubImage;

	private LoadingView loadingView;

	/**
	 * Created in initViews together with the image view it fills, and asked for the picked file at
	 * publish time, so it must exist before any click.
	 */
	private AvatarPickerListener imagePicker = null;

	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, PubActivity.class);
		return intent;
	}

	private void bindListeners() {
		leftButton.setOnClickListener(this);
		pubImage.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void initViews() {
		leftButton = (ImageView) findViewById(R.id.left_btn);
		editText = (EditText) findViewById(R.id.activity_pub_text);
		pubImage = (ImageView) findViewById(R.id.activity_pub_img);
		rightButton = (TextView) findViewById(R.id.right_btn);
		loadingView = (LoadingView) findViewById(R.id.view_loading);
		contentLayout = (LinearLayout) findViewById(R.id.activity_pub_layout);

		loadingView.setLoadingText("玩家秀发布中...");
		loadingView.hideLoadingView();
		imagePicker = new AvatarPickerListener(this, pubImage);

	}

	private void publish() {
		QihooAccount account = AccountManager.getAccount(this);
		String content = editText.getText().toString();

		File imgPath = imagePicker.getTempFile();

		// A post is sent if the text has at least one non-whitespace character or an image was
		// picked; whitespace-only text with no image does nothing and shows no message.
		if((!TextUtils.isEmpty(content) && content.trim().length() > 0) || imgPath != null){
			/* 调用接口 */
			UnionApi.postShare(content, imgPath, account.c, account.d, this);
			// Shown only after the request is queued, and made clickable so the loading view takes
			// taps while it is up; onFail and onFinish hide it again.
			loadingView.showLoading();
			loadingView.setClickable(true);
		}
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case REQUEST_PIC_CAMERA:
			case REQUEST_PIC_LOCAL:
				imagePicker.onActivityResult(requestCode, resultCode, data);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:{
			hideKeyboard();
			publish();
		}
		break;
		case R.id.activity_pub_img:{
			hideKeyboard();
			UiUtils.showAvatarPopup(PubActivity.this, getWindow().getDecorView(), imagePicker);
		}
		break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pub);
		initViews();
		bindListeners();
	}

	@Override
	public void onFail(Response resp, String id) {
		UiUtils.showToast(this, "发布失败:" + (resp != null ? resp.getErrorMessage() : "")) ;
		loadingView.hideLoadingView();
	}

	@Override
	public void onFinish(Response resp, String id) {
		IndexedText ir = JsonParser.parseErrnoResult(resp.getBody());
		// Index 0 means success; any other value is an error whose text is shown while the screen
		// stays open for another try.
		if (ir.index != 0) {
			UiUtils.showToast(this, "发布失败:" + ir.text);
			loadingView.hideLoadingView();
		} else {

			/* 告诉其他页面列表需要刷新 */
			Intent intent = new Intent();
			intent.putExtra("fresh", true);
			setResult(RESULT_OK, intent);

			loadingView.hideLoadingView();
			UiUtils.showToast(this, "玩家秀发布成功");
			finish();
		}
	}

}
