/*
 * Hosts the home feed tab. getData starts two independent requests: one stores the current user
 * and pet ids, and the other sends the stored cid value with the BIND_GETUI code. It then builds a
 * HomeMomentAdapter for the feed code and binds it to the pull-to-refresh list. The back key goes
 * to a shared exit check first. Results from the moment detail screen update the matching item,
 * and every result is also passed on to the share SDK.
 */
package com.zalvebex.dog.homecontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.base.BaseTitleActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullableListView;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetPetIdTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;

/**
 * Discrption:首页动态（主界面第一个tab）
 */
public class HomeActivity extends BaseTitleActivity {

    private Context mContext;
    private PullableListView mListView;
    private GifPullToRefreshLayout refreshLayout;
    private HomeMomentAdapter mHomeAdapter;
    // 传给列表适配器的父布局
    private View mParentView;

    @Override
    protected void initView() {
        mContext = this;
        mParentView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_common_ptr_listview, null);
        setContentView(R.layout.activity_common_ptr_listview);
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void findViews() {
        mListView = (PullableListView) findViewById(R.id.content_view);
        refreshLayout = (GifPullToRefreshLayout) findViewById(R.id.refresh_view);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void viewSetClickListener() {
    }

    @Override
    protected void getData() {
        getPetId();
        bindGeTui();
        // 首页动态，接口0003
        mHomeAdapter = new HomeMomentAdapter(mContext, StatusCode.HOME_MOMENT_CODE_NUM, mParentView);
        mHomeAdapter.setView(false, mListView, refreshLayout, true);
    }

    /**
     * 保存当前用户id和宠物id，动态、我的页面和环信登录读取它们
     */
    private void getPetId() {
        new GetPetIdTask(mContext, new Callback<Pair<CommonBean, ArrayList<String>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<String>> t) {
                if (t != null) {
                    UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            // 解析失败时列表为空
                            if (!StringHelper.isListEmpty(t.second)) {
                                // Entry 0 of the list becomes userid and entry 1 becomes petid;
                                // both are written only when analysisBean calls onSuccessAnalys
                                // and the list has entries.
                                CommonStore.storeString(mContext, "userid", t.second.get(0));
                                CommonStore.storeString(mContext, "petid", t.second.get(1));
                            }
                        }
                    });
                }
            }
        }).execute();
    }

    /**
     * 把个推cid发给服务器
     */
    private void bindGeTui() {
        // The reply is ignored, so nothing on screen depends on whether the binding succeeds.
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean t) {
            }
        }, StatusCode.BIND_GETUI_NUM).execute(CommonStore.readString(mContext, "cid"));
    }

    // 退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isExit returns true the key is consumed; otherwise the default key handling runs.
        return CommonUtil.isExit(keyCode, event, mContext) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 动态详情返回点赞、评论数
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only RESULT_OK together with data triggers the refresh; other results skip it.
            mHomeAdapter.refreshData((MomentDetailBean) data.getSerializableExtra("momentbean"));
        }
        // Runs for every request and result code, so the share SDK receives its results even when
        // the refresh above was skipped.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
