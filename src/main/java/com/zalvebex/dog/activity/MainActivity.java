/*
 * Splash screen that initializes the Getui push SDK and stores its client id, starts
 * EaseLoginManager's login, and plays a fade-out animation on the root view. After a fixed delay
 * it routes through LoginManager.toCreatePetOrMain when the user is logged in, and to
 * LoginActivity otherwise. getData runs these steps in that order. The delayed route is posted on
 * mHandler and cancelled in onDestroy.
 */
package com.zalvebex.dog.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.igexin.sdk.PushManager;
import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.manager.EaseLoginManager;
import com.zalvebex.dog.manager.LoginManager;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.UtilOperation;

public class MainActivity extends BaseActivity {

    private Context mContext;
    private View mRootView;
    private LoginManager mLoginManager;   //登录逻辑
    private EaseLoginManager mEaseLoginManager;
    /**
     * Created when the activity is constructed. One instance holds every posted callback so that
     * onDestroy can clear them all at once.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        mContext = this;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.activity_main, null);
        setContentView(mRootView);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getData() {
        initGeTui(); //初始化个推
        loginEaseChat(); //初始化环信sdk
        initGuideAlphaAnim();
    }

    private void initGeTui() {
        // 初始化个推SDK
        PushManager.getInstance().initialize(this.getApplicationContext());
        // The client id is stored under key cid exactly as returned, with no check, so later
        // readers must cope with whatever value it has.
        String cid = PushManager.getInstance().getClientid(this);
        CommonStore.storeString(mContext, "cid", cid);  // 个推cid
        Log.d("GetuiSdkDemo", "当前应用的cid为：" + cid);
    }

    /**
     * Guide页面淡出（透明渐变）
     */
    private void initGuideAlphaAnim() {
        mRootView.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.guide_activity_animation_out));
        // The delay starts together with the animation, not from an animation listener, so the
        // routing time is fixed whatever the animation's length.
        goToNextPage();
    }

    private void loginEaseChat() {
        mEaseLoginManager = new EaseLoginManager(this);
        mEaseLoginManager.login(new EaseLoginManager.OnEaseLoginListener() {
            @Override
            public void onSuccessLogin() {
            }
        });
    }

    /**
     * 在动画结束后执行的操作
     */
    private void goToNextPage() {
        // Total delay is 500 + 3400 = 3900 ms. The Handler is created on the UI thread, so run()
        // executes there. onDestroy drops it when the user leaves first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                startGuideOrMain();
            }
        }, 500 + 3400);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this Handler, including the
        // delayed route.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 已登录时检查是否已创建宠物
     */
    private void startGuideOrMain() {

        // Read only here, when the delay ends, and passed unchanged to toCreatePetOrMain. It is
        // false when the extra is missing.
        boolean isGetMsg = getIntent().getBooleanExtra("getMsg", false);
        // When not logged in, the login screen is opened instead.
        if (CommonUtil.isLogined(mContext)) {
            mLoginManager = new LoginManager(mContext);
            mLoginManager.toCreatePetOrMain(isGetMsg);
        } else {
            UtilOperation.toNewActivity(mContext, LoginActivity.class);
            // Only the not-logged-in branch finishes here, which takes the splash off the back
            // stack so Back from login does not return to it.
            finish();
        }
    }
}
