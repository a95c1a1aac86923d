/*
 * A title bar inflated from a layout with a left image button, a title text and a row of
 * right-side views that callers add at run time. Callers give each added view an id, then reach it
 * by that id through setRightButtonClick, or by its position through getRight_btn. Only the
 * constructor that takes attributes inflates the layout and stores the context. Every other method
 * relies on the fields that constructor fills.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public class ComplexCustomTitle extends FrameLayout {
  private TextView title;
  private LinearLayout right_btn;
  private ImageView left_btn;
  private LayoutInflater mInflater;
  private Context mContext;

  public ComplexCustomTitle(Context context) {
    super(context);
  }

  public ComplexCustomTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    init();
  }

  private void init() {
    mInflater = LayoutInflater.from(mContext);
    mInflater.inflate(R.layout.view_common_top_complex, this);
    left_btn = (ImageView) findViewById(R.id.left_btn);
    title = (TextView) findViewById(R.id.title);
    right_btn = (LinearLayout) findViewById(R.id.right_btns);
  }

  /**
   * Each view takes its content's width and fills the row's height. Views are appended in call
   * order, and that order sets the index getRight_btn uses.
   */
  public void addRightButton(ImageView btn, int id) {
    btn.setId(id);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    right_btn.addView(btn, layoutParams);
  }


  /**
   * Same as addRightButton, but accepts any View; getRight_btn's cast expects an ImageView at the
   * index it reads.
   */
  public void addRightButton2(View btn, int id) {
    btn.setId(id);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    right_btn.addView(btn, layoutParams);
  }

  public ImageView getLeft_btn() {
    return left_btn;
  }

  /**
   * getChildAt returns null for an index outside the row. A child at the index that is not an
   * ImageView makes the cast throw ClassCastException.
   */
  public ImageView getRight_btn(int i) {
    return (ImageView) right_btn.getChildAt(i);
  }

  public TextView getTitle() {
    return title;
  }

  /**
   * GONE removes the left button from layout entirely, not just from view.
   */
  public void hiddenLeftButton() {
    left_btn.setVisibility(View.GONE);
  }

  /**
   * Hides the whole right row, including every button added to it.
   */
  public void hiddenRightButton() {
    right_btn.setVisibility(View.GONE);
  }

  public void setLeftButtonBgDrawable(Drawable drawable) {
    left_btn.setImageDrawable(drawable);
  }

  public void setLeftButtonClick(OnClickListener l) {
    left_btn.setOnClickListener(l);
  }

  /**
   * The lookup searches only the right row. An id not added there returns null, and the next line
   * throws.
   */
  public void setRightButtonClick(OnClickListener l, int id) {
    View right_btn = this.right_btn.findViewById(id);
    right_btn.setClickable(true);
    right_btn.setOnClickListener(l);
  }

  /**
   * id is a color resource id, not a color value; it is resolved through the stored context.
   */
  public void setTitleColor(int id) {
    title.setTextColor(mContext.getResources().getColor(id));
  }

  public void setTitleValue(int resId) {
    title.setText(resId);
  }

  public void setTitleValue(String str) {
    title.setText(str);
  }

  public void showLeftButton() {
    left_btn.setVisibility(View.VISIBLE);
  }

  public void showRightButton() {
    right_btn.setVisibility(View.VISIBLE);
  }
}
