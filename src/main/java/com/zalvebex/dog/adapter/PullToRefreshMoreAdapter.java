/*
 * Drives a paged ListView inside a GifPullToRefreshLayout. setView wires up the list, and initView
 * adds a hidden view shown when the list is empty and a hidden view shown when offline, attaches
 * the adapter, shows a loading dialog and starts a load. onLoadMore passes page requests to the
 * subclass's getData, and results come back through onFinish. onFinish replaces or appends mList,
 * toggles the header and footer, and stores the CommonBean. One second later it ends the load-more
 * or refresh animation with a success or failure code chosen by connectivity. The flags
 * isOnRefresh, isPullToRefresh, gettingData and isFirst carry state from one of these calls to the
 * next.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

/**
 * Paged list adapter. Subclasses fetch a page in getData and report it through onFinish. isFirst
 * marks the first result, which ends no load-more animation. gettingData blocks overlapping
 * load-more requests.
 */
public abstract class PullToRefreshMoreAdapter<T> extends MySimpleAdapter implements Callback<Pair<CommonBean, ArrayList<T>>>, AdapterView.OnItemClickListener, GifPullToRefreshLayout.OnRefreshListener {

    /**
     * Replaced by the first element of each non-null result. It starts as an empty bean, so
     * getCommonBean does not return null before the first result arrives.
     */
    private CommonBean commonBean = new CommonBean();
    /**
     * Cleared in initView, replaced on a refresh result and appended to on any other result.
     */
    public ArrayList<T> mList = new ArrayList<T>();
    private boolean isOnRefresh = false;//是否刷新，刷新时清空原有数据
    private boolean isPullToRefresh = false;//是否下拉刷新
    private boolean gettingData = false;//正在获取数据
    /**
     * Also lets onLoadMore request page 0 for the first load. Once this flag is cleared, a
     * next-page index of 0 is raised to 1 unless a refresh is pending.
     */
    private boolean isFirst = true;
    private ListView mListView;
    public GifPullToRefreshLayout mRefreshLayout;

    public View footView;
    private View headView;
    /**
     * Decides which loading dialog initView shows.
     */
    private boolean mIsViewPager = false;
    private Context mContext;

    public PullToRefreshMoreAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setView(boolean onRefresh, final ListView listview, GifPullToRefreshLayout layout) {
        this.isOnRefresh = onRefresh;
        mListView = listview;
        mRefreshLayout = layout;
        mListView.setOnItemClickListener(this);
        initView();
    }

    /**
     * Same as the three-argument form, but it also sets mIsViewPager before initView, which reads
     * that flag to pick the dialog.
     */
    public void setView(boolean onRefresh, final ListView listview, GifPullToRefreshLayout layout, boolean isViewPager) {
        this.isOnRefresh = onRefresh;
        mListView = listview;
        mRefreshLayout = layout;
        mIsViewPager = isViewPager;
        mListView.setOnItemClickListener(this);
        initView();
    }


    //获取更多数据接口
    protected abstract void getData(int page);

    //添加加载失败或空数据的view
    protected void initView() {
        // Any earlier header and footer are removed before new ones are inflated, so calling
        // setView again does not stack extra views on the list.
        mRefreshLayout.setOnRefreshListener(this);
        removeHeadView();
        removeFootView();
        headView = LayoutInflater.from(mContext).inflate(R.layout.nodata_img, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.nonet_img, null);
        headView.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        // The header and footer are added before setAdapter, because older Android versions accept
        // addHeaderView only before an adapter is set.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        mListView.setAdapter(this);
        mList.clear();
        if (mIsViewPager) {
            MyDialog.onCreateViewPagerDialog(mContext, mContext.getString(R.string.loading));
        } else {
            MyDialog.onCreateDialog(mContext, mContext.getString(R.string.loading));
        }
        mRefreshLayout.startLoad();
    }

