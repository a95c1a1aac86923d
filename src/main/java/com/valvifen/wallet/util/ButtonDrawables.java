/*
 * Draws simple button graphics in code. Each method creates an ARGB_8888 bitmap of the requested
 * size, strokes shapes onto it with an anti-aliased Paint and wraps it in a BitmapDrawable. The
 * selector methods build two such bitmaps through the private helpers and register them in a
 * StateListDrawable keyed on the enabled or checked state. Shapes are placed as fractions of width
 * and height with integer division, so small sizes round coordinates down. Width and height must
 * be positive, because Bitmap.createBitmap rejects zero or negative sizes.
 */
package com.valvifen.wallet.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Holds only static factories and no state; each call allocates new bitmaps, so a caller that
 * reuses a graphic should keep the returned drawable.
 */
public class ButtonDrawables {

	/**
	 * 创建一个左箭头图标
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线宽
	 * @param strokeColor
	 *            线颜色
	 * @return 左箭头BitmapDrawable
	 */
	public static BitmapDrawable createChevron(int width, int height,
			int strokeWidth, int strokeColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(strokeColor);

		paint.setStrokeWidth(strokeWidth);

		Path path = new Path();
		// The shape sits in the central 80% box, and the top margin is also taken from the width.
		// For a 100x100 bitmap the points are (70,10), (30,50) and (70,90), a left-pointing V.
		int offsetX = width * 1 / 10;
		int offsetY = offsetX;
		int pathW = width * 8 / 10;
		int pathH = height * 8 / 10;
		path.moveTo(offsetX + pathW * 3 / 4, offsetY);
		path.lineTo(offsetX + pathW * 1 / 4, offsetY + pathH * 2 / 4);
		path.lineTo(offsetX + pathW * 3 / 4, offsetY + pathH);
		canvas.drawPath(path, paint);

		return new BitmapDrawable(bitmap);
	}

