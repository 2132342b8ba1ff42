/*
 * Robolectric tests of HomeActivity's feed. Moments are published directly through the order task,
 * the feed is started, and its rows are checked for text, navigation intents, the share toast, and
 * like and attention changes that must also show on the server. Touch helpers send scripted finger
 * drags to PullToRefreshLayout to refresh from the top and to load the next page from the bottom.
 * Row helpers scroll a row into view and let layout run before reading it.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.homecontent.HomeActivity;
import com.zalvebex.dog.homecontent.RecommandActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetMomentDetailTask;
import com.zalvebex.dog.task.GetMomentTask;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The home feed: its rows, refresh and paging, like and attention, share, a moment, a user. */
public class HomeFeedTest extends AppTestBase {

    /** Order 0005 as PublishActivity sends it: picture, text, place, topic text, topic id. */
    static String publish(String text, String place, String topicId) {
        // The upload URL is fixed, the topic text is empty, and the order must report success. The
        // text is returned so callers can build their expected lists.
        Result<CommonBean> sent = new Result<>();
        assertTrue(sent.of(new CommonOrderTask(context(), sent, StatusCode.PULISH_MOMENT_NUM), "http://media-bucket.example/dog.png", text,
                place, "", topicId).isRet());
        return text;
    }

    static MomentDetailBean moment(String feedId) {
        Result<Pair<CommonBean, MomentDetailBean>> got = new Result<>();
        // Reads a moment back from the server by its id, including the like and attention flags
        // the tests check.
        return got.of(new GetMomentDetailTask(context(), got), feedId).second;
    }

    /** Lets the views lay out, as the frames after a change do. */
    static void frame() {
        // 20 ms of main-looper time lets pending layout and posted work run before rows are read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void touch(View layout, int action, float y) {
        // Down time and event time are the same, and x stays at 100; only y changes between
        // events.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    /** A finger down at fromY and moved to toY, not yet lifted. */
    static void press(View layout, float fromY, float toY) {
        touch(layout, MotionEvent.ACTION_DOWN, fromY);
        // Four equal steps. For example, moving from 50 to 210 sends moves at 90, 130, 170 and
        // 210.
        for (int i = 1; i <= 4; i++) {
            touch(layout, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 4);
        }
    }

    static void drag(View layout, float fromY, float toY) {
        press(layout, fromY, toY);
        touch(layout, MotionEvent.ACTION_UP, toY);
    }

    static float pull() {
        // Twice 60 dp converted to pixels, plus 40. At density 1.0 that is 160 px.
        return 2 * 60 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 40;
    }

    static View row(ListView list, int position) {
        // setSelection brings the row on screen and frame lays it out. The child index is then
        // offset by the first visible position, because only visible rows are children.
        list.setSelection(position);
        frame();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The moments a feed list holds, without its no-data header and no-network footer. */
    static int moments(ListView list) {
        // Headers and footers are part of getCount, so they are subtracted to leave only the
        // moments.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Returns null for a text view that is not visible, so an assertion can tell a hidden
        // field from an empty one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void feedShowsMomentsAndOpensThem() {
        String pet = signUp("13800021101", "球球");
        publish("第一条动态", "深圳湾公园", "1");
        HomeActivity home = start(HomeActivity.class, null);
        ListView list = home.findViewById(R.id.content_view);
        waitFor(() -> moments(list) > 0);
        // An extra frame after the data arrives lets the rows lay out before they are read.
        frame();
        View row = row(list, 0);
        assertEquals("球球", text(row, R.id.adapter_name_text));
        assertEquals("第一条动态", text(row, R.id.adapter_content_text));
        assertEquals("深圳湾公园", text(row, R.id.adapter_address_text));
        // The moment published with topic id "1" shows the topic name 晒萌宠.
        assertEquals("晒萌宠", text(row, R.id.adapter_topic_text));

        row.findViewById(R.id.adapter_pet_img).performClick();
        Intent detail = nextStarted(home);
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        MomentDetailBean seen = (MomentDetailBean) detail.getSerializableExtra("momentbean");
        assertEquals("第一条动态", seen.getText());
        // The changed counts come back as the detail screen's result, and the row must show them.
        seen.setLikeCount(3);
        seen.setCommentCount(2);
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("momentbean", seen));
        assertEquals("3", text(row(list, 0), R.id.adapter_like_text));
        assertEquals("2", text(row(list, 0), R.id.adapter_commenttext));
        row = row(list, 0);
        row.findViewById(R.id.adapter_topic_text).performClick();
        Intent topic = nextStarted(home);
        assertEquals(RecommandActivity.class.getName(), topic.getComponent().getClassName());
        // Tapping the topic opens RecommandActivity with the topic id and name.
        assertEquals("1", topic.getStringExtra("recommandid"));
        assertEquals("晒萌宠", topic.getStringExtra("recomName"));
        row.findViewById(R.id.adapter_user_head_img).performClick();
        Intent user = nextStarted(home);
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(pet, user.getStringExtra("petid"));

        row.findViewById(R.id.adapter_share_img).performClick();
        // Sharing to Weibo fails here, and the toast pairs the platform's display name with 分享失败！.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_weibo_text).performClick();
        assertEquals(home.getString(R.string.umeng_socialize_text_sina_key) + " 分享失败！", ShadowToast.getTextOfLatestToast());

        publish("第二条动态", "", "");
        PullToRefreshLayout layout = home.findViewById(R.id.refresh_view);
        // Dragging down by the pull distance from y=50 starts a refresh. The adapter's first item
        // must become the newer moment.
        drag(layout, 50, 50 + pull());
        HomeMomentAdapter feed = (HomeMomentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> "第二条动态".equals(feed.get(0).getText()));
        // After 1000 ms the layout shows SUCCEED, and after a further 1300 ms it has returned to
        // INIT.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(PullToRefreshLayout.SUCCEED, layout.getState());
        assertEquals("第二条动态", text(row(list, 0), R.id.adapter_content_text));
        assertEquals("第一条动态", text(row(list, 1), R.id.adapter_content_text));
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
    }

    static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Reads every position in getCount, scrolling each into view. Rows whose text view is
        // hidden give null.
        for (int i = 0; i < list.getCount(); i++) {
            texts.add(text(row(list, i), R.id.adapter_content_text));
        }
        return texts;
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        signUp("13800021102", "页页");
        List<String> mine = new ArrayList<>();
        // Publishes 11 down to 0 and inserts each at the front, so mine holds 0 to 11 in that
        // order. The first page must show 0 to 9.
        for (int i = 11; i >= 0; i--) {
            mine.add(0, publish("分页动态" + i, "", ""));
        }
        HomeActivity home = start(HomeActivity.class, null);
        ListView list = home.findViewById(R.id.content_view);
        waitFor(() -> moments(list) > 0);
        assertEquals(mine.subList(0, 10), texts(list));

        // Scrolls to the end of the list, then drags upward from y=400 by the pull distance to
        // load the next page.
        list.scrollListBy(100000);
        frame();
        PullToRefreshLayout layout = home.findViewById(R.id.refresh_view);
        drag(layout, 400, 400 - pull());
        waitFor(() -> moments(list) > 10);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(PullToRefreshLayout.SUCCEED, layout.getState());
        // After one page has loaded, the layout reports 2 as its next page index.
        assertEquals(2, layout.getNextPageIndex());
        List<String> shown = texts(list);
        assertEquals(mine, shown.subList(0, 12));
        // All twelve moments appear in order, and no text appears twice across the pages.
        assertEquals(shown.size(), new HashSet<>(shown).size());
    }

