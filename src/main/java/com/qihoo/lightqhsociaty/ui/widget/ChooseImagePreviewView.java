/*
 * A frame that inflates a layout and switches between three states: an add-image button, a preview
 * of a chosen bitmap with a cancel button, and a text tip. Every constructor inflates the layout
 * and looks up the child views, so the show methods can be called right after construction. Each
 * show method makes its own part visible and sets the other two INVISIBLE, which keeps their space
 * in the layout rather than removing it.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public class ChooseImagePreviewView extends FrameLayout {

  private FrameLayout previewLayout = null;
  private ImageView addImageBtn = null;
  private ImageView previewView = null;
  private TextView tipsView = null;
  private ImageButton cancelPreviewBtn = null;
  private View.OnClickListener deleteClickListener = null;
  private View.OnClickListener addClickListener = null;

  public ChooseImagePreviewView(Context context) {
    super(context);
    init(context);
  }

  public ChooseImagePreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ChooseImagePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }


  @TargetApi (Build.VERSION_CODES.LOLLIPOP)
  public ChooseImagePreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Passing true attaches the inflated views to this frame, so the findViewById calls in
    // findViews find them as children.
    inflater.inflate(R.layout.chose_img_item_detail, this, true);
    findViews();
  }

  private void findViews() {
    previewLayout = (FrameLayout) findViewById(R.id.showImgly);
    addImageBtn = (ImageView) findViewById(R.id.chooseImg);
    tipsView = (TextView) findViewById(R.id.tip);
    cancelPreviewBtn = (ImageButton) findViewById(R.id.image_cancel);
    previewView = (ImageView) findViewById(R.id.image_preview);
  }

  /**
   * The listener goes on the add button, and it replaces any listener set by an earlier call.
   */
  public void showAddBtn(OnClickListener onClickListener) {
    tipsView.setVisibility(View.INVISIBLE);
    previewLayout.setVisibility(View.INVISIBLE);
    addImageBtn.setVisibility(View.VISIBLE);
    addImageBtn.setOnClickListener(onClickListener);
  }

  /**
   * The listener is set on the cancel button, not on the image. The bitmap replaces whatever an
   * earlier preview showed.
   */
  public void showPreview(Bitmap bitmap, OnClickListener onClickListener) {
    addImageBtn.setVisibility(View.INVISIBLE);
    tipsView.setVisibility(View.INVISIBLE);
    previewLayout.setVisibility(View.VISIBLE);
    previewView.setImageBitmap(bitmap);
    cancelPreviewBtn.setOnClickListener(onClickListener);
  }

  /**
   * No listener is set here; only the tip text changes, and the other two parts are hidden.
   */
  public void showTips(String tips) {
    previewLayout.setVisibility(View.INVISIBLE);
    addImageBtn.setVisibility(View.INVISIBLE);
    tipsView.setVisibility(View.VISIBLE);
    tipsView.setText(tips);
  }
}
