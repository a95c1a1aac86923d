/*
 * Collects a fan application form and submits it through UnionApi.applyFans. The form holds name,
 * game, phone, address, hobbies, gender, age, profession, province, city and up to three photos.
 * onCreate reads the force flag and inflates the layout, then initViews finds the widgets and
 * fills the province-to-city-array map before bindListeners sends every tappable view to onClick.
 * Tapping a photo slot sets selectedPicIndex, so onActivityResult knows which path field and
 * thumbnail the picked image fills. On commit, collectInput stores the field values, account
 * credentials and parameter lists that validateInput and the request then read.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.FormParam;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.widget.CustomTitle;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements ResponseCallback, but the submit in onClick hands its results to a FansApplyCallback
 * rather than to this activity.
 */
public class FansActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {

	private CustomTitle titleBar;
	TextView maleView;
	TextView ageView;
	TextView professionView;
	TextView provinceView;
	TextView cityView;
	private EditText nameInput;
	private EditText gameInput;
	private EditText phoneInput;
	private EditText addressInput;
	private CheckBox musicCheck;
	private CheckBox paintingCheck;
	private CheckBox instrumentCheck;
	private CheckBox photographyCheck;
	private CheckBox sportsCheck;
	private CheckBox writingCheck;
	private CheckBox travelCheck;
	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private Button commitButton;

	private CheckBox wudaoCheck;
	private CheckBox yingshiCheck;
	private CheckBox chongwuCheck;
	private CheckBox qitaCheck;

	String accountId;
	String accessToken;

	String unionId;
	/**
	 * Defaults for the picker-backed fields. They are sent as they are when never changed, and
	 * province also chooses which city array the city picker shows.
	 */
	String sex = "male";
	String ageRange = "19-22";
	String profession = "学生";
	String province = "北京";
	String city = "北京";

	private String realName;
	private String game;
	private String mobile;
	private String favorite;
	private String address;
	/**
	 * An empty string means the slot has no photo. collectInput adds only non-empty paths, and
	 * validateInput needs at least one.
	 */
	private String image1Path = "";
	private String image2Path = "";
	private String image3Path = "";

	/**
	 * Maps a province name to the string-array resource of its cities. It is filled in initViews
	 * and read by the city picker in onClick.
	 */
	Map<String, Integer> provinceArrayIds = new HashMap<String, Integer>();
	/**
	 * True unless the launching intent says otherwise. While true, onBackPressed ignores the back
	 * key, so the form can't be left that way.
	 */
	private boolean forced = true;
	/**
	 * The photo slot, 1 to 3, that the next gallery result fills. It is 0 until a slot is tapped,
	 * and onActivityResult ignores any other value.
	 */
	int selectedPicIndex = 0;

	/**
	 * Raw lists of FormParam, cleared and rebuilt in each collectInput, so a second submit carries
	 * no entries from the first.
	 */
	List textParams = new ArrayList();
	List imageParams = new ArrayList();

	/**
	 * Shrinks a picked image for the 70dp thumbnail using the larger of the width and height
	 * ratios, so the shorter side lands on the target size. For example, with 70dp as 210px, a
	 * 420x840 image gives ratios 0.5 and 0.25, factor 0.5, and a 210x420 result. An image no
	 * larger than the target either way is returned as is, and any exception yields null.
	 */
	private Bitmap scaleBitmap(Bitmap src) {

		try {
			int w = src.getWidth();
			int h = src.getHeight();
			int nw = 0;
			int nh = 0;

			nh = nw = AppUtils.dpToPx(this, 70.0F);
			if (w > nw || h > nh) {
				float f1 = nw / (float) w;
				float f2 = nh / (float) h;
				float factor = f1 > f2 ? f1 : f2;
				Matrix m = new Matrix();
				m.postScale(factor, factor);
				src = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
			}
		} catch (Exception e) {
			src = null;
			e.printStackTrace();
		}

		return src;
	}

