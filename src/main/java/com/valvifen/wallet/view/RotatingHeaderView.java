/*
 * Draws a two-layer spinner icon for a refresh header, scaled to the view's height and centered
 * horizontally. setSpinning switches between the active and idle bitmaps and starts or cancels the
 * loop. While spinning, spinTask reposts itself every 20 ms to advance the shared angle.
 * finishSpin hands over to stopTask, which brings the angle back to 0 and then notifies the
 * header.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.util.Utils;

/**
 * 特色刷新头部的旋转图标视图
 */
class RotatingHeaderView extends View {
    /**
     * Receives the transition-finished notice at the end of the stop sequence.
     */
    final QPWalletFeatureRefreshHeader header;

    //基础尺寸
    private static final int BASE_SIZE = 48;

    //过渡动画资源
    Bitmap activeInner;
    Bitmap activeOuter;
    Bitmap idleInner;
    Bitmap idleOuter;
    Bitmap innerBitmap;
    Bitmap outerBitmap;

    //缩放比
    private static final float MIN_SCALE = 1f / 3;
    private static final float MAX_SCALE = 0.7f;

    //图标区域占视图高度的比例
    private static final float HEIGHT_RATIO = 0.625f;
    private static final int TRIGGER_DELAY = 50;
    //每次旋转的角度步进
    private static final float ROTATE_STEP = 20;

    //基准尺寸
    private float scaledSize;

    private Paint paint;
    private boolean spinning = false;

    //当前旋转角
    float angle;
    private Matrix innerMatrix;
    private Matrix outerMatrix;

    public RotatingHeaderView(QPWalletFeatureRefreshHeader header, Context context) {
        super(context);
        this.header = header;
        paint = new Paint();
        paint.setAntiAlias(true);

        // Full-size icon extent in pixels, 48 dp times density; e.g. 144 px at density 3. Drawing
        // scales it to between a third and 0.7 of this.
        scaledSize = BASE_SIZE * Utils.getDensity(getContext());

        spinTask = new RotateTickTask(this);
        stopTask = new RotateStopTask(this);

        idleInner = BitmapFactory.decodeResource(getContext().getResources(), QPWalletR.drawable.qp_wallet_img_header_feature_internal_gray);
        idleOuter = BitmapFactory.decodeResource(getResources(), QPWalletR.drawable.qp_wallet_img_header_feature_external_gray);
        activeInner = BitmapFactory.decodeResource(getContext().getResources(), QPWalletR.drawable.qp_wallet_img_header_feature_internal_gray);
        activeOuter = BitmapFactory.decodeResource(getResources(), QPWalletR.drawable.qp_wallet_img_header_feature_external_gray);

        innerMatrix = new Matrix();
        outerMatrix = new Matrix();
        // The active pair is shown at first while spinning is false; the loop starts only through
        // setSpinning(true).
        innerBitmap = activeInner;
        outerBitmap = activeOuter;
    }

    //中止转动并复位
    void finishSpin() {
        // Does nothing unless spinning. It cancels the tick loop and hands the angle to stopTask.
        // The spinning flag stays true, so onDraw keeps rotating the outer layer while it winds
        // down.
        if (spinning) {
            removeCallbacks(spinTask);
            post(stopTask);
        }
    }

    //设定转动状态
    void setSpinning(boolean spinning) {
        // A call with the current value is ignored, so a second setSpinning(true) does not post a
        // second tick loop.
        if (spinning != this.spinning) {
            if (spinning) {
                innerBitmap = activeInner;
                outerBitmap = activeOuter;
            } else {
                innerBitmap = idleInner;
                outerBitmap = idleOuter;
            }

            this.spinning = spinning;
            if (spinning) {
                angle = 0;
                post(spinTask);
            } else {
                // Stopping cancels both the tick loop and the wind-down loop.
                removeCallbacks(spinTask);
                removeCallbacks(stopTask);
            }
        }
    }

    public int getPreferredHeight() {
        // Height at which the icon area (62.5% of the view) holds the full-size icon; e.g. 144 /
        // 0.625 = 230 px.
        return (int) (scaledSize / HEIGHT_RATIO);
    }

    @Override
    protected void onAttachedToWindow() {
        // Removing the task before posting it keeps only one loop running. Detach cancels the
        // loop, so it is resumed here only while spinning.
        if (spinning) {
            removeCallbacks(spinTask);
            post(spinTask);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //计算应当绘制的尺寸
        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getHeight() * HEIGHT_RATIO / scaledSize));
        float x = getWidth() / 2;
        float y;
        if (getHeight() * HEIGHT_RATIO < scaledSize * MIN_SCALE) {
            // The vertical center is half the drawn icon height, plus half of the remaining 37.5%
            // of the view height, plus 5 dp.
            y = scaledSize * MIN_SCALE / 2 + getHeight() * (1 - HEIGHT_RATIO) / 2 + Utils.dip2px(getContext(), 5);
        } else {
            y = scaledSize * scale / 2 + getHeight() * (1 - HEIGHT_RATIO) / 2 + Utils.dip2px(getContext(), 5);
        }

        outerMatrix.reset();
        innerMatrix.reset();

        // Scaling and rotation pivot on each bitmap's own center, and the translate then moves
        // that center to (x, y). The active bitmaps' sizes are used for the idle pair as well, so
        // both pairs need equal sizes to stay centered.
        innerMatrix.postScale(scale, scale, activeInner.getWidth() / 2, activeInner.getHeight() / 2);
        outerMatrix.postScale(scale, scale, activeOuter.getWidth() / 2, activeOuter.getHeight() / 2);

        // Only the outer layer rotates, and only while spinning is true.
        if (spinning) {
            outerMatrix.postRotate(angle, activeOuter.getWidth() / 2, activeOuter.getHeight() / 2);
        }

        innerMatrix.postTranslate(x - activeInner.getWidth() / 2, y - activeInner.getHeight() / 2);
        outerMatrix.postTranslate(x - activeOuter.getWidth() / 2, y - activeOuter.getHeight() / 2);

        // The inner layer is drawn first, so the outer layer paints over it.
        canvas.drawBitmap(innerBitmap, innerMatrix, paint);
        canvas.drawBitmap(outerBitmap, outerMatrix, paint);
    }

    //旋转动画驱动
    Runnable spinTask;
    //转回起始角度后切换为静止图标
    Runnable stopTask;
}
