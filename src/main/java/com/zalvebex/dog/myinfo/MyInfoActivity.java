/*
 * Runs the "my info" tab: a header ViewPager switches between the user's pets, and the rows below
 * open related screens. mPetId is the shared pet id. getData seeds it from the stored petid,
 * getUserInfo loads the nickname and the follow and fan counts for it, and the row handlers pass
 * it to the screens they open. Picking another pet first asks the server to make it the default
 * role, and only on success updates mPetId and reloads the info. Returning from an add or edit pet
 * screen reloads the pager and applies the current pet again.
 */
package com.zalvebex.dog.myinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.HeadPagerAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.easechat.ConversationListActivity;
import com.zalvebex.dog.home.MomentLikeUserActivity;
import com.zalvebex.dog.myinfo.message.NewReplyLikeAttenTopicActivity;
import com.zalvebex.dog.myinfo.setting.AdviseFeedBackActivity;
import com.zalvebex.dog.myinfo.setting.CompanyIntoduceActivity;
import com.zalvebex.dog.petactivity.ViewModifyPetActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetUserInfoTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;

/**
 * 我的：宠物切换、宠物主页与资料、关注与粉丝、消息、私信、意见反馈、公司介绍与用户协议
 */
public class MyInfoActivity extends BaseActivity implements HeadPagerAdapter.OnPageSwitchListener {

    private Context mContext;
    private TextView mTitleText;
    private ViewPager mHeadViewPager;
    private ImageView mPreImg;
    private ImageView mNextImg;
    private TextView mNameText;
    private TextView mFollowText;
    private TextView mFansText;

    private HeadPagerAdapter mHeadAdapter;
    /**
     * Id of the pet whose info is shown; it changes only after a role switch succeeds.
     */
    private String mPetId;
    /**
     * Null until the first successful getUserInfo, and passed unchanged to the pet edit screen.
     */
    private UserBean mUserBean;

