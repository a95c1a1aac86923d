/*
 * Lets the user write a new forum thread or a reply, attach images from the gallery or the camera,
 * and upload them with the text through UnionApi.sendPost. The intent extras choose thread or
 * reply mode. Every attached image is first recompressed into a private temp directory, and that
 * directory is emptied on each start. The image paths live in ChooseImageAdapter, and submitPost
 * turns them into form files. onFinish uses the kept request id to decode the answer and passes it
 * to the thread or reply handler, which sets a result and closes the screen on success.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.request.FormFile;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.uc.UCActivity;
import com.qihoo.lightqhsociaty.ui.adapter.ChooseImageAdapter;
import com.qihoo.lightqhsociaty.ui.widget.CustomNewDialog;
import com.qihoo.lightqhsociaty.ui.widget.LoadingView;
import com.qihoo.lightqhsociaty.ui.widget.PostArticleEditText;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.ImageUtil;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo.lightqhsociaty.util.UrlBuilder;
import com.qihoo360.accounts.QihooAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BbsPostArticleActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private TextView titleText;
    private TextView cancelButton;
    private TextView postButton;
    private PostArticleEditText titleEdit;
    private PostArticleEditText contentEdit;

    private FrameLayout imagesLayout;
    private GridView gridView; // 拍照后显示图片的gridview
    private ChooseImageAdapter imageAdapter;// 图片列表adapter
    private List imagePaths = new ArrayList();


    private FrameLayout imageHandleLayout;
    private LinearLayout imagePickLayout;
    private ImageButton addButton;          // 添加图片按钮
    private ImageButton photoButton;        // 系统图库选择图片按钮
    private ImageButton cameraButton;       // 拍照按钮
    private ImageView dotImage;


    private FrameLayout selectedContainer;
    private LoadingView loadingView;

    /**
     * These four are copied from the intent extras fid, tid, url and urlCookie and passed
     * unchanged to sendPost.
     */
    private String forumId = null;
    private String threadId = null;
    private String url = null;
    private String urlCookie = null;
    private boolean isReply = false;

    /**
     * Temp directory for compressed images, set in onCreate before anything reads it.
     */
    private String cacheDir = null;

    /**
     * Id returned by sendPost, kept so onFinish can hand it to UrlBuilder.decodeResponse. It is
     * not the request name that onFinish receives.
     */
    private String requestId = "";

    /**
     * With no logged-in account this returns the login intent instead, and no forum or thread
     * extras are added.
     */
    public static Intent createIntent(Context context, String fid, String tid, String url, String urlCookie) {
        Intent intent;
        QihooAccount account = AccountManager.getAccount(context);
        if (account == null) {
            intent = UCActivity.newPlainIntent(context);
        } else {
            intent = new Intent(context, BbsPostArticleActivity.class);
            intent.putExtra("fid", fid);
            intent.putExtra("tid", tid);
            intent.putExtra("url", url);
            intent.putExtra("urlCookie", urlCookie);
        }
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cacheDir must be set before clearCacheDir runs and before any image path is built from
        // it.
        cacheDir = AppConfig.ensureAppDir(AppConfig.bbsTmpDir, this);

        // Extras are read before initViews because initViews hides the title field when isReply is
        // set.
        readIntentExtras();
        setContentView(R.layout.activity_bbspostarticle);

        initViews();
        setListeners();

        // Leftover files are deleted at start, before any image is attached in this session, so
        // files from an earlier session never go into this post.
        clearCacheDir();
    }


    private void setListeners() {
        cancelButton.setOnClickListener(this);
        postButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.activity_bbspostarticle_cancel);
        titleText = (TextView) findViewById(R.id.activity_bbspostarticle_title_tv);
        postButton = (TextView) findViewById(R.id.activity_bbspostarticle_title_post_button);

        titleEdit = (PostArticleEditText) findViewById(R.id.activity_bbspostarticle_edittext_title);
        contentEdit = (PostArticleEditText) findViewById(R.id.activity_bbspostarticle_edittext_content);

        addButton = (ImageButton) findViewById(R.id.add);
        selectedContainer = (FrameLayout) findViewById(R.id.selected_container);
        selectedContainer.setVisibility(View.GONE);

        titleEdit.setHideView(selectedContainer);
        contentEdit.setHideView(selectedContainer);

        imagePickLayout = (LinearLayout) findViewById(R.id.image_pick);
        imagePickLayout.setVisibility(View.VISIBLE);

        imagesLayout = (FrameLayout) findViewById(R.id.images);
        imageHandleLayout = (FrameLayout) findViewById(R.id.image_handle);
        imageHandleLayout.setVisibility(View.VISIBLE);

        photoButton = (ImageButton) findViewById(R.id.image_photo);
        cameraButton = (ImageButton) findViewById(R.id.image_camera);
        dotImage = (ImageView) findViewById(R.id.image_dot);

        gridView = (GridView) findViewById(R.id.imggridview);
        imageAdapter = new ChooseImageAdapter(this);
        gridView.setAdapter(imageAdapter);


        if (isReply) {
            titleText.setText("回复楼主");
            titleEdit.setVisibility(View.GONE);
        }

        loadingView = (LoadingView) findViewById(R.id.view_loading);
        loadingView.setLoadingText("发布中...");
        loadingView.hideLoadingView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        forumId = intent.getStringExtra("fid");
        threadId = intent.getStringExtra("tid");
        url = intent.getStringExtra("url");
        urlCookie = intent.getStringExtra("urlCookie");

        // Only the exact tid "0" means a new thread. Any other value, including a missing extra,
        // makes this a reply.
        if ("0".equals(threadId)) {
            isReply = false;
        } else {
            isReply = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bbspostarticle_cancel:
                confirmCancel();
                break;

            case R.id.activity_bbspostarticle_title_post_button:
                submitPost();
                break;

            case R.id.add:
                toggleImagePicker();
                break;

            case R.id.image_photo:
                // Request codes 1432 and 3223 are matched again in onActivityResult.
                ImageUtil.startPickImage(BbsPostArticleActivity.this, 1432);
                break;

            case R.id.image_camera:
                // photoPath is kept in a field because onActivityResult must decode the same file
                // when the camera returns.
                photoPath = ImageUtil.buildImageFilePath(cacheDir);
                ImageUtil.startCameraCapture(this, photoPath, 3223);
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order: a title is needed only for a new thread, and the content must be
     * non-empty and at least 3 characters after trimming. For example "ab  " trims to "ab", length
     * 2, and is rejected. Only then are images turned into uploads and the request sent.
     */
    private void submitPost() {
        String title = titleEdit.getText().toString().trim();
        Logger.logDebug("test", "isReply:" + isReply);
        if ((title == null || title.trim().length() == 0) && !isReply) {
            UiUtils.showToast(this, "请填写标题");
            return;
        }

        String content = contentEdit.getText().toString().trim();

        if (content == null || content.trim().length() == 0) {
            UiUtils.showToast(this, "请填写内容");
            return;
        }

        if (content.length() < 3) {
            UiUtils.showToast(this, "正文内容不能小于3个字");
            return;
        }

        List files = new ArrayList();
        if (imageAdapter.getCount() > 0) {
            List filePaths = imageAdapter.getItems();
            int filePathsSize = filePaths.size();
            for (int i = 0; i < filePathsSize; i++) {
                String filePath = (String) filePaths.get(i);
                Logger.logDebug("test", "filePath:" + filePath);
                // Each image becomes a form part named by its position, so three images go up as
                // pic0, pic1 and pic2.
                files.add(new FormFile(new File(filePath), "pic" + i));
            }
        }

        // 发帖处理
        if (AppUtils.isNetworkAvailable(BbsPostArticleActivity.this)) {
            loadingView.showLoading();
            // The loading view stays clickable while the request runs, and onFinish or onFail
            // hides it again.
            loadingView.setClickable(true);
            requestId = UnionApi.sendPost(getApplicationContext(), isReply, forumId, threadId, url, urlCookie, title, content, files, this);
        } else {
            UiUtils.showToast(this, "网络连接异常,请稍后重试.");
        }

    }


    /**
     * A non-zero errno shows the server's errmsg and keeps the screen open. errno 0 returns
     * RESULT_OK with flag "reply". Parse errors are only printed.
     */
    private void handleReplyResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errNo = jsonObject.getInt("errno");
            if (errNo != 0) {
                showError(response);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("flag", "reply");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same errno check as replies, but success also needs data.forward, which is passed
     * back with flag "post". If that field is missing, the JSON exception is printed and the
     * activity stays open.
     */
    private void handlePostResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errNo = jsonObject.getInt("errno");
            if (errNo != 0) {
                showError(response);
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String forward = dataObject.getString("forward");

            Intent intent = new Intent();
            intent.putExtra("flag", "post");
            intent.putExtra("forward", forward);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects the raw JSON with an errmsg field and shows it after the prefix "error:".
     */
    public void showError(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.getString("errmsg");
            UiUtils.showToast(BbsPostArticleActivity.this, "error:" + error);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearCacheDir() {
        File cacheFile = new File(cacheDir);
        if (cacheFile.exists() && cacheFile.isDirectory()) {
            File[] cacheFiles = cacheFile.listFiles();
            for (File f : cacheFiles) {
                f.delete();
            }
        }
    }

    /**
     * Opening the panel hides the keyboard first, then shows the thumbnails if images exist and
     * the picker buttons otherwise. Closing only hides the panel.
     */
    private void toggleImagePicker() {
        boolean hasImages = imageAdapter.getCount() == 0 ? false : true;
        if (selectedContainer.getVisibility() == View.GONE) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            selectedContainer.setVisibility(View.VISIBLE);
            if (hasImages) {
                showImageListView();
            } else {
                showImagePickerView();
            }
        } else {
            selectedContainer.setVisibility(View.GONE);
        }
    }

    public void setDotVisible(boolean flag) {
        if (flag) {
            dotImage.setVisibility(View.VISIBLE);
        } else {
            dotImage.setVisibility(View.GONE);
        }
    }

    public void showImagePickerView() {
        imagesLayout.setVisibility(View.GONE);
        imagePickLayout.setVisibility(View.VISIBLE);
    }

    public void showImageListView() {
        imagePickLayout.setVisibility(View.GONE);
        imagesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    /**
     * Switches the panel to the thumbnail list if needed and appends the path. The adapter's paths
     * are what submitPost uploads.
     */
    private void addImage(String path, Bitmap bitmap) {
        if (imagesLayout.getVisibility() != View.VISIBLE) {
            imagesLayout.setVisibility(View.VISIBLE);
            imagePickLayout.setVisibility(View.GONE);
        }
        imageAdapter.addItem(path);
    }


    /**
     * Shared by onClick, which sets it before starting the camera, and onActivityResult, which
     * reads it back.
     */
    String photoPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1432: { // 从相册返回处理
                ContentResolver contentResolver = getContentResolver();
                // The picked image is decoded and recompressed into a new file in cacheDir, so the
                // upload uses that copy rather than the gallery original. Nothing is added when
                // data is null or decoding fails.
                if (data != null) {
                    Uri imgUri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imgUri);
                        if (bitmap != null) {
                            String path = ImageUtil.buildImageFilePath(cacheDir);
                            bitmap = ImageUtil.compressToFile(bitmap, path);
                            addImage(path, bitmap);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 3223: { // 拍照返回处理
                String state = Environment.getExternalStorageState();
                // The camera result is used only when external storage is mounted. The file at
                // photoPath is decoded and recompressed to a second path, and that second path is
                // what gets attached.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    if (bitmap != null) {
                        String path = ImageUtil.buildImageFilePath(cacheDir);
                        bitmap = ImageUtil.compressToFile(bitmap, path);
                        addImage(path, bitmap);
                    }
                } else {
                    UiUtils.showToast(BbsPostArticleActivity.this, "没有SD卡");
                }
            }
            break;
        }
        // The superclass is called for every request code, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void confirmCancel() {
        String titleStr = titleEdit.getText().toString();
        String contentStr = contentEdit.getText().toString();
        // Finishes at once only when both title and content are empty and no image is attached.
        // The text is checked untrimmed, so spaces alone still bring up the confirm dialog.
        if (TextUtils.isEmpty(titleStr) && TextUtils.isEmpty(contentStr) && imageAdapter.getCount() <= 0) {
            finish();
        } else {
            CustomNewDialog dialog = new CustomNewDialog(this);
            dialog.setBodyText("确定取消发布吗?");
            dialog.setDialogClickListener(new DialogButtonListener(BbsPostArticleActivity.this));
            dialog.show();
        }
    }

    @Override
    public void onFinish(Response response, String requestId) {
        Logger.logDebug("test", "发帖...reqid:" + requestId + ",response:" + response.getBody());

        // The parameter requestId is the request name and picks the handler, while this.requestId
        // is the id from sendPost used to decode the body.
        switch (requestId) {
            case "req_gamebar_newpost":  // 新建主题
                String result = UrlBuilder.decodeResponse(response.getBody(), this.requestId);
                Logger.logDebug("test", "发帖:plain:" + result);
                loadingView.hideLoadingView();
                handlePostResult(result);

                break;

            case "req_gamebar_newreply": // 回复
                String reply = UrlBuilder.decodeResponse(response.getBody(), this.requestId);
                loadingView.hideLoadingView();
                handleReplyResult(reply);
                Logger.logDebug("test", "回帖.plain:" + reply);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFail(Response response, String requestId) {
        UiUtils.showToast(BbsPostArticleActivity.this, "网络连接异常.");
        // Only the loading view is reset, so the form keeps its text and images and the user can
        // send again.
        loadingView.hideLoadingView();
    }

}
