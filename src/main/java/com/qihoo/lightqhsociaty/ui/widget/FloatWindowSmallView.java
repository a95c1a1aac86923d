/*
 * Draggable floating icon in a system window: touches on its image move the window with the
 * finger, and on release the window either opens a web page or slides to the nearer screen edge.
 * The constructor inflates the layout and stores the inflated view's declared width and height in
 * static fields. It also hooks a touch listener that forwards every event to imgAction. setParams
 * must supply the window's layout params before any drag, because every position update writes
 * into mParams and passes it to WindowManager.updateViewLayout. setSuspension supplies the address
 * opened on a tap and the login flag sent with it.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;
import com.qihoo.lightqhsociaty.util.FloatWindowManager;
import com.qihoo.lightqhsociaty.util.Logger;

import java.lang.reflect.Field;

public class FloatWindowSmallView extends LinearLayout {

    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * Root of the inflated layout; its layout params supply viewWidth and viewHeight, so a layout
     * using match_parent or wrap_content would store those negative constants instead of pixel
     * sizes.
     */
    private View view;

    /**
     * 用于更新小悬浮窗的位置
     */
    WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    WindowManager.LayoutParams mParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    public ImageView iv;

    /**
     * Platform touch slop in pixels; an up event counts as a tap only if the finger travelled less
     * than this on both axes from the down point.
     */
    private int touchSlop = 0;

    /**
     * 自动吸边动画进行时为 true，期间忽略触摸事件。
     */
    boolean autoMoving = false;

    /**
     * Screen width read once, at construction; it is both the right-edge target of the snap
     * animation and, halved, the midpoint test that picks the edge.
     */
    private int displayWidth = 0;

    /**
     * Address opened on a tap; null or blank makes a tap do nothing.
     */
    private String suspension;

    /**
     * Passed to WebPageActivity's intent factory; setSuspension sets it true only when its from
     * argument equals "login".
     */
    private boolean isLogin = true;

    /**
     * 小悬浮窗的构造函数
     */
    public FloatWindowSmallView(final Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = windowManager.getDefaultDisplay().getWidth();
        LayoutInflater.from(context).inflate(R.layout.floatwindowsmall, this);
        view = findViewById(R.id.smallwindowlayout);
        iv = (ImageView) view.findViewById(R.id.xfc);
        // The listener sits on the image, not on this layout, so only touches landing on the image
        // drag or tap the window.
        iv.setOnTouchListener(new ImgTouchListener(this));
        // Read from layout params before any measure pass, so these are the declared sizes, not
        // measured ones.
        viewWidth = this.view.getLayoutParams().width;
        viewHeight = this.view.getLayoutParams().height;
        autoMoving = false;


    }

    /**
     * Looks up the status bar height by reflection on the platform's internal dimen class, reading
     * the status_bar_height resource id and converting it to pixels. Any failure is printed and
     * leaves 0, so Y values go unadjusted and the lookup is tried again on the next call.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Always returns true so the image consumes the whole gesture and keeps receiving MOVE and UP
     * after DOWN, whatever imgAction returns.
     */
    static class ImgTouchListener implements OnTouchListener {
        final FloatWindowSmallView floatWindow;

        ImgTouchListener(FloatWindowSmallView floatWindow) {
            this.floatWindow = floatWindow;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            floatWindow.imgAction(motionEvent);
            return true;
        }
    }


    /**
     * 松手后将悬浮窗以动画方式移动到屏幕左边缘或右边缘。
     */
    private void moving() {
        // Current left edge of the window: finger X minus where inside the image it was grabbed.
        // Example with displayWidth 1080: an edge at 700 is past 540, so it animates from 700 to
        // 1080; an edge at 300 animates to 0.
        final int mOriginal = (int) (xInScreen - xInView);
        ValueAnimator animator;
        if (mOriginal > displayWidth / 2) {
            animator = ValueAnimator.ofInt(new int[]{mOriginal, displayWidth});
        } else {
            animator = ValueAnimator.ofInt(new int[]{mOriginal, 0});
        }

        animator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int x = (Integer) animator.getAnimatedValue();
                // Only X is animated; Y stays where the drag left it.
                mParams.x = x;
                windowManager.updateViewLayout(FloatWindowSmallView.this, mParams);
            }
        });

        animator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                autoMoving = false;
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationStart(Animator arg0) {
                // While true, imgAction drops every touch, so no drag or tap can start mid-slide.
                autoMoving = true;
            }

        });

        animator.setDuration(300L).start();
    }

    /**
     * Skips the slide when the left edge already sits exactly at 0 or at displayWidth, the two
     * targets moving() animates to.
     */
    private boolean needMove() {
        final int mOriginal = (int) (xInScreen - xInView);
        return mOriginal != 0 && mOriginal != displayWidth;
    }

    /**
     * Starts the web page through the account-checking factory with a fixed title and source tag,
     * adds the address again as an extra, then asks FloatWindowManager to dismiss the floating
     * window.
     */
    private void openUrl(){
        if(suspension != null && suspension.trim().length() > 0){
            Context context = getContext();
            Logger.logDebug("test","openUrl:"+isLogin);
            Intent intent = WebPageActivity.createIntentWithAccountCheck(context,suspension,
                            "热门活动","from_windowmanager",isLogin);
            intent.putExtra("suspension",suspension);
            context.startActivity(intent);
            FloatWindowManager.dismissFloatWindow(getContext());
        }
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // Finger position minus the grab offset recorded on DOWN, so the grabbed point stays under
        // the finger.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(FloatWindowSmallView.this, mParams);
    }

    boolean imgAction(MotionEvent event) {
        if(autoMoving){
            return false;
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Status bar height is subtracted from every raw Y, here and on MOVE, so the down
                // point and the current point stay comparable.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                // Current position starts at the down point, so an UP with no MOVE measures zero
                // travel and counts as a tap.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Travel is measured to the last MOVE position, not the UP event's own
                // coordinates. Example with slop 16: 10 px right and 5 px down is a tap; 20 px
                // right is a drag, which slides to an edge unless already on one.
                if(Math.abs(xDownInScreen - xInScreen) < touchSlop && Math.abs(yDownInScreen - yInScreen) < touchSlop){
                    openUrl();
                    break;
                }else if (needMove()) {
                    moving();
                }
                break;
        }
        return true;
    }


    /**
     * Stores the params that each position update mutates in place, so this must be called before
     * the first drag or slide.
     */
    public void setParams(WindowManager.LayoutParams params){
        this.mParams = params;
    }

    public void setSuspension(String suspension,String from) {
        this.suspension = suspension;
        // equals is called on the literal, so a null from is accepted and, like any value but
        // "login", sets isLogin false.
        if("login".equals(from)){
            isLogin = true;
        }else{
            isLogin = false;
        }
        Logger.logDebug("test","setSuspension:"+from);
    }
}
