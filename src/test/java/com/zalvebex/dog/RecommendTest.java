/*
 * Covers the screen holding recommendations, the followed page and the classical page, and then a
 * recommendation's own feed. One user publishes under topic "2", and a second user likes and
 * follows that moment. The test then checks the recommendation titles and the intent a click
 * starts, the classical and followed pages, and the empty state after unfollowing. It ends with
 * RecommandActivity's title, which is cut short for long names. page finds a pager page by the
 * adapter type its list wraps, so the checks do not depend on the order of the pager's children.
 */
package com.zalvebex.dog;

import static com.zalvebex.dog.HomeFeedTest.frame;
import static com.zalvebex.dog.HomeFeedTest.moments;
import static com.zalvebex.dog.HomeFeedTest.publish;
import static com.zalvebex.dog.HomeFeedTest.row;
import static com.zalvebex.dog.HomeFeedTest.text;
import static com.zalvebex.dog.HomeFeedTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.adapter.HomeClassicalMomentAdapter;
import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.homecontent.RecoFollowClassicalActivity;
import com.zalvebex.dog.homecontent.RecommandActivity;
import com.zalvebex.dog.task.GetMomentTask;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Recommendations, the followed and the classical moments, and a recommendation's feed. */
public class RecommendTest extends AppTestBase {

    /**
     * Looks through the pager's current children for a list whose header adapter wraps the given
     * adapter type, and fails if no such page is attached.
     */
    private static ListView page(ViewPager pager, Class<?> adapterType) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.content_view);
            if (list != null && adapterType.isInstance(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())) {
                return list;
            }
        }
        throw new AssertionError("no page with " + adapterType.getSimpleName());
    }

    @Test
    public void recommendationsFollowedAndClassicalMoments() {
        signUp("13800021201", "阿黄");
        publish("遛狗动态", "", "2");
        Result<Pair<CommonBean, ArrayList<MomentDetailBean>>> feed = new Result<>();
        // The first moment of the home feed, read with an empty keyword and page "0", is taken as
        // the one just published.
        String feedId = feed.of(new GetMomentTask(context(), feed, StatusCode.HOME_MOMENT_CODE_NUM), "", "0").second.get(0).get_id();
        signUp("13800021202", "小白");
        order(StatusCode.ADD_LIKE_NUM, feedId);
        order(StatusCode.ADD_ATTENTION_NUM, feedId);

        RecoFollowClassicalActivity reco = start(RecoFollowClassicalActivity.class, null);
        // The volume key is not consumed by the screen.
        assertFalse(reco.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ListView recommendations = reco.findViewById(R.id.common_listview);
        waitFor(() -> recommendations.getAdapter() != null);
        frame();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recommendations.getChildCount(); i++) {
            titles.add(((TextView) recommendations.getChildAt(i).findViewById(R.id.adapter_recommand_title_text)).getText().toString());
        }
        assertEquals(List.of("晒萌宠", "遛狗日常", "喵星人"), titles);
        // The second row, 遛狗日常, starts RecommandActivity with id "2" and that name.
        recommendations.performItemClick(recommendations.getChildAt(1), 1, 1);
        Intent topic = nextStarted(reco);
        assertEquals(RecommandActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("2", topic.getStringExtra("recommandid"));
        assertEquals("遛狗日常", topic.getStringExtra("recomName"));

        ViewPager pager = reco.findViewById(R.id.content_viewpager);
        // Clicking a tab and laying out one frame attaches its page to the pager before page()
        // looks for it.
        reco.findViewById(R.id.classical_rbtn).performClick();
        frame();
        ListView classical = page(pager, HomeClassicalMomentAdapter.class);
        waitFor(() -> moments(classical) > 0);
        assertTrue(texts(classical).contains("遛狗动态"));

        reco.findViewById(R.id.follow_rbtn).performClick();
        frame();
        ListView followed = page(pager, HomeMomentAdapter.class);
        waitFor(() -> moments(followed) > 0);
        assertEquals(List.of("遛狗动态"), texts(followed));
        // The row's follow button unfollows. The list then has no moments, and its single header,
        // the no-data view, shows.
        row(followed, 0).findViewById(R.id.adapter_follow_img).performClick();
        waitFor(() -> moments(followed) == 0 && followed.getHeaderViewsCount() == 1
                && followed.getAdapter().getView(0, null, followed).getVisibility() == View.VISIBLE);

        RecommandActivity feedOfTopic = start(RecommandActivity.class, topic);
        assertEquals("遛狗日常", ((TextView) feedOfTopic.findViewById(R.id.title_name_text)).getText().toString());
        ListView topicFeed = feedOfTopic.findViewById(R.id.content_view);
        waitFor(() -> moments(topicFeed) > 0);
        assertEquals("遛狗动态", text(row(topicFeed, 0), R.id.adapter_content_text));
        assertEquals("遛狗日常", text(row(topicFeed, 0), R.id.adapter_topic_text));
        // The seven-character name is cut to its first five characters followed by "……".
        RecommandActivity longName = start(RecommandActivity.class, new Intent(topic).putExtra("recomName", "领养代替购买吧"));
        assertEquals("领养代替购……", ((TextView) longName.findViewById(R.id.title_name_text)).getText().toString());
    }
}
