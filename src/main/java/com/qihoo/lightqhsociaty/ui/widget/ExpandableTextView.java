/*
 * A vertical layout with a text view and a clickable label below it. The label toggles between
 * showing every line and cutting the text to maxLines. setText shows the label only when the
 * laid-out text runs past maxLines. Each click flips the label's caption between two fixed
 * strings, and onClick reads that caption to choose the next state.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

  /**
   * Lines kept while collapsed. curLine holds the line count found by the last setText check.
   */
  private int maxLines = 6;
  private int curLine = 0;
  private static final String expandStr = "全文";
  private static final String cutStr = "收起";
  private TextView contentView;
  private TextView actionView;
  private CharSequence mCharSequence;

  public ExpandableTextView(Context context) {
    super(context);
    init(context);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  @TargetApi (Build.VERSION_CODES.HONEYCOMB)
  public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private TextView addActionView(Context context) {
    actionView = new TextView(context);
    actionView.setTextColor(Color.parseColor("#58aedf"));
    actionView.setText(expandStr);
    // Hidden until setText finds more lines than maxLines.
    actionView.setVisibility(View.GONE);
    actionView.setClickable(true);
    actionView.setOnClickListener(this);
    return actionView;
  }

  private TextView addTextContentView(Context context) {
    contentView = new TextView(context);
    return contentView;
  }

  private void init(Context context) {
    setOrientation(VERTICAL);
    // The content view is added first, so the label sits below the text in this vertical layout.
    addView(addTextContentView(context));
    addView(addActionView(context));
  }

  @Override
  public void onClick(View v) {
    String expand = actionView.getText().toString();
    // The caption is the state: the expand caption means the text is cut, so the limit is lifted.
    // Any other caption cuts back to maxLines. Example: a 10-line text shows 6 lines; one click
    // shows all 10 and the caption turns to the collapse caption.
    if (expandStr.equals(expand)) {
      contentView.setMaxLines(Integer.MAX_VALUE);
      actionView.setText(cutStr);
    } else {
      contentView.setMaxLines(maxLines);
      actionView.setText(expandStr);
    }
  }

  public void setText(CharSequence text) {
    // The previous text's cut is lifted, so the new text's lines are all counted.
    contentView.setMaxLines(Integer.MAX_VALUE);
    contentView.setText(text);
    // getLineCount is 0 until the view has been laid out, so the lines are counted once the
    // posted check runs after the layout.
    contentView.post(new Runnable() {
      @Override
      public void run() {
        curLine = contentView.getLineCount();
        // Example: 6 lines keeps the label hidden. 7 lines cuts to 6, shows the label and resets
        // it to the expand caption, even if the previous text had been expanded.
        if (curLine <= maxLines) {
          actionView.setVisibility(View.GONE);
        } else {
          contentView.setMaxLines(maxLines);
          actionView.setVisibility(View.VISIBLE);
          actionView.setText(expandStr);
        }
      }
    });
  }

}