	/**
	 * 创建一个三段式滚动条的track线条部分
	 * 
	 * @param top
	 *            为true时底部色块高度减半
	 * @param len
	 *            长度
	 * @param rightColor
	 *            底部色块颜色
	 * @return
	 */
	private static BitmapDrawable createSplitTrack(boolean top, int len,
			int rightColor) {
		// The bitmap is a thin vertical strip. For len 200, strokeWidth is 10 and the bitmap is
		// 10x200: white from 0 to 190 and colored from 190 to 200, or white to 195 when top is
		// true. A len below 20 makes the width 0, which createBitmap rejects.
		int strokeWidth = len / 20;
		int gap = top ? strokeWidth / 2 : strokeWidth;
		Bitmap bitmap = Bitmap.createBitmap(strokeWidth, len,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		paint.setColor(Color.WHITE);
		canvas.drawRect(new RectF(0, 0, strokeWidth, len - gap), paint);

		RectF rightRect = new RectF(0, len - gap, strokeWidth, len);
		paint.setColor(rightColor);
		canvas.drawRect(rightRect, paint);

		return new BitmapDrawable(bitmap);
	}

	/**
	 * 创建一个完整的滚动条
	 * 
	 * @param len
	 *            滚动条长度
	 * @param rightColor
	 *            可用状态的色块颜色
	 * @param grayColor
	 *            不可用状态的色块颜色
	 * @return StateListDrawable 两种状态，可用，不可用
	 */
	public static Drawable createSplitTrackSelector(int len, int rightColor,
			int grayColor) {
		// The enabled state gets the short rightColor block and the disabled state the full-height
		// grayColor block; the two state sets exclude each other, so their order does not change
		// which one is drawn.
		BitmapDrawable topTrack = createSplitTrack(true, len, rightColor);
		BitmapDrawable bottomTrack = createSplitTrack(false, len, grayColor);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable
				.addState(new int[] { android.R.attr.state_enabled }, topTrack);
		stateDrawable.addState(
				new int[] { -android.R.attr.state_enabled, }, bottomTrack);
		return stateDrawable;
	}

	/**
	 * 创建一个多状态的圆角矩形，已选状态，正常状态
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            粗度
	 * @param radius
	 *            半径
	 * @param color
	 *            颜色
	 * @return 一个StateListDrawable，有选择和正常两种状态
	 */
	public static Drawable createRoundRectSelector(int width, int height,
			int strokeWidth, int radius, int color) {
		// Both bitmaps have the same size and border, so toggling checked only adds or removes the
		// check mark, which here uses the border color.
		BitmapDrawable normal = createRoundRect(width, height, strokeWidth,
				radius, color);
		BitmapDrawable selected = createRoundRectWithCheck(width, height,
				strokeWidth, radius, color, color);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(
				new int[] { -android.R.attr.state_checked }, normal);
		stateDrawable.addState(new int[] { android.R.attr.state_checked },
				selected);
		return stateDrawable;
	}

	/**
	 * Like createRoundRectSelector, except that the checked bitmap draws its check mark in color2
	 * while its border stays in color.
	 */
	public static Drawable createRoundRectCheckSelector(int width, int height,
			int strokeWidth, int radius, int color, int color2) {
		BitmapDrawable normal = createRoundRect(width, height, strokeWidth,
				radius, color);
		BitmapDrawable selected = createRoundRectWithCheck(width, height,
				strokeWidth, radius, color, color2);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(
				new int[] { -android.R.attr.state_checked }, normal);
		stateDrawable.addState(new int[] { android.R.attr.state_checked },
				selected);
		return stateDrawable;
	}

	/**
	 * 创建一个圆角矩形
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线宽
	 * @param radius
	 *            圆角半径
	 * @param color
	 *            颜色
	 * @return BitmapDrawable 一个圆角矩形
	 */
	private static BitmapDrawable createRoundRect(int width, int height,
			int strokeWidth, int radius, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);

		// The stroke is centered on the rectangle's edges, which lie on the bitmap bounds, so its
		// outer half is clipped and the visible border is about strokeWidth/2 wide.
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		return new BitmapDrawable(bitmap);
	}


	/**
	 * 创建一个圆角矩形，并加上对号
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线宽
	 * @param radius
	 *            圆角半径
	 * @param rectColor
	 *            圆角矩形颜色
	 * @param checkColor
	 *            对号颜色
	 * @return BitmapDrawable
	 */
	private static BitmapDrawable createRoundRectWithCheck(int width,
			int height, int strokeWidth, int radius, int rectColor, int checkColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Style.STROKE);

		RectF rect = new RectF(0, 0, width, height);
		paint.setColor(rectColor);//圆角矩形颜色
		canvas.drawRoundRect(rect, radius, radius, paint);

		paint.setColor(checkColor);//对号颜色
		Path path = new Path();
		int offsetX = width / 10;
		int offsetY = offsetX;
		int pathW = width * 8 / 10;
		int pathH = height * 8 / 10;
		// The check sits in the central 80% box; for 120x120 the points are (28,60), (52,84) and
		// (92,36), a short stroke down then a long stroke up.
		path.moveTo(offsetX + pathW * 2 / 12, offsetY + pathH * 6 / 12);
		path.lineTo(offsetX + pathW * 5 / 12, offsetY + pathH * 9 / 12);
		path.lineTo(offsetX + pathW * 10 / 12, offsetY + pathH * 3 / 12);
		canvas.drawPath(path, paint);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * 创建一个选择对号，选中时显示
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线宽
	 * @param checkColor
	 *            对号颜色
	 * @return
	 */
	public static Drawable createCheckMarkSelector(int width, int height,
			int strokeWidth, int checkColor) {
		// Color 0x00 is fully transparent, so the unchecked state is an empty bitmap of the same
		// size, and the drawable keeps one size across both states.
		BitmapDrawable normal = createCheckMark(width, height, strokeWidth, 0x00);
		BitmapDrawable selected = createCheckMark(width, height, strokeWidth,
				checkColor);
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(
				new int[] { -android.R.attr.state_checked }, normal);
		stateDrawable.addState(new int[] { android.R.attr.state_checked },
				selected);
		return stateDrawable;
	}

