/*
 * EditText that draws a boxed password field instead of its text: a rounded border split into
 * maxLength cells, with a dot in each filled cell. Style attributes set the border width, colour
 * and radius, the cell count and the dot colour. Their defaults are one density unit, gray, three
 * density units, six and black. The cursor is hidden, and clicks go to a KeyboardOpenListener. The
 * package-visible maxLength, callback and keyboardListener fields sit next to helpers that are
 * built with this view.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valvifen.wallet.QPWalletR$styleable;

/**
 * 支付密码输入框：画出 passwordLength 个格子，每输入一位画一个圆点；点击弹出数字键盘，
 * 输满后收起键盘并回调 callback。
 */
public class QPWalletPasswordInputView extends EditText {

  int maxLength;
  Callback callback;
  final PasswordKeyListener keyboardListener = new PasswordKeyListener(this);

  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float borderRadius;

  public QPWalletPasswordInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, QPWalletR$styleable.QPWalletPasswordInputView);
    float density = getResources().getDisplayMetrics().density;
    borderPaint.setStrokeWidth(a.getDimension(QPWalletR$styleable.QPWalletPasswordInputView_borderWidth, density));
    borderPaint.setColor(a.getColor(QPWalletR$styleable.QPWalletPasswordInputView_borderColor, Color.GRAY));
    borderPaint.setStyle(Paint.Style.STROKE);
    borderRadius = a.getDimension(QPWalletR$styleable.QPWalletPasswordInputView_borderRadius, 3 * density);
    maxLength = a.getInt(QPWalletR$styleable.QPWalletPasswordInputView_passwordLength, 6);
    passwordPaint.setColor(a.getColor(QPWalletR$styleable.QPWalletPasswordInputView_passwordColor, Color.BLACK));
    // Recycling returns the TypedArray, so every attribute read must come before this line.
    a.recycle();
    setCursorVisible(false);
    setOnClickListener(new KeyboardOpenListener(this));
  }

  public String getPassword() {
    return getText().toString();
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();
    canvas.drawColor(Color.WHITE);
    // Insetting by half the stroke keeps the whole border inside the view; with a 2 px stroke the
    // rectangle runs from 1 to width minus 1.
    float half = borderPaint.getStrokeWidth() / 2;
    canvas.drawRoundRect(new RectF(half, half, width - half, height - half), borderRadius, borderRadius, borderPaint);
    // Cells are equal slices of the width: a 300 px view with six cells gives 50 px cells and five
    // separators at 50, 100, 150, 200 and 250.
    float cell = (float) width / maxLength;
    for (int i = 1; i < maxLength; i++) {
      canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
    }
    int length = getText().length();
    // Dots stop at maxLength even if the text is longer. Each dot is centred in its cell with a
    // radius of one eighth of the smaller of cell width and height, so 50 px cells in a 40 px tall
    // view give 5 px dots.
    for (int i = 0; i < length && i < maxLength; i++) {
      canvas.drawCircle(cell * i + cell / 2, height / 2f, Math.min(cell, height) / 8, passwordPaint);
    }
  }
}