	/**
	 * Without a signed-in account, it returns an intent for UCActivity and the force flag is not
	 * carried. Otherwise it targets this activity with force set.
	 */
	static public Intent createIntent(Context context, boolean force) {
		QihooAccount acc = AccountManager.getAccount(context);

		Intent intent = null;
		if (acc == null) {
			intent = new Intent(context, UCActivity.class);
		} else {
			intent = new Intent(context, FansActivity.class);
			intent.putExtra("force", force);
		}
		return intent;
	}

	private void readIntentExtras() {
		Intent arg = getIntent();
		if (arg != null) {
			// A missing extra falls back to true, the same as the field default.
			forced = arg.getBooleanExtra("force", true);
		}
	}

	private void initData() {

	}

	private void initViews() {
		titleBar = (CustomTitle) findViewById(R.id.custom_title);
		titleBar.hiddenLeftButton();
		titleBar.hiddenRightButton();
		titleBar.setTitleValue(R.string.gh_fans_commit);

		nameInput = (EditText) findViewById(R.id.et_name);
		gameInput = (EditText) findViewById(R.id.et_game);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		addressInput = (EditText) findViewById(R.id.et_address);

		maleView = (TextView) findViewById(R.id.sp_male);
		ageView = (TextView) findViewById(R.id.sp_age);
		professionView = (TextView) findViewById(R.id.sp_zhiye);
		provinceView = (TextView) findViewById(R.id.sp_city);
		cityView = (TextView) findViewById(R.id.sp_cheng);

		musicCheck = (CheckBox) findViewById(R.id.et_yinyue);
		paintingCheck = (CheckBox) findViewById(R.id.et_huihua);
		instrumentCheck = (CheckBox) findViewById(R.id.et_yueqi);
		photographyCheck = (CheckBox) findViewById(R.id.et_sheying);
		sportsCheck = (CheckBox) findViewById(R.id.et_yundong);
		writingCheck = (CheckBox) findViewById(R.id.et_xiezuo);
		travelCheck = (CheckBox) findViewById(R.id.et_lvyou);
		wudaoCheck = (CheckBox) findViewById(R.id.et_wudao);
		yingshiCheck = (CheckBox) findViewById(R.id.et_yingshi);
		chongwuCheck = (CheckBox) findViewById(R.id.et_chongwu);
		qitaCheck = (CheckBox) findViewById(R.id.et_qita);

		picView1 = (ImageView) findViewById(R.id.iv_pic1);
		picView2 = (ImageView) findViewById(R.id.iv_pic2);
		picView3 = (ImageView) findViewById(R.id.iv_pic3);

		commitButton = (Button) findViewById(R.id.bt_commit);

		provinceArrayIds.clear();
		// Keys must equal the text held in province, since the city picker looks up its array by
		// that exact string.
		provinceArrayIds.put("北京", R.array.北京);
		provinceArrayIds.put("上海", R.array.上海);
		provinceArrayIds.put("天津", R.array.天津);
		provinceArrayIds.put("重庆", R.array.重庆);
		provinceArrayIds.put("河北", R.array.河北);
		provinceArrayIds.put("山西", R.array.山西);
		provinceArrayIds.put("内蒙古", R.array.内蒙古);
		provinceArrayIds.put("辽宁", R.array.辽宁);
		provinceArrayIds.put("吉林", R.array.吉林);
		provinceArrayIds.put("黑龙江", R.array.黑龙江);
		provinceArrayIds.put("江苏", R.array.江苏);
		provinceArrayIds.put("浙江", R.array.浙江);
		provinceArrayIds.put("安徽", R.array.安徽);
		provinceArrayIds.put("福建", R.array.福建);
		provinceArrayIds.put("江西", R.array.江西);
		provinceArrayIds.put("山东", R.array.山东);
		provinceArrayIds.put("河南", R.array.河南);
		provinceArrayIds.put("湖北", R.array.湖北);
		provinceArrayIds.put("湖南", R.array.湖南);
		provinceArrayIds.put("广东", R.array.广东);
		provinceArrayIds.put("广西", R.array.广西);
		provinceArrayIds.put("海南", R.array.海南);
		provinceArrayIds.put("四川", R.array.四川);
		provinceArrayIds.put("贵州", R.array.贵州);
		provinceArrayIds.put("云南", R.array.云南);
		provinceArrayIds.put("西藏", R.array.西藏);
		provinceArrayIds.put("陕西", R.array.陕西);
		provinceArrayIds.put("甘肃", R.array.甘肃);
		provinceArrayIds.put("宁夏", R.array.宁夏);
		provinceArrayIds.put("青海", R.array.青海);
		provinceArrayIds.put("新疆", R.array.新疆);
		provinceArrayIds.put("香港", R.array.香港);
		provinceArrayIds.put("澳门", R.array.澳门);
		provinceArrayIds.put("台湾", R.array.台湾);
		provinceArrayIds.put("其它", R.array.其它);

	}

