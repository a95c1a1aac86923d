/*
 * Draws the current month as a square grid of seven columns. The first row is a weekday header
 * starting with Sunday, followed by one cell per day. Days added through selectCellsForCurMonth
 * are drawn in white on a filled circle. The month is fixed when the view is created, and
 * selections only accumulate.
 */
package com.qihoo.lightqhsociaty.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 本月日历：7列的日期格子，已签到的日期画成选中状态
 */
public class CalendarCard extends View {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * Captured at construction and moved to day 1 in init, so it reflects the month in which the
	 * view was created.
	 */
	private final Calendar month = Calendar.getInstance(Locale.getDefault());
	/**
	 * Holds day-of-month numbers, from 1 to 31.
	 */
	private final Set<Integer> selectedDays = new HashSet<Integer>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarCard(Context context) {
		super(context);
		init();
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Setting day 1 makes DAY_OF_WEEK below give the weekday on which the month starts.
		month.set(Calendar.DAY_OF_MONTH, 1);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
		cellPaint.setColor(Color.parseColor("#ff9c00"));
	}

	/**
	 * 选中本月的一天
	 * 
	 * @param date yyyyMMdd，不是本月的日期被忽略
	 */
	public void selectCellsForCurMonth(String date) {
		// Only strings of exactly eight characters are accepted; any other length is ignored
		// without notice.
		if (date == null || date.length() != 8) {
			return;
		}
		// Calendar months are zero-based, so index 2 becomes "03" after the +1 and the padding.
		// Locale.US keeps the digits ASCII.
		String cur = String.format(Locale.US, "%d%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
		if (date.startsWith(cur)) {
			// The last two characters are the day, so "05" parses to 5. A non-numeric tail throws
			// NumberFormatException.
			selectedDays.add(Integer.valueOf(date.substring(6)));
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is set equal to the width. With cell = width / 7, the header plus up to six
		// week rows fill exactly seven cells.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 星期一行加最多6行日期，格子为正方形
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getWidth() / 7f;
		// Offset that centres text vertically on a cell's middle line.
		float textOffset = -(textPaint.descent() + textPaint.ascent()) / 2;
		textPaint.setColor(Color.parseColor("#999999"));
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK[i], cell * i + cell / 2, cell / 2 + textOffset, textPaint);
		}
		// Calendar numbers Sunday as 1, so subtracting 1 gives the column: 0 for Sunday through 6
		// for Saturday.
		int firstColumn = month.get(Calendar.DAY_OF_WEEK) - 1;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			// Example: a month starting on Wednesday has firstColumn 3, so day 5 gets index 7,
			// which is column 0 of the second date row.
			int index = firstColumn + day - 1;
			float cx = cell * (index % 7) + cell / 2;
			// The +1 on the row skips the weekday header row.
			float cy = cell * (index / 7 + 1) + cell / 2;
			if (selectedDays.contains(day)) {
				canvas.drawCircle(cx, cy, cell * 0.4f, cellPaint);
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(Color.parseColor("#333333"));
			}
			canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
		}
	}
}