    /** 点击后打开页面的条目 */
    private int[] mEntryIds = {R.id.my_info_homepage_text, R.id.my_info_pet_text,
            R.id.my_info_follow_lin, R.id.my_info_fans_lin,
            R.id.my_info_new_reply_text, R.id.my_info_new_like_text, R.id.my_info_attend_topic_text,
            R.id.my_info_follow_topic_text, R.id.my_info_system_msg_text, R.id.my_info_private_msg_text,
            R.id.my_info_feedback_text, R.id.my_info_company_text, R.id.my_info_protocal_text};

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_myinfo);
        mTitleText = (TextView) findViewById(R.id.title_name_text);
        mHeadViewPager = (ViewPager) findViewById(R.id.my_info_head_viewpager);
        mPreImg = (ImageView) findViewById(R.id.my_info_pre_img);
        mNextImg = (ImageView) findViewById(R.id.my_info_next_img);
        mNameText = (TextView) findViewById(R.id.my_info_name_text);
        mFollowText = (TextView) findViewById(R.id.my_info_follow_count_text);
        mFansText = (TextView) findViewById(R.id.my_info_fans_count_text);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.myinfo_title);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void viewSetClickListener() {
        // Every id in mEntryIds must exist in activity_myinfo, because the result of findViewById
        // is used with no null check; onClick then tells the rows apart by id.
        for (int id : mEntryIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void getData() {
        // Reads the petid value that the home tab stores, before the first info request.
        mPetId = CommonStore.readString(mContext, "petid");
        getUserInfo();
        mHeadAdapter = new HeadPagerAdapter(mContext);
        // This activity is passed as the page switch listener, so pager changes arrive in
        // onSelect.
        mHeadAdapter.setView(mHeadViewPager, this, mPreImg, mNextImg);
    }

    /**
     * 选中宠物时切换为默认身份并显示其信息，选中最后一页（添加宠物）时只显示提示
     */
    @Override
    public void onSelect(final String petId, boolean last) {
        // The last page has no pet, so no request is sent and the follow and fan counts keep their
        // old values.
        if (last) {
            mNameText.setText(R.string.myinfo_add_pet);
            return;
        }
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        // mPetId is updated only inside the success callback, so a rejected switch
                        // leaves the previous pet shown.
                        mPetId = petId;
                        getUserInfo();
                    }
                });
            }
        }, StatusCode.SWITCH_DEFAULT_ROLE_CODE_NUM).execute(petId);
    }

    private void getUserInfo() {
        new GetUserInfoTask(mContext, new Callback<Pair<CommonBean, UserBean>>() {
            @Override
            public void onFinish(final Pair<CommonBean, UserBean> t) {
                if (t != null) {
                    UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            mUserBean = t.second;
                            mNameText.setText(mUserBean.getNick_name());
                            // The counts are turned into strings because setText(int) would treat
                            // the number as a string resource id; for example, 12 follows is shown
                            // as "12".
                            mFollowText.setText("" + mUserBean.getFollowNum());
                            mFansText.setText("" + mUserBean.getFansNum());
                        }
                    });
                }
            }
        }).execute(mPetId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_info_homepage_text:
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class, "petid", mPetId);
                break;
            case R.id.my_info_pet_text:
                UtilOperation.toNewActivityWithSerialBeanResult(mContext, ViewModifyPetActivity.class, "userbean", mUserBean);
                break;
            case R.id.my_info_follow_lin:
                // The follow and fan lists reuse MomentLikeUserActivity; the code extra chooses
                // its title and request, and the petid extra supplies the id.
                UtilOperation.toNewActivityWithTwoStringExtra(mContext, MomentLikeUserActivity.class,
                        "petid", mPetId, "code", StatusCode.GET_MY_FOLLOW_LIST_CODE_NUM);
                break;
            case R.id.my_info_fans_lin:
                UtilOperation.toNewActivityWithTwoStringExtra(mContext, MomentLikeUserActivity.class,
                        "petid", mPetId, "code", StatusCode.GET_MY_FANS_LIST_CODE_NUM);
                break;
            case R.id.my_info_new_reply_text:
                // Each message row opens the same message screen with a different type code.
                toMessage(StatusCode.NEW_REPLY_CODE_NUM);
                break;
            case R.id.my_info_new_like_text:
                toMessage(StatusCode.NEW_LIKE_CODE_NUM);
                break;
            case R.id.my_info_attend_topic_text:
                toMessage(StatusCode.NEW_ATTENTION_TOPIC_NUM);
                break;
            case R.id.my_info_follow_topic_text:
                toMessage(StatusCode.NEW_FOLLOW_TOPIC_NUM);
                break;
            case R.id.my_info_system_msg_text:
                toMessage(StatusCode.SYSTEM_MESSAGE_NUM);
                break;
            case R.id.my_info_private_msg_text:
                UtilOperation.toNewActivity(mContext, ConversationListActivity.class);
                break;
            case R.id.my_info_feedback_text:
                UtilOperation.toNewActivity(mContext, AdviseFeedBackActivity.class);
                break;
            case R.id.my_info_company_text:
                // The company introduction and the user agreement share one screen and are told
                // apart by type "1" and "2".
                UtilOperation.toNewActivityWithStringExtra(mContext, CompanyIntoduceActivity.class, "type", "1");
                break;
            case R.id.my_info_protocal_text:
                UtilOperation.toNewActivityWithStringExtra(mContext, CompanyIntoduceActivity.class, "type", "2");
                break;
        }
    }

    private void toMessage(String type) {
        UtilOperation.toNewActivityWithStringExtra(mContext, NewReplyLikeAttenTopicActivity.class, "type", type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加或修改宠物成功后重新加载宠物, 并把显示的宠物设回当前身份 (新加的宠物会成为当前身份)
        if (resultCode == StatusCode.ADD_PET_RESULT_CODE) {
            // The pager reloads first; onSelect then sends the switch request for mPetId again and
            // refreshes the header text on success.
            mHeadAdapter.getPet(true);
            onSelect(mPetId, false);
        }
    }
}
