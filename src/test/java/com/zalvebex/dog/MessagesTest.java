/*
 * Has one user publish a moment and a second user comment on it, like it and follow it. The first
 * user then opens the messages screen once for each message type. open() starts the screen with a
 * "type" extra and waits for the list's adapter, because the rows load asynchronously. Rows are
 * built directly from the adapter to check their labels, content and where a click leads.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.myinfo.message.NewReplyLikeAttenTopicActivity;
import com.zalvebex.dog.task.GetMomentTask;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;

import org.junit.Test;

/** The messages screen lists what other users did to my moment. */
public class MessagesTest extends AppTestBase {

    /**
     * Returns only once the list has an adapter, since the messages arrive from the server after
     * the screen starts.
     */
    private static NewReplyLikeAttenTopicActivity open(String type) {
        NewReplyLikeAttenTopicActivity screen = start(NewReplyLikeAttenTopicActivity.class,
                new Intent(context(), NewReplyLikeAttenTopicActivity.class).putExtra("type", type));
        ListView list = screen.findViewById(R.id.common_listview);
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    /**
     * Reads the text of one child view of a row as a String.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentAndLikeByAnotherUserShowAsMessages() {
        signUp("13800041001", "阿黄");
        order(StatusCode.PULISH_MOMENT_NUM, "http://uploads.example/a.png", "walk", "", "", "");
        Result<Pair<CommonBean, ArrayList<MomentDetailBean>>> feed = new Result<>();
        // The home feed's first moment is the one just published, since it is the only one in the
        // feed.
        String feedId = feed.of(new GetMomentTask(context(), feed, StatusCode.HOME_MOMENT_CODE_NUM), "", "0").second.get(0).get_id();

        // A six-character nickname, so the row has to shorten it.
        signUp("13800041002", "小黑小黑小黑");
        order(StatusCode.PUBLISH_COMMENT_NUM, feedId, "", "cute");
        order(StatusCode.ADD_LIKE_NUM, feedId);
        order(StatusCode.ADD_ATTENTION_NUM, feedId);
        // Logs back in as the moment's owner, whose messages are then checked.
        login("13800041001");

        NewReplyLikeAttenTopicActivity replies = open(StatusCode.NEW_REPLY_CODE_NUM);
        assertEquals(context().getString(R.string.new_reply), text(replies.getWindow().getDecorView(), R.id.title_name_text));
        ListView list = replies.findViewById(R.id.common_listview);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Names longer than five characters keep the first five followed by "……": "小黑小黑小黑" becomes
        // "小黑小黑小……".
        assertEquals("小黑小黑小……", text(row, R.id.adapter_user_name_text));
        assertEquals(context().getString(R.string.reply), text(row, R.id.adapter_reply_text));
        assertEquals("cute", text(row, R.id.adapter_topic_content_text));
        // Clicking a reply row opens the moment's detail with its feed id.
        list.performItemClick(row, 0, 0);
        Intent detail = nextStarted(replies);
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(feedId, detail.getStringExtra("feedid"));

        NewReplyLikeAttenTopicActivity likes = open(StatusCode.NEW_LIKE_CODE_NUM);
        list = likes.findViewById(R.id.common_listview);
        assertEquals(1, list.getCount());
        row = list.getAdapter().getView(0, null, list);
        assertEquals(context().getString(R.string.like_you), text(row, R.id.adapter_reply_text));
        // A like row shows the like_you label and hides the content view, since a like has no
        // text.
        assertEquals(View.GONE, row.findViewById(R.id.adapter_topic_content_text).getVisibility());
        assertEquals(1, open(StatusCode.NEW_ATTENTION_TOPIC_NUM).<ListView>findViewById(R.id.common_listview).getCount());
    }

    @Test
    public void systemMessageRowHasNoLabelAndOpensNothing() {
        signUp("13800041003", "阿花");
        order(StatusCode.PULISH_MOMENT_NUM, "http://uploads.example/b.png", "nap", "", "", "");

        NewReplyLikeAttenTopicActivity screen = open(StatusCode.SYSTEM_MESSAGE_NUM);
        assertEquals(context().getString(R.string.system_message), text(screen.getWindow().getDecorView(), R.id.title_name_text));
        ListView list = screen.findViewById(R.id.common_listview);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The only system message is the one the fresh account already has; it has no reply label
        // and no picture, and clicking it opens nothing.
        assertTrue(text(row, R.id.adapter_topic_content_text).contains("初来乍到"));
        assertEquals(View.GONE, row.findViewById(R.id.adapter_reply_text).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.adapter_topic_img).getVisibility());
        list.performItemClick(row, 0, 0);
        assertNull(nextStarted(screen));
    }
}
