/*
 * Abstract paging list adapter that binds a ListView to a GifPullToRefreshLayout, keeps loaded
 * rows in mList and leaves fetching each page to the subclass's getData. setView must run first:
 * it stores the views and calls initView, which installs hidden no-data and no-network views,
 * attaches the adapter, shows a loading dialog and starts the layout's load. Load-more requests
 * reach getData through onLoadMore. Results come back through onFinish, which appends or replaces
 * rows, swaps the extra views in or out and closes the layout's refresh or load-more state. The
 * flags isOnRefresh, isFirst and gettingData carry state between these calls.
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

public abstract class ClassicalPullToRefreshMoreAdapter<T> extends MySimpleAdapter
        implements Callback<Pair<CommonBean, ArrayList<T>>>,
        AdapterView.OnItemClickListener, GifPullToRefreshLayout.OnRefreshListener {
    private Context mContext;
    private ListView mListView;
    private View headView;
    private View footView;
    private GifPullToRefreshLayout mRefreshLayout;
    /**
     * Starts as an empty CommonBean and is replaced by the first element of each non-null result;
     * getCommonBean returns whichever one is current.
     */
    private CommonBean commonBean = new CommonBean();

    /**
     * Row store read by getCount and get; onFinish clears it for a refresh and otherwise appends
     * each page's rows.
     */
    public ArrayList<T> mList = new ArrayList<T>();

    /**
     * True while the next onFinish should replace rows rather than append them; set from setView's
     * argument or by onRefresh, and cleared once that result arrives.
     */
    private boolean isOnRefresh = false;
    /**
     * Set only by onRefresh, so only a pulled refresh closes the layout's refresh state; a
     * replacing first load requested through setView leaves it false.
     */
    private boolean isPullToRefresh = false;
    /**
     * Set when onLoadMore hands a page to getData and cleared only in onFinish, so load-more calls
     * made while a request is out are dropped.
     */
    private boolean gettingData = false;
    /**
     * True until the first onFinish; before then no load-more state is closed and onLoadMore does
     * not bump page 0.
     */
    private boolean isFirst = true;
    private boolean mIsViewPager = false;

    public ClassicalPullToRefreshMoreAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Binds the list and refresh layout, then initialises; passing isOnRefresh true makes the
     * first result replace the rows.
     */
    public void setView(boolean isOnRefresh, ListView listView, GifPullToRefreshLayout refreshLayout) {
        this.isOnRefresh = isOnRefresh;
        mListView = listView;
        mRefreshLayout = refreshLayout;
        mListView.setOnItemClickListener(this);
        initView();
    }

    public void setView(boolean isOnRefresh, ListView listView, GifPullToRefreshLayout refreshLayout, boolean isViewPage) {
        this.isOnRefresh = isOnRefresh;
        mListView = listView;
        mRefreshLayout = refreshLayout;
        this.mIsViewPager = isViewPage;
        mListView.setOnItemClickListener(this);
        initView();
    }

    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // Removing the views from any earlier initView before inflating new ones stops repeated
        // calls from stacking headers and footers; on the first call both are null and nothing is
        // removed.
        removeHeadView();
        removeFootView();
        headView = LayoutInflater.from(mContext).inflate(R.layout.nodata_img, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.nonet_img, null);
        headView.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);
        mListView.setAdapter(this);

        mList.clear();
        if (mIsViewPager) {
            MyDialog.onCreateViewPagerDialog(mContext, mContext.getString(R.string.loading));
        } else {
            MyDialog.onCreateDialog(mContext, mContext.getString(R.string.loading));
        }
        // The loading dialog stays up until onFinish calls MyDialog.onfinishDialog.
        mRefreshLayout.startLoad();

    }

    /**
     * Returns null for a negative position such as -1; a position at or past mList.size() throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public T get(int position) {
        T item = null;
        if (position >= 0) {
            item = mList.get(position);
        }
        return item;
    }

    public CommonBean getCommonBean() {
        return commonBean;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void onFinish(Pair<CommonBean, ArrayList<T>> obj) {
        MyDialog.onfinishDialog();
        if (obj == null) {
            // Offline, a null result puts the layout in its no-network state, shows the no-network
            // footer and removes the no-data header; online, a null result changes no rows or
            // views.
            if (!CommonUtil.internetIsConnect(mContext)) {
                mRefreshLayout.changeState(PullToRefreshLayout.NO_NET);
                // An earlier result may have taken the footer off the list: it is put back first.
                removeFootView();
                mListView.addFooterView(footView);
                footView.setVisibility(View.VISIBLE);
                removeHeadView();
            }
        } else {
            if (mList != null) {
                // A refresh replaces rows: with 20 rows shown, a refresh returning 10 leaves 10,
                // while a load-more returning 10 leaves 30.
                if (isOnRefresh) {
                    mList.clear();
                }
                mList.addAll(obj.second);
                // After merging, an empty list shows only the no-data header, and any rows remove
                // both extra views.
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
            commonBean = obj.first;
        }
        notifyDataSetChanged();
        // The first load closes no load-more state; a refresh closes on any load. Both close after
        // 1000 ms, passing 0 when online and 1 when offline.
        if (!isOnRefresh && !isFirst) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (CommonUtil.internetIsConnect(mContext)) {
                        mRefreshLayout.loadmoreFinish(0);
                    } else {
                        mRefreshLayout.loadmoreFinish(1);
                    }
                }
            }.sendEmptyMessageDelayed(0, 1000);
        } else if (isOnRefresh) {
            isOnRefresh = false;
            if (isPullToRefresh) {
                isPullToRefresh = false;
                new Handler() {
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
        // Cleared last so the next onLoadMore can go ahead; dropping isFirst makes later load-more
        // results close their state.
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
        isOnRefresh = true;
        isPullToRefresh = true;
        mRefreshLayout.startLoad();
    }

    @Override
    public void onLoadMore(GifPullToRefreshLayout pullToRefreshLayout) {
        if (!gettingData) {
            gettingData = true;
            int index = mRefreshLayout.getNextPageIndex();
            // After the first result, a next-page index of 0 outside a refresh is raised to 1 and
            // written back to the layout, so load-more does not ask for page 0 again; during a
            // refresh 0 is kept.
            if (!isFirst && index == 0 && !isOnRefresh) {
                index += 1;
                mRefreshLayout.setNextPageIndex(index);
            }
            getData(index);
        }
    }

    /**
     * Fetches page index for the subclass; onFinish is the only place gettingData is cleared, so
     * each call should end in onFinish.
     */
    protected abstract void getData(int index);

}
