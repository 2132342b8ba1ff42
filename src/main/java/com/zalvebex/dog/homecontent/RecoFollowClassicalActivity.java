/*
 * Home screen with three swipeable pages, recommended, followed and classic, chosen by swiping or
 * by the radio group in the title bar. findViews builds the three page views. getData puts them in
 * views and attaches list adapters to the followed and classic pages before setting the pager
 * adapter. The radio group and the pager keep each other in step: a checked button moves the
 * pager, and a selected page checks its button and, when online, reloads that list. Later resumes
 * reload the checked page, and activity results also go to UMShareAPI.
 */
package com.zalvebex.dog.homecontent;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.HomeClassicalMomentAdapter;
import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.base.BaseTitleActivity;
import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullableListView;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;

/**
 * Discrption:推荐 /关注/经典
 */
public class RecoFollowClassicalActivity extends BaseTitleActivity implements
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.recommand_rbtn)
    RadioButton recommandRbtn;
    @Bind(R.id.follow_rbtn)
    RadioButton followRbtn;
    @Bind(R.id.classical_rbtn)
    RadioButton classicalRbtn;
    @Bind(R.id.title_bar_container)
    RadioGroup recomfollowRadiogroup;   // 推荐/关注/经典
    @Bind(R.id.content_viewpager)
    ViewPager contentViewpager;

    // 当前选中的radiobutton id
    private int mCheckedId;
    // 初始化第一次进入画面
    private boolean isFirstEnter = true;
    // 视图集合
    private View[] views;
    private Context mContext;
    private RecommandView mRecommView;
    private View mContentView;
    private HomeMomentAdapter mFollowAdapter;
    private PullableListView mPulllistView;
    private GifPullToRefreshLayout refreshLayout;
    private PullableListView mClassicalPulllistView;
    private GifPullToRefreshLayout mClassicalrefreshLayout;
    private View mClassicalContentView;
    private HomeClassicalMomentAdapter mClassicalAdapter;
    // 传给列表适配器的父布局
    private View mParentView;

    @Override
    protected void initView() {
        mContext = this;
        // A detached copy of the list layout, not added to the screen here; both adapters receive
        // it as their parent view.
        mParentView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_common_ptr_listview, null);
        setContentView(R.layout.activity_recom_follow_classical);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void findViews() {
        // 关注的视图
        mContentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.activity_common_ptr_listview, null, false);
        mPulllistView = (PullableListView) mContentView
                .findViewById(R.id.content_view);
        refreshLayout = (GifPullToRefreshLayout) mContentView
                .findViewById(R.id.refresh_view);
        // 经典的视图
        mClassicalContentView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.activity_common_ptr_listview, null, false);
        mClassicalPulllistView = (PullableListView) mClassicalContentView
                .findViewById(R.id.content_view);
        mClassicalrefreshLayout = (GifPullToRefreshLayout) mClassicalContentView
                .findViewById(R.id.refresh_view);
        // 推荐的视图
        mRecommView = new RecommandView(mContext);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void viewSetClickListener() {
        recomfollowRadiogroup.setOnCheckedChangeListener(this);
        contentViewpager.addOnPageChangeListener(this);// 设置ViewPaper滑动监听
    }

    @Override
    protected void getData() {
        // Pages in fixed order: 0 recommended, 1 followed, 2 classic. The radio handlers and
        // onPageSelected use the same indexes.
        views = new View[3];
        // 推荐的数据
        views[0] = mRecommView.getRecommandView();
        // 关注的数据
        mFollowAdapter = new HomeMomentAdapter(mContext, StatusCode.FOLLOW_MOMENT_CODE_NUM, mParentView);
        // getData passes false as the first argument and the refresh methods pass true; the calls
        // are otherwise the same.
        mFollowAdapter.setView(false, mPulllistView, refreshLayout, true);
        views[1] = mContentView;
        // 经典的数据
        mClassicalAdapter = new HomeClassicalMomentAdapter(mContext, StatusCode.CLASSICAL_CODE_NUM, mParentView);
        mClassicalAdapter.setView(false, mClassicalPulllistView, mClassicalrefreshLayout, true);
        // views must be full before the adapter is set, since getCount and instantiateItem read
        // it.
        views[2] = mClassicalContentView;
        // 设置ViewPaper的适配器初始化
        contentViewpager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume only clears the flag; later ones move to the checked page and reload
        // it.
        if (!isFirstEnter) {
            // 取得RadioGroup当前选中的id赋值给mCheckedId
            mCheckedId = recomfollowRadiogroup.getCheckedRadioButtonId();
            // On the recommended page the pager only moves. The other two pages also reload, here
            // without the network check onPageSelected makes.
            if (R.id.recommand_rbtn == mCheckedId) {
                // 设置第一页显示
                contentViewpager.setCurrentItem(0);
            } else if (R.id.follow_rbtn == mCheckedId) {
                // 设置第二页显示
                contentViewpager.setCurrentItem(1);
                refreshFollowTopic();
            } else if (R.id.classical_rbtn == mCheckedId) {
                // 设置第三页显示
                contentViewpager.setCurrentItem(2);
                refreshClassicalTopic();
            }
        } else {
            isFirstEnter = false;
        }
    }

    // 适配器
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            initViewPager(container, position);
            return views[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and is added again when the page comes
            // back.
            container.removeView(views[position]);
        }
    };

    // ViewPaper初始化
    protected void initViewPager(ViewGroup container, int position) {
        container.addView(views[position]);
    }

    // 刷新关注的话题
    public void refreshFollowTopic() {
        mFollowAdapter.setView(true, mPulllistView, refreshLayout, true);
    }

    // 刷新经典的话题
    public void refreshClassicalTopic() {
        mClassicalAdapter.setView(true, mClassicalPulllistView, mClassicalrefreshLayout, true);
    }

    // 退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and leaves exiting to CommonUtil.isExit; other keys go on to the system.
        return CommonUtil.isExit(keyCode, event, mContext) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Does nothing while the pager field is null, e.g. after unbind clears it.
        if (contentViewpager != null) {
            // Any id other than the first two, including -1 from a cleared group, shows page 2.
            if (R.id.recommand_rbtn == checkedId) {
                // 设置第一页显示
                contentViewpager.setCurrentItem(0);
            } else if (R.id.follow_rbtn == checkedId) {
                // 设置第二页显示
                contentViewpager.setCurrentItem(1);
            } else {
                // 设置第三页显示
                contentViewpager.setCurrentItem(2);
            }
        }
    }

    // 实现OnPageChangeListener接口,目的是监听Viewpager左右滑动事件
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // check on an already checked button does nothing, and moving the pager to its current
        // page does not select it again, so this and onCheckedChanged stop after one round.
        if (position == 0) {
            recomfollowRadiogroup.check(R.id.recommand_rbtn);
        } else if (position == 1) {
            recomfollowRadiogroup.check(R.id.follow_rbtn);
            // Without a connection the page is shown but not reloaded.
            if (CommonUtil.internetIsConnect(mContext)) {
                refreshFollowTopic();
            }
        } else {
            recomfollowRadiogroup.check(R.id.classical_rbtn);
            if (CommonUtil.internetIsConnect(mContext)) {
                refreshClassicalTopic();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
