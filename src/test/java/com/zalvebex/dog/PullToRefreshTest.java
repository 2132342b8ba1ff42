package com.zalvebex.dog;

import static com.zalvebex.dog.HomeFeedTest.drag;
import static com.zalvebex.dog.HomeFeedTest.frame;
import static com.zalvebex.dog.HomeFeedTest.press;
import static com.zalvebex.dog.HomeFeedTest.pull;
import static com.zalvebex.dog.HomeFeedTest.touch;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Issue 5: the pull-to-refresh layout's callbacks, its finish states, and the spring back. */
public class PullToRefreshTest extends AppTestBase {

    private static void after(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pullsCallBackAndFinishStatesShowThenSpringBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_common_ptr_listview);
        GifPullToRefreshLayout layout = activity.findViewById(R.id.refresh_view);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new GifPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(GifPullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(GifPullToRefreshLayout pullToRefreshLayout) {
                calls.add("more");
            }
        });
        frame();
        View list = activity.findViewById(R.id.content_view);
        TextView head = activity.findViewById(R.id.refresh_state_text);
        TextView foot = activity.findViewById(R.id.loadmore_state_text);
        int dist = (int) (60 * activity.getResources().getDisplayMetrics().density);

        press(layout, 50, 50 + dist);
        frame();
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(dist / 2, list.getTop());
        touch(layout, MotionEvent.ACTION_UP, 50 + dist);
        after(300);
        assertEquals(0, list.getTop());
        assertEquals(List.of(), calls);

        drag(layout, 50, 50 + pull());
        frame();
        assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());
        assertEquals(activity.getString(R.string.refreshing), head.getText().toString());
        assertEquals(dist, list.getTop());
        drag(layout, 50, 50 + pull());
        assertEquals(List.of("refresh"), calls);
        layout.refreshFinish(1);
        assertEquals(PullToRefreshLayout.FAIL, layout.getState());
        assertEquals(activity.getString(R.string.refresh_fail), head.getText().toString());
        after(1300);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(activity.getString(R.string.pull_to_refresh), head.getText().toString());
        assertEquals(0, list.getTop());

        drag(layout, 400, 400 - pull());
        frame();
        assertEquals(PullToRefreshLayout.LOADING, layout.getState());
        assertEquals(-dist, list.getTop());
        layout.loadmoreFinish(0);
        assertEquals(PullToRefreshLayout.SUCCEED, layout.getState());
        assertEquals(activity.getString(R.string.load_succeed), foot.getText().toString());
        assertEquals(1, layout.getNextPageIndex());
        after(1300);
        assertEquals(0, list.getTop());
        drag(layout, 400, 400 - pull());
        layout.loadmoreFinish(1);
        assertEquals(activity.getString(R.string.load_fail), foot.getText().toString());
        assertEquals(1, layout.getNextPageIndex());
        assertEquals(List.of("refresh", "more", "more"), calls);

        after(1300);
        layout.startLoad();
        assertEquals(0, layout.getNextPageIndex());
        assertEquals(List.of("refresh", "more", "more", "more"), calls);
    }
}
