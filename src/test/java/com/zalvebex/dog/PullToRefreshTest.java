/*
 * Exercises GifPullToRefreshLayout on its own and through the paged adapters built on it. The
 * first test inflates the shared list layout into a bare Activity and drives touches with
 * HomeFeedTest's helpers. It follows the state, the header and footer texts, the content's top
 * offset and the listener calls through refresh, failure, load-more, success and the timed spring
 * back. The other tests bind HomeMomentAdapter, HomeClassicalMomentAdapter and
 * UserTopicPhotoAdapter to inflated screens. They check that a second page appends after ten rows,
 * and that the no-network footer and the no-data header show in a list that already had rows.
 * after advances the main looper's clock so the layout's delayed steps run without real waiting.
 */
package com.zalvebex.dog;

import static com.zalvebex.dog.HomeFeedTest.drag;
import static com.zalvebex.dog.HomeFeedTest.frame;
import static com.zalvebex.dog.HomeFeedTest.press;
import static com.zalvebex.dog.HomeFeedTest.pull;
import static com.zalvebex.dog.HomeFeedTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.adapter.HomeClassicalMomentAdapter;
import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.adapter.UserTopicPhotoAdapter;
import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The pull-to-refresh layout's callbacks, its finish states, and the spring back; the paged adapters on it. */
public class PullToRefreshTest extends AppTestBase {

    /**
     * Runs the main-looper tasks that fall due within the given time, so delayed spring-back and
     * reset steps complete.
     */
    private static void after(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void pullsCallBackAndFinishStatesShowThenSpringBack() {
        // A bare Activity gives the layout a window and resources without any app screen logic
        // around it.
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
        // 60dp in pixels. A refresh or load holds the content this far from its rest position.
        int dist = (int) (60 * activity.getResources().getDisplayMetrics().density);

        // A pull of dist moves the content only half as far, for example 60 px gives a top of 30
        // at density 1. It stays INIT, and after release it springs back to 0 within 300 ms
        // without calling either listener.
        press(layout, 50, 50 + dist);
        frame();
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(dist / 2, list.getTop());
        touch(layout, MotionEvent.ACTION_UP, 50 + dist);
        after(300);
        assertEquals(0, list.getTop());
        assertEquals(List.of(), calls);

        // pull() is long enough to start a refresh. The content then holds at dist with the
        // refreshing text in the header.
        drag(layout, 50, 50 + pull());
        frame();
        assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());
        assertEquals(activity.getString(R.string.refreshing), head.getText().toString());
        assertEquals(dist, list.getTop());
        // A second pull while refreshing does not call onRefresh again.
        drag(layout, 50, 50 + pull());
        assertEquals(List.of("refresh"), calls);
        // refreshFinish(1) shows FAIL and refresh_fail. Within 1300 ms the layout returns to INIT,
        // shows pull_to_refresh and springs the content back to 0.
        layout.refreshFinish(1);
        assertEquals(PullToRefreshLayout.FAIL, layout.getState());
        assertEquals(activity.getString(R.string.refresh_fail), head.getText().toString());
        after(1300);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
        assertEquals(activity.getString(R.string.pull_to_refresh), head.getText().toString());
        assertEquals(0, list.getTop());

        // Pulling up from lower down starts a load, with the content raised by dist.
        drag(layout, 400, 400 - pull());
        frame();
        assertEquals(PullToRefreshLayout.LOADING, layout.getState());
        assertEquals(-dist, list.getTop());
        // loadmoreFinish(0) counts as success and moves the next page index from 0 to 1; the
        // failure after it, 1, leaves the index at 1.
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

        // startLoad resets the next page index to 0 and calls onLoadMore itself, without a drag.
        after(1300);
        layout.startLoad();
        assertEquals(0, layout.getNextPageIndex());
        assertEquals(List.of("refresh", "more", "more", "more"), calls);
    }

    /**
     * Each call inflates a separate copy of the list layout, so each adapter gets its own list and
     * refresh layout.
     */
    private static View screen(Activity activity) {
        return View.inflate(activity, R.layout.activity_common_ptr_listview, null);
    }

    /**
     * Waits for a first page of exactly ten rows, runs the load-more, then needs more than ten.
     * The second page must therefore add to the first page rather than replace it.
     */
    private static void appends(BaseAdapter adapter, Runnable more) {
        waitFor(() -> adapter.getCount() == 10);
        more.run();
        waitFor(() -> adapter.getCount() > 10);
    }

