/*
 * The app's home screen: it lays out the union logo and navigation entries, routes taps to other
 * screens, and keeps account, fan and sign-in state in step with the server. onCreate registers a
 * bus subscriber and a push-notice receiver, starts an update check, reads the launch intent,
 * finds the views, requests union detail and fan status, binds clicks, and hands each entry view
 * to the role handler. onResume re-requests game config and sign status with this activity as the
 * callback, so the replies land in onFinish. The static fansApplyStatus decides what the fan
 * button does, and startLogoAnimation runs at most once per instance to fly the entries out of the
 * logo.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.download.DownloadManager2;
import com.qihoo.lightqhsociaty.entity.ScoreCounter;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.role.GameRoleView;
import com.qihoo.lightqhsociaty.role.RoleFactory;
import com.qihoo.lightqhsociaty.role.ViewActionHandler;
import com.qihoo.lightqhsociaty.uc.AccountManager;
import com.qihoo.lightqhsociaty.ui.widget.CustomMarqueeTextView;
import com.qihoo.lightqhsociaty.update.ActivityUpdateListener;
import com.qihoo.lightqhsociaty.update.UpdateChecker;
import com.qihoo.lightqhsociaty.profile.AvatarUploader;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.JsonParser;
import com.qihoo.lightqhsociaty.util.Logger;
import com.qihoo.lightqhsociaty.util.UiUtils;
import com.qihoo360.accounts.QihooAccount;

import java.io.FileNotFoundException;

import net.renrira.gameunion.chatservice.BusProvider;

/**
 * 首页主界面.<br>
 */
