/*
 * Screen for a one-to-one chat: it inflates the chat layout, hides its title row, and puts an
 * easeui chat fragment for the user id from the starting intent into the frame layout. Opening it
 * also refreshes friend info through the sync manager, zeroes the app's message count and clears
 * the launcher badge on five device makers.
 */
package com.zalvebex.dog.easechat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.zalvebex.dog.R;
import com.zalvebex.dog.application.DemoHelper;
import com.zalvebex.dog.base.BaseFragmentActivity;
import com.zalvebex.dog.manager.EaseSyncUserInfoManager;
import com.zalvebex.dog.utils.BadgeUtil;
import com.zalvebex.dog.utils.BadgeUtil.Platform;

public class ChatActivity extends BaseFragmentActivity {
    @Bind(R.id.title_lin)
    LinearLayout mTitleLin;


    @Bind(R.id.chat_framelayout)
    FrameLayout mFrameLayout;
    private Context mContext;
    private String mUserId;
    private EaseSyncUserInfoManager mSyncUserManager;
    private EaseChatFragment chatFragment;

    @Override
    protected void initView() {
        mContext = this;
        // The layout is set before ButterKnife.bind so the bound views exist when bind looks them
        // up.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

    }

    @Override
    protected void initTitleBar() {
mTitleLin.setVisibility(View.GONE);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {

    }


    @Override
    protected void getData() {
        mSyncUserManager = new EaseSyncUserInfoManager();
        mSyncUserManager.getEachFriend(mContext);

        chatFragment = new EaseChatFragment();
        // The intent must carry extras with a userid string; getExtras returns null when there are
        // none, and this call then throws.
        mUserId = getIntent().getExtras().getString("userid");
        Bundle args = new Bundle();
        args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        args.putString(EaseConstant.EXTRA_USER_ID, mUserId);
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.chat_framelayout, chatFragment).commit();
        // The shared unread count is set to 0 here, and resetMsgCount then clears the launcher
        // badge to match.
        DemoHelper.mMsgCount = 0;
        resetMsgCount();

    }

    /**
     * Manufacturer names are compared ignoring case; on makers other than the five listed, no
     * badge call is made.
     */
    private void resetMsgCount() {
        // clear the launcher badge on supported vendors
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            BadgeUtil.resetBadgeCount(mContext, Platform.mi);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            BadgeUtil.resetBadgeCount(mContext, Platform.samsung);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
            BadgeUtil.resetBadgeCount(mContext, Platform.htc);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("lg")) {
            BadgeUtil.resetBadgeCount(mContext, Platform.lg);
        } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
            BadgeUtil.resetBadgeCount(mContext, Platform.sony);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
