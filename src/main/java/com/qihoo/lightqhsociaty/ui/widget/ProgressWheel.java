/*
 * Draws a circular progress ring: a full background circle, an arc of progress degrees that starts
 * at the top and runs clockwise, and centred text. The setters store the value and post an
 * invalidate, so they can be called from any thread. onDraw recomputes the ring bounds from the
 * current size on every draw, and subclasses move the text through textOffsetY.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环下载进度：灰色底环上画出progress度(0..360)的圆弧，中间显示文字
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress = 0;
	private String text = "";
	/**
	 * 文字的竖直偏移(像素)
	 */
	int textOffsetY = 0;

	public ProgressWheel(Context context) {
		super(context);
		init();
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Both rings use a stroke 3dp wide, converted to pixels for this screen.
		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(Color.parseColor("#dddddd"));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(Color.parseColor("#48d12d"));
		textPaint.setColor(Color.parseColor("#333333"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	public void setText(String text) {
		// Null becomes an empty string, so drawText never receives null.
		this.text = text == null ? "" : text;
		postInvalidate();
	}

	public String getText() {
		return text;
	}

	/**
	 * @param progress 圆弧的角度，0..360
	 */
	public void setProgress(int progress) {
		// The value is stored unchecked: values above 360 still draw a full circle, and negative
		// values draw counter-clockwise.
		this.progress = progress;
		postInvalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the path, so the square is inset by half the stroke on each
		// side to keep the ring inside the view.
		float half = rimPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		// Example: in a 100x60 view with a 6px stroke, size is 60, left = 20 + 3 = 23 and top = 0
		// + 3 = 3, so the bounds run from 23,3 to 77,57.
		bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Subtracting half of descent plus ascent centres the glyphs on the middle line; the
		// subclass offset is then added.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2 + textOffsetY;
		canvas.drawText(text, getWidth() / 2f, y, textPaint);
	}
}