	/**
	 * 单独创建一个对号
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线粗度
	 * @param checkColor
	 *            线颜色
	 * @return
	 */
	public static BitmapDrawable createCheckMark(int width, int height,
			int strokeWidth, int checkColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(checkColor);
		paint.setStrokeWidth(strokeWidth);

		Path path = new Path();
		int offsetX = width * 1 / 10;
		int offsetY = offsetX;
		int pathW = width * 8 / 10;
		int pathH = height * 8 / 10;
		// Same check geometry as createRoundRectWithCheck, without the border.
		path.moveTo(offsetX + pathW * 2 / 12, offsetY + pathH * 6 / 12);
		path.lineTo(offsetX + pathW * 5 / 12, offsetY + pathH * 9 / 12);
		path.lineTo(offsetX + pathW * 10 / 12, offsetY + pathH * 3 / 12);
		canvas.drawPath(path, paint);

		return new BitmapDrawable(bitmap);
	}
	
	
	/**
	 * 创建一个带对号的圆圈
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线粗度
	 * @param checkColor
	 *            线颜色
	 * @return
	 */
	public static BitmapDrawable createCircleCheck(int width, int height,
			int strokeWidth, int checkColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		//创建圆环
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(checkColor);
		paint.setStrokeWidth(strokeWidth);
		// The radius follows width only and is inset by a full strokeWidth: for a 100x100 bitmap
		// with stroke 4, the circle has radius 46 and is centered at (50,50).
		int radius = width / 2;
		
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(width / 2, height / 2, radius - strokeWidth, paint);
				
		//创建对号
		Path path = new Path();
		// The check uses the central 60% box; for 100x100 the points are (30,50), (45,65) and
		// (70,35).
		int offsetX = width * 2 / 10;
		int offsetY = offsetX;
		int pathW = width * 6 / 10;
		int pathH = height * 6 / 10;
		path.moveTo(offsetX + pathW * 2 / 12, offsetY + pathH * 6 / 12);
		path.lineTo(offsetX + pathW * 5 / 12, offsetY + pathH * 9 / 12);
		path.lineTo(offsetX + pathW * 10 / 12, offsetY + pathH * 3 / 12);
		canvas.drawPath(path, paint);

		return new BitmapDrawable(bitmap);
	}

	/**
	 * 创建一个带叉号的圆圈
	 * 
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param strokeWidth
	 *            线粗度
	 * @param checkColor
	 *            线颜色
	 * @return
	 */
	public static BitmapDrawable createCircleCross(int width, int height,
			int strokeWidth, int checkColor) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		//创建圆环
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(checkColor);
		paint.setStrokeWidth(strokeWidth);
		int radius = width / 2;
		
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(width / 2, height / 2, radius - strokeWidth, paint);
				
		//创建叉号
		Path path = new Path();
		int offsetX = width * 2 / 10;
		int offsetY = offsetX;
		int pathW = width * 6 / 10;
		int pathH = height * 6 / 10;
		// moveTo starts a second, separate stroke, forming the cross; for 100x100 the strokes run
		// from (35,35) to (65,65) and from (35,65) to (65,35).
		path.moveTo(offsetX + pathW * 1 / 4,offsetY + pathH * 1 / 4);
		path.lineTo(offsetX + pathW * 3 / 4,offsetY + pathH * 3 / 4);
		
		path.moveTo(offsetX + pathW * 1 / 4,offsetY + pathH * 3 / 4);
		path.lineTo(offsetX + pathW * 3 / 4,offsetY + pathH * 1 / 4);
		
		canvas.drawPath(path, paint);

		return new BitmapDrawable(bitmap);
	}
	
}