	private void bindListeners() {
		picView1.setOnClickListener(this);
		picView2.setOnClickListener(this);
		picView3.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		maleView.setOnClickListener(this);
		ageView.setOnClickListener(this);
		professionView.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);

	}

	/**
	 * Checks the fields in a fixed order and toasts only the first one that fails, so one message
	 * appears per tap. The photo check passes when any of the three paths is set. It reads the
	 * values saved by collectInput, not the widgets, so collectInput must run first.
	 */
	private boolean validateInput() {
		boolean burnResult = false;

		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(game)) {
			Toast.makeText(this, "请输入所玩游戏", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (!isValidPhone(mobile)) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(favorite)) {
			Toast.makeText(this, "请选择兴趣爱好", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(address)) {
			Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(image1Path)
				&& TextUtils.isEmpty(image2Path)
				&& TextUtils.isEmpty(image3Path)) {
			Toast.makeText(this, "请上传个人照片", Toast.LENGTH_SHORT).show();
		} else {
			burnResult = true;
		}

		return burnResult;
	}

	private void collectInput() {
		// name
		realName = nameInput.getText().toString();
		// favorite
		favorite = "";
		// Each checked box adds its label plus "||". For example, checked labels A and B build
		// "A||B||".
		favorite += musicCheck.isChecked() ? (musicCheck.getText().toString() + "||")
				: "";
		favorite += paintingCheck.isChecked() ? (paintingCheck.getText()
				.toString() + "||") : "";
		favorite += instrumentCheck.isChecked() ? (instrumentCheck.getText()
				.toString() + "||") : "";
		favorite += photographyCheck.isChecked() ? (photographyCheck.getText()
				.toString() + "||") : "";
		favorite += sportsCheck.isChecked() ? (sportsCheck.getText().toString() + "||")
				: "";
		favorite += writingCheck.isChecked() ? (writingCheck.getText()
				.toString() + "||") : "";
		favorite += travelCheck.isChecked() ? (travelCheck.getText().toString() + "||")
				: "";
		favorite += wudaoCheck.isChecked() ? (wudaoCheck.getText().toString() + "||")
				: "";
		favorite += yingshiCheck.isChecked() ? (yingshiCheck.getText()
				.toString() + "||") : "";
		favorite += chongwuCheck.isChecked() ? (chongwuCheck.getText()
				.toString() + "||") : "";
		favorite += qitaCheck.isChecked() ? (qitaCheck.getText().toString() + "||")
				: "";

		// When the string is longer than three characters, the last two, the trailing separator,
		// are cut, so "A||B||" becomes "A||B". With nothing checked, favorite stays empty and
		// validateInput rejects it.
		if (favorite.length() > 3) {
			favorite = favorite.substring(0, favorite.length() - 2);
		}
		// game
		game = gameInput.getText().toString();
		// phone
		mobile = phoneInput.getText().toString();
		// addr
		address = addressInput.getText().toString();

		// Credentials come from the current account and are later passed by onClick to applyFans,
		// so this method must run before submitting.
		unionId = AppUtils.getChannelSuffix(this);
		QihooAccount acc = AccountManager.getAccount(this);
		accountId = acc.c;
		accessToken = acc.d;

		textParams.clear();
		textParams.add(new FormParam("union_id", unionId));
		textParams.add(new FormParam("realname", realName));
		textParams.add(new FormParam("sex", sex));
		textParams.add(new FormParam("age", ageRange));
		textParams.add(new FormParam("game", game));
		textParams.add(new FormParam("mobile", mobile));
		textParams.add(new FormParam("favorite", favorite));
		textParams.add(new FormParam("profession", profession));
		textParams.add(new FormParam("province", province));
		textParams.add(new FormParam("city", city));
		textParams.add(new FormParam("address", address));

		// Only filled slots are sent and they keep their slot numbers, so a lone photo in slot 2
		// goes as img2.
		imageParams.clear();
		if (!TextUtils.isEmpty(image1Path))
			imageParams.add(new FormParam("img1", image1Path));
		if (!TextUtils.isEmpty(image2Path))
			imageParams.add(new FormParam("img2", image2Path));
		if (!TextUtils.isEmpty(image3Path))
			imageParams.add(new FormParam("img3", image3Path));

		Logger.logDebug("FansActivity", "union_id=" + unionId);
		Logger.logDebug("FansActivity", "realname=" + realName);
		Logger.logDebug("FansActivity", "game=" + game);
		Logger.logDebug("FansActivity", "mobile=" + mobile);
		Logger.logDebug("FansActivity", "address=" + address);
		Logger.logDebug("FansActivity", "favorite=" + favorite);
		Logger.logDebug("FansActivity", "sex=" + sex);
		Logger.logDebug("FansActivity", "age=" + ageRange);
		Logger.logDebug("FansActivity", "profession=" + profession);
		Logger.logDebug("FansActivity", "province=" + province);
		Logger.logDebug("FansActivity", "city=" + city);
		Logger.logDebug("FansActivity", "img1=" + image1Path);
		Logger.logDebug("FansActivity", "img2=" + image2Path);
		Logger.logDebug("FansActivity", "img3=" + image3Path);
	}

	private void openImagePicker() {
		AppUtils.openGallery(this);
	}

	/**
	 * Runs two queries. The first reads column 0 of the picked URI and keeps the text after its
	 * last colon as an image id, so "image:42" gives "42". The second looks that id up in the
	 * external images table and returns its DATA column. A failure such as an empty cursor throws
	 * to the caller.
	 */
	public String getPathFromUri(Uri uri) {

		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		String document_id = cursor.getString(0);
		document_id = document_id
				.substring(document_id.lastIndexOf(":") + 1);
		cursor.close();

		cursor = getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.Images.Media._ID + " = ? ",
						new String[] { document_id }, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.Media.DATA));
		cursor.close();

		return path;
	}

	/**
	 * Accepts exactly 11 digits starting with 13, 15, 17 or 18. For example, "13000000000" passes,
	 * while "14000000000" and any 10-digit number fail.
	 */
	public boolean isValidPhone(String phone) {
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = pattern.matcher(phone);

		return m.matches();
	}

	/**
	 * Second path lookup, which asks the given URI itself for the DATA column of its first row.
	 */
	public String getDataPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the slot as it was, and only request code 3021 is handled.
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri;
			switch (requestCode) {
			// 相册图片
			case 3021:

				try {
					selectedImageUri = data.getData();

					// selectedPicIndex, set in onClick when a slot was tapped, decides which path
					// and thumbnail this result fills.
					if (selectedPicIndex == 1) {
						image1Path = getPathFromUri(selectedImageUri);
						if (TextUtils.isEmpty(image1Path)) {
							// Tried only when the document-id lookup returns an empty path without
							// throwing.
							image1Path = getDataPath(selectedImageUri);
						}

						picView1.setImageBitmap(scaleBitmap(AppUtils
								.getBitmapFromUri(this, selectedImageUri)));
					} else if (selectedPicIndex == 2) {
						image2Path = getPathFromUri(selectedImageUri);
						if (TextUtils.isEmpty(image2Path)) {
							image2Path = getDataPath(selectedImageUri);
						}

						picView2.setImageBitmap(scaleBitmap(AppUtils
								.getBitmapFromUri(this, selectedImageUri)));

					} else if (selectedPicIndex == 3) {
						image3Path = getPathFromUri(selectedImageUri);
						if (TextUtils.isEmpty(image3Path)) {
							image3Path = getDataPath(selectedImageUri);
						}

						picView3.setImageBitmap(scaleBitmap(AppUtils
								.getBitmapFromUri(this, selectedImageUri)));
					}
				} catch (Exception e) {
					// If the path lookup throws, the slot keeps its earlier path and thumbnail. If
					// only the bitmap step throws, the new path is kept but the thumbnail is not
					// updated.
					e.printStackTrace();
				}

				break;

			}
		}
	}

	@Override
	public void onBackPressed() {
		// While forced, back does nothing; otherwise the normal back handling runs.
		if (!forced) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The force extra is read before anything else, so onBackPressed has the right value from
		// the start.
		readIntentExtras();
		setContentView(R.layout.activity_fans);

		initData();
		// initViews must run before bindListeners, which attaches listeners to the views it finds.
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == picView1.getId()) {
			selectedPicIndex = 1;
			openImagePicker();
		} else if (v.getId() == picView2.getId()) {
			selectedPicIndex = 2;
			openImagePicker();
		} else if (v.getId() == picView3.getId()) {
			selectedPicIndex = 3;
			openImagePicker();
		} else if (v.getId() == maleView.getId()) {
			AlertDialog.Builder genderPicker = new AlertDialog.Builder(this);
			genderPicker.setItems(R.array.malearr, new GenderChoiceListener(
					this));
			AlertDialog alert = genderPicker.create();
			alert.show();
		} else if (v.getId() == ageView.getId()) {
			AlertDialog.Builder agePicker = new AlertDialog.Builder(this);
			agePicker.setItems(R.array.agearr,
					new AgeChoiceListener(this));
			AlertDialog alert = agePicker.create();
			alert.show();
		} else if (v.getId() == professionView.getId()) {
			AlertDialog.Builder professionPicker = new AlertDialog.Builder(this);
			professionPicker.setItems(R.array.zhiyearr,
					new OccupationChoiceListener(this));
			AlertDialog alert = professionPicker.create();
			alert.show();
		} else if (v.getId() == provinceView.getId()) {
			AlertDialog.Builder provincePicker = new AlertDialog.Builder(this);
			provincePicker.setItems(R.array.province,
					new ProvinceChoiceListener(this));
			AlertDialog alert = provincePicker.create();
			alert.show();
		} else if (v.getId() == cityView.getId()) {
			AlertDialog.Builder cityPicker = new AlertDialog.Builder(this);
			// The list shown depends on the current value of province, so before any change it is
			// the default province's cities.
			String key = province;
			Integer id = (Integer) provinceArrayIds.get(key);
			cityPicker.setItems(id,
					new CityChoiceListener(this));
			AlertDialog alert = cityPicker.create();
			alert.show();

		} else if (v.getId() == commitButton.getId()) {
			// collectInput refreshes the fields and parameter lists, then validateInput checks
			// them. Only a valid form shows the progress dialog and sends the request, whose
			// result goes to FansApplyCallback.
			collectInput();
			if (validateInput()) {
				showProgress(null, "加载中...");
				UnionApi.applyFans(accountId, accessToken, unionId, textParams,
						imageParams, new FansApplyCallback(this));
			}
		}
	}

	@Override
	public void onFinish(Response response, String jsonString) {

	}

	@Override
	public void onFail(Response response, String message) {

	}

}