    /**
     * Taps a button in the first row and waits until the toast for the given string resource
     * appears.
     */
    private static void tapRow(ListView list, int button, int toast) {
        row(list, 0).findViewById(button).performClick();
        waitFor(() -> list.getContext().getString(toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeAndAttentionFromARowReachTheServer() {
        signUp("13800021103", "赞赞");
        publish("点赞动态", "", "");
        Result<Pair<CommonBean, ArrayList<MomentDetailBean>>> feed = new Result<>();
        // Reads the home feed directly to learn the id of the published moment, so its server
        // state can be checked.
        String feedId = feed.of(new GetMomentTask(context(), feed, StatusCode.HOME_MOMENT_CODE_NUM), "", "0").second.get(0).get_id();
        HomeActivity home = start(HomeActivity.class, null);
        ListView list = home.findViewById(R.id.content_view);
        waitFor(() -> moments(list) > 0);

        // Each tap toggles the state. A like raises the row's count to 1 and sets ifLike on the
        // server, and a second tap undoes both.
        tapRow(list, R.id.adapter_like_lin, R.string.add_like_success);
        assertEquals("1", text(row(list, 0), R.id.adapter_like_text));
        assertTrue(moment(feedId).ifLike);
        assertEquals(1, moment(feedId).getLikeCount());
        tapRow(list, R.id.adapter_like_lin, R.string.cancel_like_success);
        assertEquals("0", text(row(list, 0), R.id.adapter_like_text));
        assertFalse(moment(feedId).ifLike);
        // Attention works the same way and shows in the moment's ifAttention flag.
        tapRow(list, R.id.adapter_follow_img, R.string.add_atten_success);
        assertTrue(moment(feedId).ifAttention);
        tapRow(list, R.id.adapter_follow_img, R.string.cancel_atten_success);
        assertFalse(moment(feedId).ifAttention);
    }
}