public class MainActivity extends BaseAnnouncementActivity implements View.OnClickListener,
        ResponseCallback {
    String logTag = "MainActivity";
    
    CustomMarqueeTextView noticeTextView;
    BroadcastReceiver downloadReceiver;
    /**
     * Static, so every instance and both intent factories share it; -1 until set, and -1 falls
     * through to the default branch of the fan-button switch, which opens FansActivity.
     */
    static int fansApplyStatus = -1;
    
    private PercentFrameLayout logoContainer;
    RoundedImageView logoImage;
    private LinearLayout infoLayout;
    private View viewRoot;
    /**
     * Guard that keeps startLogoAnimation to a single run; it is never reset, so the intro plays
     * once per activity instance.
     */
    private boolean animationStarted = false;
    private TextView chatTab, giftTab, wjxTab, memberTab;
    private PercentRelativeLayout hotEventLayout, welfareLayout;
    private TextView gameTab;
    private TextView meTab;
    private ImageView settingsButton;
    private FrameLayout dynamicContainer;
    private FrameLayout signContainer;
    /**
     * Bound to the main looper, so tasks posted from onResume run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as empty text but may become null after handleLaunchIntent when the extra is absent;
     * every comparison puts the constant first so null is harmless.
     */
    String launchFlag = "";
    String launchSource = "";
    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an existing
     * MainActivity and drops any activities stacked above it.
     */
    public static Intent createIntent(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    /**
     * Copies the "flag" and "from" extras into fields that onCreate and onResume read later; with
     * a null intent both keep their previous values.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent != null) {
            launchFlag = intent.getStringExtra("flag");// 某些场景下自动执行某些任务
            launchSource = intent.getStringExtra("from");
        }
        // A fan-application launch marks the status as pending (0) at once, so the fan button
        // shows the "waiting for review" toast before any server reply.
        if ("fans_apply".equals(launchFlag)) {
            fansApplyStatus = 0;
        	Logger.logDebug(logTag, "status=" + fansApplyStatus);
            QihooAccount account=AccountManager.getAccount(this);
            if(account!=null){
                // The join request needs a logged-in account; without one the status is still set
                // to 0 but nothing is sent.
                UnionApi.joinUnion(account.c, account.d, AppUtils.getChannelSuffix(this), new ImmediateTransferCallback(this));
            }
        }
    }

    private void playClickAnimation(View view) {
        UiUtils.showMenuPopup(this, view);
    }
    /**
     * Builds the same intent as createIntent, plus the flag extra.
     */
    public static Intent createIntentWithFlag(Context context,String flag){
        Intent intent=new Intent(context,MainActivity.class);
        intent.putExtra("flag",flag);
        // Sets the shared status while the intent is being built, before the activity starts, so
        // an instance already running sees the pending state too.
        if("fans_apply".equals(flag)){
        	fansApplyStatus = 0;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    RoundedImageView fansImage;
    private TextView fansUpgradeTip;

    private View rootContainer;

    /**
     * Gives each entry view, keyed by its layout id, to the role handler chosen by RoleFactory;
     * some entries also get a params provider. Must run after initViews, or the fields are still
     * null.
     */
    private void setupNavigation() {
        ViewActionHandler actionHandler=RoleFactory.getRoleHandler(this);
        actionHandler.handleAction(R.id.activity_gh_maincontainer_root,rootContainer,null);
        actionHandler.handleAction(R.id.activity_gh_dongtai,dynamicContainer,new GameUrlParamsProvider(this));
        actionHandler.handleAction(R.id.activity_gh_navgift,giftTab,null);
        actionHandler.handleAction(R.id.activity_gh_member,memberTab,new StrategyParamsProvider(this));
        actionHandler.handleAction(R.id.activity_gh_hotevent,hotEventLayout,new UrlParamsProvider(this));
        actionHandler.handleAction(R.id.activity_gh_fuli,welfareLayout,new ActivityParamsProvider(this));
        actionHandler.handleAction(R.id.activity_gh_navgame,gameTab,null);
        // The sign entry is only handed over for the GameRoleView role, matching initViews, which
        // only shows the sign container for that role.
        if(actionHandler instanceof GameRoleView){
            actionHandler.handleAction(R.id.activity_gh_navsign,signContainer,null);
        }
    }
    
    /**
     * Runs on every onResume, but opens FansActivity only for a logged-in user whose fan status is
     * 1 and only when AppUtils.markFirstLogin returns true.
     */
    private void showFansEntryIfEligible(){
        if(AccountManager.getAccount(this)!=null){      	
            int fansStatus = FansGroupHelper.getFansStatus(MainActivity.this);
        	if (fansStatus == 1){
        		// 首次登录时显示粉丝界面
        		if (AppUtils.markFirstLogin(MainActivity.this)) {
        			startActivity(FansActivity.createIntent(this, false));
        		}
        	}
        }
    }
    
    private String unionId;
    /**
     * Listens for the system download-complete broadcast; the receiver is kept in a field so
     * onDestroy can unregister it.
     */
    private void registerDownloadReceiver(){
        IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        downloadReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadReceiver, filter);
    }
    
    /**
     * The null check covers the case where registration never happened.
     */
    private void unregisterDownloadReceiver(){
        if(downloadReceiver!=null)unregisterReceiver(downloadReceiver);
    }
    
    /**
     * Also stores unionId, which onFinish compares against in the "checkunion" case; it runs in
     * onCreate, before onResume issues any request with this activity as callback.
     */
    private void loadUserInfo() {
        // 检查用户是否被踢出
        unionId = AppUtils.getChannelSuffix(this);
        // Union detail is fetched for everyone, while fan status needs the account's credentials
        // and is skipped when logged out.
        UnionApi.getUnionDetail(unionId,new UnionDetailCallback(this));
        QihooAccount account=AccountManager.getAccount(this);
        if(account!=null){
            UnionApi.getFansStatus(account.c, account.d, unionId, new MainFansStatusCallback(this));
        }
    }

    /**
     * Caps the marquee notice at half the screen width for GameRoleView and 60% otherwise; on a
     * 1080 px wide screen that is 540 or 648 px.
     */
    private void adjustNoticeWidth() {
        if(RoleFactory.getRoleHandler(this) instanceof GameRoleView){
            noticeTextView.setMaxWidth((int)(com.qihoo.lightqhsociaty.util.UiUtils.getScreenWidth(this)* 0.5));
        }else{
            noticeTextView.setMaxWidth((int)(com.qihoo.lightqhsociaty.util.UiUtils.getScreenWidth(this)* 0.6));
        }
    }

    private void bindClickListeners(){
        logoImage.setOnClickListener(this);
        fansImage.setOnClickListener(this);
        dynamicContainer.setOnClickListener(this);
        gameTab.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
        wjxTab.setOnClickListener(this);
        giftTab.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        chatTab.setOnClickListener(this);
        meTab.setOnClickListener(this);
        memberTab.setOnClickListener(this);
        hotEventLayout.setOnClickListener(this);
        noticeTextView.setOnClickListener(this);
    }
    
    /**
     * On the first call it computes each entry's offset from the logo centre and animates all
     * three back to their laid-out positions, while the logo scales up. When the logo has no
     * position yet, it only sizes the logo from the screen width.
     */
    final void startLogoAnimation(){
        if(!animationStarted){
            // The unsynchronized check skips the lock on later calls; the second check inside the
            // lock makes sure only one caller sets the flag and goes on.
            synchronized(this){
                if(animationStarted){
                    return;
                }
                animationStarted=true;
            }
            Logger.logDebug("test","调用了mainContainerView.setFocusable....");
            //获得按钮组的坐标
            float buttonsLeft=dynamicContainer.getLeft();
            float buttonsTop=dynamicContainer.getTop();
            float buttonsWidth=dynamicContainer.getWidth();
            float buttonsHeight=dynamicContainer.getHeight();
            
            //获取礼包按钮坐标
            float bLeft=giftTab.getLeft();
            float bTop=giftTab.getTop();
            float bWidth=giftTab.getWidth();
            float bHeight=giftTab.getHeight();
            //获取会员按钮坐标
            float cLeft=memberTab.getLeft();
            float cTop=memberTab.getTop();
            float cWidth=memberTab.getWidth();
            float cHeight=memberTab.getHeight();
            // getWidth()/2 is integer division done before the float conversion, so an odd width
            // loses half a pixel.
            float logoCenterX=logoContainer.getLeft()+logoContainer.getWidth()/2;
            float logoCenterY=logoContainer.getTop()+logoContainer.getHeight()/2;
            // Before layout, positions and sizes read as zero, which gives a centre of (0,0); that
            // case takes the fallback branch.
            if(logoCenterX!=0||logoCenterY!=0){
                //垂直动画
                com.nineoldandroids.animation.ObjectAnimator logoContainerAnimatorY=com.nineoldandroids.animation.ObjectAnimator.ofFloat(dynamicContainer, "translationY", new float[]{logoCenterY-buttonsTop-buttonsHeight/2, 0});
                logoContainerAnimatorY.setDuration(1000L);
                //水平动画
                com.nineoldandroids.animation.ObjectAnimator logoContainerAnimatorX=com.nineoldandroids.animation.ObjectAnimator.ofFloat(dynamicContainer, "translationX", new float[]{logoCenterX-buttonsLeft-buttonsWidth/2, 0});
                logoContainerAnimatorX.setDuration(1000L);
                
                //垂直动画,礼包
                 com.nineoldandroids.animation.ObjectAnimator giftAnimatorY=com.nineoldandroids.animation.ObjectAnimator.ofFloat(giftTab,"translationY", new float[]{logoCenterY-bTop-bHeight/2,0});
                 giftAnimatorY.setDuration(1000L);
                   //水平动画
                  com.nineoldandroids.animation.ObjectAnimator giftAnimatorX=com.nineoldandroids.animation.ObjectAnimator.ofFloat(giftTab, "translationX", new float[]{logoCenterX-bLeft-bWidth/2, 0});
                  giftAnimatorX.setDuration(1000L);
                  
                //垂直动画,会员
                  com.nineoldandroids.animation.ObjectAnimator memberAnimatorY=com.nineoldandroids.animation.ObjectAnimator.ofFloat(memberTab,"translationY", new float[]{logoCenterY-cTop-cHeight/2,0});
                    memberAnimatorY.setDuration(1000L);
                    //水平动画
                    com.nineoldandroids.animation.ObjectAnimator memberAnimatorX=com.nineoldandroids.animation.ObjectAnimator.ofFloat(memberTab, "translationX", new float[]{logoCenterX-cLeft-cWidth/2, 0});
                    memberAnimatorX.setDuration(1000L);
                // All six translations share the same 1000 ms duration and are played together, so
                // the three entries leave the logo at once.
                com.nineoldandroids.animation.AnimatorSet animatorSet=new com.nineoldandroids.animation.AnimatorSet();
                
                animatorSet.playTogether(logoContainerAnimatorY, logoContainerAnimatorX, giftAnimatorY, giftAnimatorX, memberAnimatorY, memberAnimatorX);
                animatorSet.start();
                
                //公会logo缩放动画
                //计算上端的距离为入口动画走到按钮时打圆的半径
                double dySquared=Math.pow(logoCenterY-buttonsTop-buttonsHeight,2);
                double dxSquared=Math.pow(logoCenterX-buttonsLeft-buttonsWidth,2);
                float radius=(float)Math.sqrt(dySquared+dxSquared);
                // The radius is clamped by the space above the centre after the info layout
                // (600-200 = 400) and by the gap to the gift tab's bottom (600-350-100 = 150), so
                // here it becomes 150; doubling gives a diameter of 300.
                radius=Math.min(logoCenterY-infoLayout.getHeight(), radius);
                radius=Math.min(radius, logoCenterY-bTop-bHeight);
                radius=2*radius;
                // 25 dp, which is 50 px at density 2; a diameter above 2×50 is shrunk by 50, so
                // 300 becomes 250.
                float roundSize=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,25,getResources().getDisplayMetrics());
                if(radius>2*roundSize){
                    radius=radius-roundSize;
                }
                //公会logo大小变化
                float xScale=radius/logoContainer.getWidth();
                float yScale=radius/logoContainer.getHeight();
                com.nineoldandroids.view.ViewPropertyAnimator.animate(logoContainer).setDuration(1000L).scaleX(xScale).scaleY(yScale).setListener(new MainAnimationListener(this)).start();
            }else{
                // Fallback sizing: the logo container becomes a square 30% of the screen width,
                // e.g. 324 px on a 1080 px screen.
                PercentRelativeLayout.LayoutParams logoLayoutParams=(PercentRelativeLayout.LayoutParams)logoContainer.getLayoutParams();
                int logoWidth=(int) (UiUtils.getScreenWidth(this)*0.3);
                logoLayoutParams.height=logoLayoutParams.width=logoWidth;
                logoContainer.setLayoutParams(logoLayoutParams);
                logoContainer.postInvalidate();
                logoImage.postInvalidate();
                Logger.logDebug("test","setLayoutParams....");
            }
            
        }
    }

    /**
     * Looks up every view field the other setup methods use and sets their first visibility;
     * onCreate calls it right after setContentView and before the methods that touch these fields.
     */
    private void initViews() {
        // 基本UI初始化
        rootContainer=findViewById(R.id.activity_gh_maincontainer_root);
        logoImage = (RoundedImageView) findViewById(R.id.activity_gh_ghlogo);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        logoImage.setCornerRadius(10);
        logoImage.setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        logoImage.setBorderColor(Color.TRANSPARENT);
        logoImage.mutateBackground(true);
        logoImage.setImageDrawable(getResources().getDrawable(R.drawable.gh_logo));
        logoImage.setBackground(getResources().getDrawable(R.drawable.gh_logo_bg));
        logoImage.setOval(true);
        logoImage.setTileModeX(Shader.TileMode.CLAMP);
        logoImage.setTileModeY(Shader.TileMode.CLAMP);
        dynamicContainer = (FrameLayout) findViewById(R.id.activity_gh_dongtai);
        gameTab = (TextView) findViewById(R.id.activity_gh_navgame);
        welfareLayout = (PercentRelativeLayout) findViewById(R.id.activity_gh_fuli);
        wjxTab = (TextView) findViewById(R.id.activity_gh_navwjx);
        giftTab = (TextView) findViewById(R.id.activity_gh_navgift);
        settingsButton = (ImageView) findViewById(R.id.activity_gh_settings);
        chatTab = (TextView) findViewById(R.id.activity_gh_chat);
        meTab = (TextView) findViewById(R.id.activity_gh_navme);
        memberTab = (TextView) findViewById(R.id.activity_gh_member);
        hotEventLayout = (PercentRelativeLayout) findViewById(R.id.activity_gh_hotevent);
        msgTipView = (ImageView) findViewById(R.id.iv_msg_tip);
        // The message dot is shown while the internal file "msgnum" holds any text; tapping the
        // chat tab empties the file and hides the dot again.
        String msgnum = AppUtils.readInternalFile(this,"msgnum");
        if (TextUtils.isEmpty(msgnum)){
            msgTipView.setVisibility(View.GONE);
        }else{
            msgTipView.setVisibility(View.VISIBLE);
        }
        infoLayout = (LinearLayout) findViewById(R.id.activity_gh_ghinfo);
        viewRoot = findViewById(R.id.activity_gh_viewroot);
        noticeTextView = (CustomMarqueeTextView) findViewById(R.id.activity_gh_gonggao);
        logoContainer = (PercentFrameLayout) findViewById(R.id.activity_gh_ghlogo_container);
        fansImage=(RoundedImageView) findViewById(R.id.activity_gh_navfans);
        // The fan button stays INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        int write2fans = FansGroupHelper.getFansStatus(this);
    	// 粉丝状态不为1时隐藏右上角fans按钮
        if (write2fans == 1){
        	fansImage.setVisibility(View.VISIBLE);
        }
        else fansImage.setVisibility(View.INVISIBLE);
        fansUpgradeTip = (TextView) findViewById(R.id.tip_fansupgrade);
        signContainer = (FrameLayout) findViewById(R.id.activity_gh_navsign);
        dotView = (ImageView) findViewById(R.id.image_dot);
        signTextView = (TextView) findViewById(R.id.activity_gh_navsign_txt);
        // For GameRoleView the sign entry is shown, and a logged-out user always sees its dot;
        // logged-in users get the dot only from a sign-status reply in onFinish.
        if(RoleFactory.getRoleHandler(this) instanceof GameRoleView){
            signContainer.setVisibility(View.VISIBLE);
            if(AccountManager.getAccount(this)==null){
                signContainer.findViewById(R.id.image_dot).setVisibility(View.VISIBLE); 
            }
            // Posted to run later on the UI thread's queue instead of inside initViews.
            dotView.post(new MainLayoutMarginTask(this));
        }
        applyBackground();
    }
    
    /**
     * Only non-fans get the normal background, divider colour and tab backgrounds; for fans the
     * layout's own backgrounds stay in place.
     */
    private void applyBackground() {
        if (!FansGroupHelper.isFan(this)) {
            rootContainer.setBackgroundResource(R.drawable.main_bg_normal);
            // 分割线的颜色
            findViewById(R.id.activity_line_1).setBackgroundColor(android.graphics.Color.parseColor("#c46f50"));
            findViewById(R.id.activity_line_2).setBackgroundColor(android.graphics.Color.parseColor("#c46f50"));
            // 热点浮动的背景图
            findViewById(R.id.activity_gh_hotevent).setBackgroundResource(R.drawable.nav_selected_bg_tab_normal);
            findViewById(R.id.activity_gh_fuli).setBackgroundResource(R.drawable.nav_selected_bg_tab_normal);
            
        }
    }

    /**
     * Set in initViews and hidden from the chat-tab click.
     */
    ImageView msgTipView;
    private void openWjx() {
        startActivity(WJXActivity2.createIntent(this));
    }
    // 绕Y轴旋转视图
    public void rotateView(View target,float number,long duration){
        com.nineoldandroids.animation.ObjectAnimator myAnim = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "rotationY", new float[]{0, number});
        myAnim.setDuration(duration);
        myAnim.start();
    }
    
    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data){
        super.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public void onPhotoCropped(Uri uri){
        try{
            Logger.logDebug("test","onPhotoCropped:"+uri);
            Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            avatarUploader.upload(this, bm);
        }
        catch (FileNotFoundException e){
            e.printStackTrace();
        }
    }
    @Override
    public void onCropCancel(){
    }
    /**
     * Returns the same CropParams instance every time, created once with the activity.
     */
    @Override
    public org.hybridsquad.android.library.CropParams getCropParams(){
        return sessionHelper;
    }
    org.hybridsquad.android.library.CropParams sessionHelper=new org.hybridsquad.android.library.CropParams();
    AvatarUploader avatarUploader=new AvatarUploader();
    @Override
    public void onCropFailed(String text){
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; every id matches a view given this listener in
        // bindClickListeners.
        switch (v.getId()) {
        case R.id.activity_gh_settings:
        	playClickAnimation(v);
            break;
        case R.id.activity_gh_dongtai:{
            rotateView(dynamicContainer,360,500);
            startActivity(SigninActivity.createIntent(this));
            break;
        }
        case R.id.activity_gh_gonggao:
            Intent intent = new Intent(this, GHGonggaoActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            break;
        case R.id.activity_gh_navgift:
            rotateView(giftTab,360,500);
            // Puts the channel suffix into the shop page address as the union_id parameter.
            String giftsUrl = String.format("http://shop.u.360.cn/unionshop/index?union_id=%s",AppUtils.getChannelSuffix(this));
            startActivity(WebPageActivity.createIntent(this,giftsUrl,"公会商店"));
            break;
        case R.id.activity_gh_member:
            rotateView(memberTab,360,500);
            startActivityOrLogin(CouponActivity.class);
            break;
        case R.id.activity_gh_navgame:
            startActivityOrLogin(GameActivity.class);
            break;
        case R.id.activity_gh_ghlogo:
            rotateView(logoContainer,360,500);
            break;
        case R.id.activity_gh_navfans:
        	// Logged-out users always go to FansActivity; for logged-in users the shared status
        	// picks either a toast or the fans screen.
        	if(AccountManager.getAccount(this) != null) {
        		
        		// 根据申请状态提示用户或进入粉丝申请界面
        		switch(fansApplyStatus){
        		case 100:
        			startActivity(FansActivity.createIntent(this, false));
        			break;
        		case 0://申请未审核
        			UiUtils.showToast(this, "申请已提交成功，请等待审核结果");
        			break;
        		case 1://已是粉丝
        			UiUtils.showToast(this, "审核已通过");
        			break;
        		case 2://已拒绝
        			UiUtils.showToast(this, "申请已被拒绝，请重新申请");
        			startActivity(FansActivity.createIntent(this, false));
        			break;
        		case 3://无权限申请
        			UiUtils.showToast(this, "此账号无法进行申请");
        			break;
        		default:
        			startActivity(FansActivity.createIntent(this, false));
            	}
        	}else{
        		startActivity(FansActivity.createIntent(this, false));
        	}
            break;
        case R.id.activity_gh_hotevent:
            startActivity(WebPageActivity.createIntentWithAccountCheck(this, "http://bbs.u.360.cn/?special=zhushou", "游戏论坛","gamebbs", true));
            break;
        case R.id.activity_gh_fuli:
            startActivity(WebPageActivity.createIntent(this, "http://m.gh.u.360.cn/index", "360游戏大厅"));
            break;
        case R.id.activity_gh_chat:
        	// Clearing the file first means the dot stays hidden when initViews runs again.
        	AppUtils.writeInternalFile(this, "msgnum", "");
        	msgTipView.setVisibility(View.GONE);
        	startActivityOrLogin(GHChatActivity.class);
            break;
        case R.id.activity_gh_navwjx: {
            openWjx();
            break;
        }
        case R.id.activity_gh_navme: {
            String meUrl = String.format("http://m.gh.u.360.cn/home/index?union_id=%s",AppUtils.getChannelSuffix(this));
            startActivity(WebPageActivity.createIntent(this,meUrl,"我"));
            break;
        }
        default:
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for bus events; onDestroy unregisters, so the bus keeps no reference to a
        // destroyed activity.
        BusProvider.getInstance().register(this);
	    //通知的动态注册
        messageReceiver=new MessageReceiver(this);
        IntentFilter intentFilter=new IntentFilter();
        // The broadcast action is the configured notice action with the channel suffix appended,
        // so each channel build hears only its own pushes.
        intentFilter.addAction(AppConfig.noticePushAction+AppUtils.getChannelSuffix(this));
        registerReceiver(messageReceiver,intentFilter);
	    new UpdateChecker().checkUpdate(this,new ActivityUpdateListener(this),1);
        setContentView(R.layout.activity_main2);
        
        handleLaunchIntent(getIntent()); // 解析启动主界面的intent
        
        initViews();
        adjustNoticeWidth();
        loadUserInfo();
        bindClickListeners();
        setupNavigation();
        // Startup work is posted to run after the logo view's current pass, not run inline during
        // onCreate.
        logoImage.post(new MainLoadTask(this));
        int write2fans = FansGroupHelper.getFansStatus(this);
        if (write2fans == 1){
        	fansImage.post(new MainImageSizeTask(this));
        }
        // Registered last, after all view setup is done.
        registerDownloadReceiver();
	    //显示公告内容
        if (!TextUtils.isEmpty(launchSource)) {
	        String anc = getIntent().getStringExtra("gonggao");
	        if (anc != null && !"".equals(anc)){
	            showAnnouncement(this, anc);
	        }
        }
    }
    @Override
    protected void onDestroy(){
	    //关闭下载管理器
	    DownloadManager2.getInstance().releaseAll();
	    unregisterDownloadReceiver();
        // Removing every callback and message from the view's handler stops tasks posted in
        // onCreate from running after destruction.
        fansImage.getHandler().removeCallbacksAndMessages(null);
	    if(messageReceiver!=null)unregisterReceiver(messageReceiver);
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }
    private BroadcastReceiver messageReceiver;
    @Override
    public void onFail(Response result, String action) {
    }
    ImageView dotView;
    TextView signTextView;
    @Override
    public void onFinish(Response response, String action) {
        switch(action) {
            case "checkunion":{
                ActivityInfo unionDetail=JsonParser.parseUnionInfo(response.getBody());
                // 不属于当前公会或状态异常时清除账号信息
                if(unionDetail==null||!unionId.equals(unionDetail.getStartTime())
                        ||unionDetail.getCount()!=0&&unionDetail.getCount()!=1){
                    AccountManager.clearAccount(this);
                    Logger.logDebug("test","仍不属于该公会，清除它的信息");
                }
            }
            break;
            case "req_get_specialinfo":{
                JsonParser.saveGameConfig(response.getBody());
                break;
            }
            case "req_query_sign":{
                // A non-zero rank means the query did not succeed: the title is logged and the dot
                // is left as it is.
                ScoreCounter scoreCounter=JsonParser.parseSignInfo(response.getBody());
                if(scoreCounter.getRank()!=0){
                    Logger.logDebug("test","message:"+scoreCounter.getTitle());
                    break;
                }else{
                    boolean isShow=true;
                    // A score of 0 keeps the dot on. A score of 1 parses getNote as an integer and
                    // hides the dot for values 0 to 3600, so "1200" hides it and "5000" shows it.
                    // Any other score hides it.
                    if(scoreCounter.computeScore()==0){
                    }else if(scoreCounter.computeScore()==1){
                        int score=Integer.parseInt(scoreCounter.getNote());
                        if(score >= 0 && score <= 3600) {
                            isShow = false;
                        }
                    }else {
                        isShow=false;
                    }
                    if (isShow){
                        signContainer.findViewById(R.id.image_dot).setVisibility(View.VISIBLE); 
                    }
                }
                break;}
            default:
            break;
        }
    }
    @Override
    protected void onResume() {
	    super.onResume();
        showFansEntryIfEligible();
        // A fan-application launch skips the delayed account-sync task, which otherwise runs 100
        // ms later when the fan status is 0.
        if(!"fans_apply".equals(launchFlag)) {
            if(FansGroupHelper.getFansStatus(this) == 0){
                uiHandler.postDelayed(new MainAccountSyncTask(this), 100);
            }
        }
	    //从服务器获取游戏配置信息和签到状态
        String UnionName = AppUtils.getChannelSuffix(this);
        // The channel suffix is the union id in every request; sign status needs a logged-in
        // GameRoleView user, and both replies arrive in onFinish.
        UnionApi.getSpecialInfo(UnionName,this, null);
        if(RoleFactory.getRoleHandler(this) instanceof GameRoleView){
            QihooAccount account=AccountManager.getAccount(this);
            if(account!=null){
                UnionApi.getSignStatus(UnionName,account.c,account.d,this);
            }
        }
        
    }
}
