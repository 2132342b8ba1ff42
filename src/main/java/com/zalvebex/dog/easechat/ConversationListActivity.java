/*
 * Screen listing chat conversations: getData puts an easeui conversation list fragment in the
 * frame layout and registers a profile provider that fills nicknames and avatars from locally
 * stored strings. Tapping a conversation opens the chat screen for that user. From resume to stop
 * a message listener refreshes the list on incoming messages. Back, by button or key, finishes the
 * screen, first opening the main tab screen when the intent asks for it.
 */
package com.zalvebex.dog.easechat;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.zalvebex.dog.R;
import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.base.BaseFragmentActivity;
import com.zalvebex.dog.manager.EaseSyncUserInfoManager;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.List;

public class ConversationListActivity extends BaseFragmentActivity {


    @Bind(R.id.chat_framelayout)
    FrameLayout mFrameLayout;
    @Bind(R.id.title_name_text)
    TextView mTitleText;
    @Bind(R.id.btn_back)
    ImageView mTitleBackImg;
    private Context mContext;
    private EaseConversationListFragment conversationListFragment;
    private EaseSyncUserInfoManager mSyncUserManager;

    @Override
    protected void initView() {
        mContext = this;

        // It reuses the chat screen's layout, so that layout must also hold the title text and
        // back button that the binder requires.
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(getString(R.string.send_private_message));

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {
        mTitleBackImg.setOnClickListener(this);
    }


    @Override
    protected void getData() {
        mSyncUserManager = new EaseSyncUserInfoManager();
        conversationListFragment = new EaseConversationListFragment();
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // The conversation's user name goes in as both the userid and name extras;
                // ChatActivity reads userid to pick the peer.
                UtilOperation.toNewActivityWithTwoStringExtra(mContext, ChatActivity.class, "userid", conversation.getUserName(), "name", conversation.getUserName());
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.chat_framelayout, conversationListFragment).commit();

        //set user profile provider
        EaseUI easeUI = EaseUI.getInstance();
        // The provider is set on the EaseUI singleton and, as an anonymous class, keeps a
        // reference to this activity, whose stored context getFriendInfo uses.
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getFriendInfo(username);
            }
        });
    }

    /**
     * Only onMessageReceived acts. The refresh goes through runOnUiThread so views change on the
     * main thread whatever thread calls back, and the null check covers messages that arrive
     * before getData has made the fragment.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (conversationListFragment != null) {
                        conversationListFragment.refresh();
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * When the name equals the stored petid, the stored nickname and headPic are used and the
     * nickname is also passed to updateCurrentUserNick on every such lookup. Otherwise, for a name
     * such as abc, the nickname is read under key abc and the avatar under abcavatar, both set
     * only when the nickname is non-empty. With nothing found, the user carries just the name.
     */
    private EaseUser getFriendInfo(String username) {
        String petId = CommonStore.readString(mContext, "petid");
        EaseUser mEaseUser = new EaseUser(username);
        if (username.equals(petId)) {
            EMClient.getInstance().updateCurrentUserNick(CommonStore.readString(mContext, "nickname"));
            mEaseUser.setNick(CommonStore.readString(mContext, "nickname"));
            mEaseUser.setAvatar(CommonStore.readString(mContext,"headPic"));

        } else {
            String nickName = CommonStore.readString(mContext, username);
            String avatarHead = CommonStore.readString(mContext, username + "avatar");
            if (!StringHelper.isEmpty(nickName)) {
                mEaseUser.setNick(nickName);
                mEaseUser.setAvatar(avatarHead);
            }
        }
        return mEaseUser;

    }

    @Override
    public void onClick(View v) {
        backToFront();
    }

    private void backToFront() {
        boolean getmsg = getIntent().getBooleanExtra("getmsg", false);
        if (getmsg) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(mContext, MainTabActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backToFront();
        }
        // Back is consumed here; other keys, such as volume, go on to the system.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mSyncUserManager is created in getData, which must have run before the first onResume or
        // this call throws.
        mSyncUserManager.getEachFriend(mContext);
        // Registered here and removed in onStop, the listener refreshes the list only while the
        // screen is started.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