    /** A refresh asked for through setView ends with its first page, so the next page appends. */
    @Test
    public void nextPageAppendsAfterARefreshFromSetView() {
        String pet = signUp("13800051801", "多多");
        // Each of the eleven moments is published and liked, one more than a first page of ten.
        for (int i = 0; i < 11; i++) {
            order(StatusCode.ADD_LIKE_NUM, MomentDetailTest.publish(pet, "翻页" + i).get_id());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View[] views = {screen(activity), screen(activity), screen(activity)};
        GifPullToRefreshLayout[] layouts = new GifPullToRefreshLayout[3];
        for (int i = 0; i < 3; i++) {
            layouts[i] = views[i].findViewById(R.id.refresh_view);
        }
        HomeMomentAdapter home = new HomeMomentAdapter(activity, StatusCode.HOME_MOMENT_CODE_NUM, views[0]);
        // Passing true to setView asks for a refresh, and the load-more that follows must append
        // to the page that refresh brought.
        home.setView(true, views[0].findViewById(R.id.content_view), layouts[0]);
        appends(home, () -> home.onLoadMore(layouts[0]));
        HomeClassicalMomentAdapter classical = new HomeClassicalMomentAdapter(activity, StatusCode.CLASSICAL_CODE_NUM, views[1]);
        classical.setView(true, views[1].findViewById(R.id.content_view), layouts[1]);
        appends(classical, () -> classical.onLoadMore(layouts[1]));
        UserTopicPhotoAdapter photos = new UserTopicPhotoAdapter(activity, pet);
        // The photo adapter is given a plain GridView, with only its refresh layout taken from the
        // inflated screen.
        photos.setView(true, new GridView(activity), layouts[2]);
        appends(photos, () -> photos.onLoadMore(layouts[2]));
    }

    /** Whether the list holds its no-data header (or no-network footer), shown. */
    private static boolean shows(ListView list, boolean footer) {
        // Exactly one header or footer view must exist, and the view at that position must be
        // visible: the last adapter position for the footer, position 0 for the header.
        int count = footer ? list.getFooterViewsCount() : list.getHeaderViewsCount();
        return count == 1 && list.getAdapter().getView(footer ? list.getCount() - 1 : 0, null, list)
                .getVisibility() == View.VISIBLE;
    }

    /** After rows were shown, a failure offline shows the no-network footer, an empty refresh the header. */
    @Test
    public void noNetworkAndNoDataShowAfterRows() {
        // One user publishes and a second user follows through that moment, so each followed feed
        // holds exactly one row.
        String feedId = MomentDetailTest.publish(signUp("13800051802", "点点"), "关注的动态").get_id();
        signUp("13800051803", "看看");
        order(StatusCode.ADD_ATTENTION_NUM, feedId);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View[] views = {screen(activity), screen(activity)};
        ListView homeList = views[0].findViewById(R.id.content_view);
        ListView classicalList = views[1].findViewById(R.id.content_view);
        GifPullToRefreshLayout homeLayout = views[0].findViewById(R.id.refresh_view);
        GifPullToRefreshLayout classicalLayout = views[1].findViewById(R.id.refresh_view);
        HomeMomentAdapter home = new HomeMomentAdapter(activity, StatusCode.FOLLOW_MOMENT_CODE_NUM, views[0]);
        home.setView(false, homeList, homeLayout);
        HomeClassicalMomentAdapter classical = new HomeClassicalMomentAdapter(activity, StatusCode.FOLLOW_MOMENT_CODE_NUM, views[1]);
        classical.setView(false, classicalList, classicalLayout);
        waitFor(() -> home.getCount() == 1 && classical.getCount() == 1);

        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, onFinish(null) stands for a failed request and must show the
        // no-network footer. The saved network info is restored afterwards so the refresh below
        // can reach the server.
        shadowOf(network).setActiveNetworkInfo(null);
        home.onFinish(null);
        classical.onFinish(null);
        assertTrue(shows(homeList, true) && shows(classicalList, true));
        shadowOf(network).setActiveNetworkInfo(online);
        // Unfollowing and then refreshing gives an empty answer, which must show the no-data
        // header in lists that already held a row.
        order(StatusCode.CANCEL_ATTENTION_NUM, feedId);
        home.onRefresh(homeLayout);
        classical.onRefresh(classicalLayout);
        waitFor(() -> shows(homeList, false) && shows(classicalList, false));
    }
}
