/*
 * Stacks a head view, one pullable content view and a load-more footer vertically, and shifts all
 * three by pullDownY + pullUpY. Pulling down reveals the head and pulling up reveals the footer.
 * dispatchTouchEvent drives the state constants: releasing past refreshDist enters REFRESHING or
 * LOADING and calls the listener. The listener must later call refreshFinish or loadmoreFinish,
 * which show the result and post hideRunnable to reset to INIT and animate the offset back to
 * zero.
 */
package com.zalvebex.dog.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvebex.dog.R;

/**
 * 下拉刷新、上拉加载的布局。XML 里只放一个可拉动的内容视图（Pullable），头部和尾部由布局自己加上。
 * 拉过 60dp 松手即回调 OnRefreshListener；refreshFinish / loadmoreFinish 传 0 成功、1 失败，
 * 结果显示一秒后收起。加载成功后 nextPageIndex 加一，startLoad 从第 0 页重新加载。
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int INIT = 0;               // 初始
    public static final int RELEASE_TO_REFRESH = 1; // 释放刷新
    public static final int REFRESHING = 2;         // 正在刷新
    public static final int RELEASE_TO_LOAD = 3;    // 释放加载
    public static final int LOADING = 4;            // 正在加载
    public static final int SUCCEED = 5;            // 刷新或加载成功
    public static final int FAIL = 6;               // 刷新或加载失败
    public static final int NO_NET = 7;             // 网络不可用

    /** 手指移动距离与拉动距离之比 */
    private static final float RATIO = 2f;

    private int state = INIT;
    private OnRefreshListener mListener;
    /**
     * Page that the next onLoadMore should fetch. Only a successful loadmoreFinish increments it;
     * startLoad resets it and setNextPageIndex can overwrite it.
     */
    private int nextPageIndex = 0;
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    private int refreshDist;
    private View pullableView;
    private View headView;
    private TextView headStateText;
    private View loadmoreView;
    private TextView loadStateText;
    private ValueAnimator backAnimator;
    private final Handler mHandler = new Handler();

    /**
     * Shared by refreshFinish and loadmoreFinish: once the result has been shown, it restores the
     * INIT texts and animates whatever offset remains back to zero.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            changeState(INIT);
            springBack();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in px. At density 2.0 this is 120 px, so with RATIO 2 the finger must travel 240
        // px to reach release-to-refresh.
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** 头部布局，须含 refresh_state_text */
    protected int getHeadLayout() {
        return R.layout.refresh_head;
    }

    /** 头部进入或离开正在刷新 */
    protected void showRefreshing(View head, boolean refreshing) {
        head.findViewById(R.id.refresh_progress).setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The single child declared in XML must implement Pullable. It is read before the head is
        // added at index 0, which moves it to index 1; onLayout positions children by field, not
        // by index.
        pullableView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headView = inflater.inflate(getHeadLayout(), this, false);
        loadmoreView = inflater.inflate(R.layout.load_more, this, false);
        headStateText = (TextView) headView.findViewById(R.id.refresh_state_text);
        loadStateText = (TextView) loadmoreView.findViewById(R.id.loadmore_state_text);
        addView(headView, 0);
        addView(loadmoreView);
        changeState(INIT);
    }

    public int getState() {
        return state;
    }

    /**
     * Stores the state and updates the texts, but SUCCEED and FAIL change no text here, so the
     * finish methods set the result text afterwards. The progress indicators are reset on every
     * call: only REFRESHING shows the head's indicator and only LOADING shows the footer's.
     */
    public void changeState(int to) {
        state = to;
        switch (to) {
            case INIT:
                headStateText.setText(R.string.pull_to_refresh);
                loadStateText.setText(R.string.pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                headStateText.setText(R.string.release_to_refresh);
                break;
            case REFRESHING:
                headStateText.setText(R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.release_to_load);
                break;
            case LOADING:
                loadStateText.setText(R.string.loading);
                break;
            case NO_NET:
                headStateText.setText(R.string.pull_no_net);
                loadStateText.setText(R.string.pull_no_net);
                break;
        }
        showRefreshing(headView, to == REFRESHING);
        loadmoreView.findViewById(R.id.loadmore_progress).setVisibility(to == LOADING ? View.VISIBLE : View.GONE);
    }

    /** 从第 0 页开始加载，刷新和首次加载都走这里 */
    public void startLoad() {
        nextPageIndex = 0;
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    /** @param refreshResult 0 成功，1 失败 */
    public void refreshFinish(int refreshResult) {
        // Sets the state first and then overwrites the head text, because changeState leaves the
        // text alone for SUCCEED and FAIL. Any value other than 0 counts as failure.
        changeState(refreshResult == 0 ? SUCCEED : FAIL);
        headStateText.setText(refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
        mHandler.postDelayed(hideRunnable, 1000);
    }

    /** @param refreshResult 0 成功（下一页加一），1 失败 */
    public void loadmoreFinish(int refreshResult) {
        if (refreshResult == 0) {
            // Only a success advances the page, so a failed load is retried with the same index.
            // For example, after startLoad, once pages 0 and 1 succeed, nextPageIndex is 2.
            nextPageIndex++;
        }
        changeState(refreshResult == 0 ? SUCCEED : FAIL);
        loadStateText.setText(refreshResult == 0 ? R.string.load_succeed : R.string.load_fail);
        mHandler.postDelayed(hideRunnable, 1000);
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    public void setNextPageIndex(int nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }

    /** 头部或尾部滑回原位 */
    private void springBack() {
        // Animates a factor from 1 to 0 over 200 ms and multiplies both start offsets by it, so a
        // pullDownY of 120 is 60 halfway through. The start values are captured because the
        // listener overwrites the fields on every frame.
        backAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(200);
        final float down = pullDownY;
        final float up = pullUpY;
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                pullDownY = down * f;
                pullUpY = up * f;
                requestLayout();
            }
        });
        backAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel is divided by RATIO, so a 100 px move changes the offset by 50 px.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                boolean pulling = false;
                if (state != REFRESHING && state != LOADING) {
                    Pullable pullable = (Pullable) pullableView;
                    // An open head keeps taking moves in both directions. A new downward pull
                    // starts only when the footer is closed and the content reports that it is at
                    // its top.
                    if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && pullable.canPullDown())) {
                        pullDownY = Math.max(0, pullDownY + dy);
                        // The state is re-chosen on every move, so pulling back below refreshDist
                        // before release cancels the refresh. The clamp at 0 above keeps an upward
                        // push from crossing into a footer pull in the same event.
                        changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                        pulling = true;
                    } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        changeState(-pullUpY >= refreshDist ? RELEASE_TO_LOAD : INIT);
                        pulling = true;
                    }
                }
                if (pulling) {
                    requestLayout();
                    // 拉动时内容视图不再处理这次手势
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    pullDownY = refreshDist;
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    pullUpY = -refreshDist;
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else if (state != REFRESHING && state != LOADING && (pullDownY > 0 || pullUpY < 0)) {
                    springBack();
                }
                break;
        }
        // The content still receives every event, and moves made while pulling reach it as
        // ACTION_CANCEL. Returning true keeps this layout receiving the rest of the gesture even
        // if no child handled the down event.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A pullDownY of 120 places the head from 120 minus its height down to 120, with the
        // content starting at 120. A negative pullUpY moves everything up and brings the footer in
        // from below.
        int offset = (int) (pullDownY + pullUpY);
        int contentBottom = offset + pullableView.getMeasuredHeight();
        headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        pullableView.layout(0, offset, pullableView.getMeasuredWidth(), contentBottom);
        loadmoreView.layout(0, contentBottom, loadmoreView.getMeasuredWidth(),
                contentBottom + loadmoreView.getMeasuredHeight());
    }

    public interface OnRefreshListener {
        /** 下拉刷新 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 上拉加载（startLoad 也从这里取第 0 页） */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
