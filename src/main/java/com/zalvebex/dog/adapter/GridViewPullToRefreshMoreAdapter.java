/*
 * Abstract paging grid adapter that binds a GridView to a PullToRefreshLayout, keeps loaded rows
 * in mList and leaves fetching each page to the subclass's getData. setView must run first: it
 * stores the views and calls initView, which attaches the adapter, clears mList, shows a loading
 * dialog and starts the layout's load. onLoadMore passes a page index to getData. Results return
 * through onFinish, which appends or replaces rows, updates commonBean and closes the layout's
 * refresh or load-more state. The flags isOnRefresh, isFirst and gettingData carry state between
 * these calls.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

public abstract class GridViewPullToRefreshMoreAdapter<T> extends MySimpleAdapter
        implements Callback<Pair<CommonBean, ArrayList<T>>>,
        AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {
    private Context mContext;
    private GridView mGridView;
    private PullToRefreshLayout mRefreshLayout;
    private CommonBean commonBean = new CommonBean();

    public ArrayList<T> mList = new ArrayList<T>();

    /**
     * Makes the next onFinish replace rows instead of appending them; set from setView or
     * onRefresh and cleared when that result arrives.
     */
    private boolean isOnRefresh = false;
    /**
     * Set only by onRefresh, so only a pulled refresh closes the layout's refresh state.
     */
    private boolean isPullToRefresh = false;
    /**
     * Set when a page is requested and cleared only in onFinish, so load-more calls overlapping an
     * unfinished request are ignored.
     */
    private boolean gettingData = false;
    /**
     * True until the first onFinish; before then no load-more state is closed and page 0 is not
     * bumped.
     */
    private boolean isFirst = true;
    private boolean mIsViewPager = false;

    public GridViewPullToRefreshMoreAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Binds the grid and refresh layout, then initialises; isOnRefresh true makes the first result
     * replace the rows.
     */
    public void setView(boolean isOnRefresh, GridView gridView, PullToRefreshLayout refreshLayout) {
        this.isOnRefresh = isOnRefresh;
        mGridView = gridView;
        mRefreshLayout = refreshLayout;
        mGridView.setOnItemClickListener(this);
        initView();
    }

    public void setView(boolean isOnRefresh, GridView gridView, PullToRefreshLayout refreshLayout, boolean isViewPage) {
        this.isOnRefresh = isOnRefresh;
        mGridView = gridView;
        mRefreshLayout = refreshLayout;
        this.mIsViewPager = isViewPage;
        mGridView.setOnItemClickListener(this);
        initView();
    }

    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mGridView.setAdapter(this);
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
     * Returns null for a negative position; a position at or past mList.size() throws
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
        // A null result only moves the layout into its no-network state, and only when offline;
        // rows and commonBean stay as they were.
        if (obj == null) {
            if (!CommonUtil.internetIsConnect(mContext)) {
                mRefreshLayout.changeState(PullToRefreshLayout.NO_NET);
            }
        } else {
            if (mList != null) {
                // With 20 rows shown, a refresh returning 10 leaves 10 rows, while a load-more
                // returning 10 leaves 30.
                if (isOnRefresh) {
                    mList.clear();
                }
                mList.addAll(obj.second);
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
        // Cleared last so the next onLoadMore can proceed, and later load-more results will close
        // their state.
        gettingData = false;
        isFirst = false;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Flags are set before startLoad so the next onFinish replaces rows and closes the refresh
        // state.
        isOnRefresh = true;
        isPullToRefresh = true;
        mRefreshLayout.startLoad();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!gettingData) {
            gettingData = true;
            int index = mRefreshLayout.getNextPageIndex();
            // After the first result, a next-page index of 0 outside a refresh becomes 1 and is
            // written back, so load-more does not request page 0 again.
            if (!isFirst && index == 0 && !isOnRefresh) {
                index += 1;
                mRefreshLayout.setNextPageIndex(index);
            }
            getData(index);
        }
    }

    /**
     * Subclass fetch for page index; gettingData stays set until onFinish runs.
     */
    protected abstract void getData(int index);

}
