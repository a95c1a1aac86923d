/*
 * Full-screen view used by LoadingDialog: it dims the screen with a black layer of alpha and, at
 * its centre, draws a board bitmap, a bar bitmap spun by rotation and the text LOADING_TEXT.
 * LoadingAnimator owns the timing, writing alpha and rotation and invalidating each frame, while
 * show and dismiss here only set its phase. The view consumes every touch event, so nothing
 * beneath it can be tapped while it is attached.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvifen.wallet.QPWalletR$drawable;
import com.garvotor.framework.util.Utils;

class LoadingView2 extends View {

	/**
	 * Written by LoadingAnimator in the range 0 to 120 and used as the alpha of the dim layer.
	 */
	int alpha = 0;// 蒙板的透明度，初始为0(全透明）

	/**
	 * Fraction of a turn in [0, 1), turned into degrees in onDraw.
	 */
	float rotation;
	private static final float BOARD_WIDTH = 300;// loading框的宽度
	private static final float BOARD_HEIGHT = 300;// loading框的高度
	private static final float START_ANGLE = 0F;// loading的起始转角角度
	private static final int LOADING_DURATION = 30;// loading时间
	private static final int MAX_ALPHA = 120;// 蒙板最大透明度
	private static final float ROTATION_STEP = 0.01F;// 每帧loading转角角度
	private static final String LOADING_TEXT = "加载中";// loading显示文字

	private Bitmap boardBitmap;// loading边框
	private Bitmap barBitmap;// loading旋转条

	private PaintFlagsDrawFilter drawFilter;

	private Matrix boardMatrix;
	private Matrix barMatrix;

	private Paint textPaint;
	private Paint bitmapPaint;

	final LoadingDialog owner;
	/**
	 * Set by dismiss and called by LoadingAnimator after the fade-out ends.
	 */
	OnFinishListener dismissListener;

	private LoadingAnimator animator;

	public LoadingView2(LoadingDialog owner, Context context) {
		super(context);
		this.owner = owner;
		initView();
	}

	public LoadingView2(LoadingDialog owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
		initView();
	}

	// 初始化
	private void initView() {
		animator = new LoadingAnimator(this);
		boardBitmap = BitmapFactory.decodeResource(getResources(),
				QPWalletR$drawable.qihoo_pay_frame_img_loading_small_board);// loading进度条外框
		barBitmap = BitmapFactory.decodeResource(getResources(),
				QPWalletR$drawable.qihoo_pay_frame_img_loading_small_bar);
		// loading旋转条图片

		boardBitmap = Utils.getScaleBitmap(boardBitmap,
				(int) (boardBitmap.getWidth() * 0.7),
				(int) (boardBitmap.getHeight() * 0.7));
		// Both bitmaps are scaled to 70% of their decoded size, e.g. 100 by 100 pixels becomes 70
		// by 70.
		barBitmap = Utils.getScaleBitmap(barBitmap,
				(int) (barBitmap.getWidth() * 0.7),
				(int) (barBitmap.getHeight() * 0.7));

		boardMatrix = new Matrix();
		barMatrix = new Matrix();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(Utils.dip2px(getContext(), 16F));

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		// Applied to the canvas in onDraw, adding anti-aliasing and bitmap filtering to every
		// paint, which smooths the rotated bar.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	// 显示Loading动画
	public void show() {
		animator.setState(LoadingState.SHOWING);
	}

	// 中止Loading动画
	public void dismiss(OnFinishListener listener) {
		// Stored before the state change because the animator reads it when the fade-out ends.
		this.dismissListener = listener;
		animator.setState(LoadingState.DISMISSING);
	}

	// 拦截所有触屏事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true consumes every touch so views beneath the dialog never receive it.
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		// Reattaching restarts the current phase from elapsed 0 because reset clears the counter;
		// SHOWING and DISMISSING are both accepted from NONE.
		LoadingState state = animator.getState();
		animator.reset();
		animator.setState(state);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the frame loop so no callback stays queued on a detached view.
		animator.reset();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		// In NONE nothing is drawn, so the view is transparent before show and after the fade-out.
		if (animator.getState() != LoadingState.NONE) {
			// 绘制蒙板背景
			canvas.drawARGB(alpha, 0, 0, 0);

			// 绘制边框
			boardMatrix.setTranslate(getWidth() / 2 - boardBitmap.getWidth()
					/ 2, getHeight() / 2 - boardBitmap.getHeight() / 2);

			// The bar is centred and then moved left by two thirds of the text width, and the text
			// starts one third of its width left of centre; with text 60 pixels wide the bar
			// centre sits 40 left of centre and the text spans -20 to +40.
			barMatrix.setTranslate(
					getWidth() / 2 - barBitmap.getWidth() / 2
							- textPaint.measureText(LOADING_TEXT) / 3F * 2,
					getHeight() / 2 - barBitmap.getHeight() / 2);
			// Rotates about the bar's own centre, e.g. rotation 0.25 turns it by 90 degrees.
			barMatrix.preRotate(360F * rotation, barBitmap.getWidth() / 2,
					barBitmap.getHeight() / 2);

			// drawBoard
			canvas.drawBitmap(boardBitmap, boardMatrix, bitmapPaint);
			canvas.drawBitmap(barBitmap, barMatrix, bitmapPaint);
			// The baseline sits one third of the bar height below the centre.
			canvas.drawText(LOADING_TEXT,
					getWidth() / 2 - textPaint.measureText(LOADING_TEXT) / 3F,
					getHeight() / 2 + barBitmap.getHeight() / 3, textPaint);
		}
	}

}