    /**
     * A negative position returns null instead of throwing, but a position past the end still
     * throws.
     */
    public T get(int position) {
        if (position >= 0) {
            return mList.get(position);
        }
        return null;
    }

    public CommonBean getCommonBean() {
        return commonBean;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void onFinish(Pair<CommonBean, ArrayList<T>> result) {
        MyDialog.onfinishDialog();
        // A null result counts as a failed load. Only when the device is offline does the layout
        // switch to NO_NET, the footer become visible and the empty-list header get removed.
        if (result == null) {
            if (!CommonUtil.internetIsConnect(mContext)) {
                mRefreshLayout.changeState(PullToRefreshLayout.NO_NET);
                // An earlier result may have taken the footer off the list: it is put back first.
                removeFootView();
                mListView.addFooterView(footView);
                footView.setVisibility(View.VISIBLE);
                removeHeadView();
            }

        } else {
            // 对当前页是否有数据进行显示。
            if (mList != null) {
                // With isOnRefresh set, the new page replaces the list; otherwise it is appended.
                // For example, 10 shown items plus a page of 10 give 20 on load-more, but 10 after
                // a refresh.
                if (isOnRefresh) {
                    mList.clear();
                }
                mList.addAll(result.second);
                // An empty list after the merge shows only the header, while any items hide both
                // the header and the footer.
                if (CommonUtil.isListEmpty(mList)) {
                    removeFootView();
                    removeHeadView();
                    mListView.addHeaderView(headView);
                    headView.setVisibility(View.VISIBLE);
                } else {
                    removeHeadView();
                    removeFootView();
                }
            }
            commonBean = result.first;
        }
        notifyDataSetChanged();
        // A load-more result, meaning neither a refresh nor the first result, ends the load-more
        // animation after one second. It uses the success code when online and the failure code
        // when offline.
        if (!isOnRefresh && !isFirst) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 0 成功，1 失败
                    if(CommonUtil.internetIsConnect(mContext)){
                        mRefreshLayout.loadmoreFinish(0);
                    }else{
                        mRefreshLayout.loadmoreFinish(1);
                    }

                }

            }.sendEmptyMessageDelayed(0, 1000);
        } else if (isOnRefresh) {
            // Reset so that later pages append again, also after a refresh's first result.
            isOnRefresh = false;
            // Only a pull-down refresh ends the refresh animation. A refresh flag set through
            // setView is cleared without one.
            if (isPullToRefresh) {
                isPullToRefresh = false;
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (CommonUtil.internetIsConnect(mContext)) {
                            mRefreshLayout.refreshFinish(0);
                        } else {
                            mRefreshLayout.refreshFinish(1);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        }
        // Cleared after every result, whether null or not, so that onLoadMore accepts the next
        // request.
        gettingData = false;
        isFirst = false;
    }

    public void removeHeadView() {
        if (headView != null) {
            mListView.removeHeaderView(headView);
        }
    }

    private void removeFootView() {
        if (footView != null) {
            mListView.removeFooterView(footView);
        }
    }


    @Override
    public void onRefresh(GifPullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        isOnRefresh = true;
        // Both flags are read in onFinish: isOnRefresh makes the result replace mList, and
        // isPullToRefresh makes onFinish end the refresh animation.
        isPullToRefresh = true;
        mRefreshLayout.startLoad();
    }

    @Override
    public void onLoadMore(GifPullToRefreshLayout pullToRefreshLayout) {
        // A request that arrives while another is still in flight is dropped.
        if (gettingData) {
            return;
        }
        gettingData = true;
        int index = mRefreshLayout.getNextPageIndex();
        // After the first result, a next-page index of 0 is raised to 1 and stored back, except
        // during a refresh, which reloads page 0. For example, with index 0, isFirst false and no
        // refresh, the call becomes getData(1).
        if (!isFirst && index == 0) {
            if (!isOnRefresh) {
                index += 1;
                mRefreshLayout.setNextPageIndex(index);
            }
        }
        getData(index);
    }
}
