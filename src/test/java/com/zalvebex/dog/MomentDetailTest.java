/*
 * Publishes a moment for a freshly signed-up pet and opens its detail screen, either with the
 * whole moment bean or with just its feed id. open() waits until both the comment list and the
 * likers grid have adapters, because each loads asynchronously. Comments are read back by building
 * every adapter row, and server-side state is checked with the comment list task. One test has a
 * second user act on the author's moment and checks which of their comment actions the author's
 * ownership blocks or allows.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.home.MomentLikeUserActivity;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetMomentCommentListTask;
import com.zalvebex.dog.task.GetUseTopicTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.widget.DeleteCommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A moment's detail, its comments (emoji, replies, deletion), likes, likers and sharing. */
public class MomentDetailTest extends AppTestBase {

    /**
     * The pet is newly signed up, so the first entry in its list is the moment just sent; "0" is
     * passed with the pet id to the list request.
     */
    static MomentDetailBean publish(String petId, String text) {
        Result<CommonBean> sent = new Result<>();
        assertTrue(sent.of(new CommonOrderTask(context(), sent, StatusCode.PULISH_MOMENT_NUM), "http://media-bucket.oss.example/seed/topic_show.png",
                text, "", "晒萌宠", "1").isRet());
        Result<Pair<CommonBean, ArrayList<MomentDetailBean>>> mine = new Result<>();
        return mine.of(new GetUseTopicTask(context(), mine), petId, "0").second.get(0);
    }

    /**
     * Reads the moment's comments straight from the server, independent of what the screen shows.
     */
    private static ArrayList<CommentBean> comments(String feedId) {
        Result<Pair<CommonBean, ArrayList<CommentBean>>> list = new Result<>();
        return list.of(new GetMomentCommentListTask(context(), list), feedId).second;
    }

    private static MomentDetailActivity open(Intent intent) {
        MomentDetailActivity detail = start(MomentDetailActivity.class, intent.setClass(context(), MomentDetailActivity.class));
        waitFor(() -> list(detail).getAdapter() != null && detail.<GridView>findViewById(R.id.moment_detail_like_gridview).getAdapter() != null);
        return detail;
    }

    private static ListView list(MomentDetailActivity detail) {
        return detail.findViewById(R.id.detail_comment_listview);
    }

    /**
     * Builds each row from the adapter and collects its comment text, in list order.
     */
    private static List<String> shownComments(MomentDetailActivity detail) {
        ListView list = list(detail);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.adapter_comment_content_text)).getText().toString());
        }
        return shown;
    }

    private static String text(MomentDetailActivity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void commentWithEmojiThenDeleteIt() {
        String pet = signUp("13800031001", "豆豆");
        MomentDetailBean moment = publish(pet, "第一次洗澡");
        MomentDetailActivity detail = open(new Intent().putExtra("momentbean", moment));
        assertEquals("第一次洗澡", text(detail, R.id.moment_detail_content_text));
        assertEquals("晒萌宠", text(detail, R.id.moment_detail_topic_text));

        EditText edit = detail.findViewById(R.id.moment_detail_edit);
        // & and + would be misread if sent unescaped in a form or query string, so this text
        // checks that they survive the round trip.
        edit.setText("猫&狗都爱 1+1");
        edit.setSelection(edit.length());
        tap(detail.findViewById(R.id.moment_detail_emoji_img));
        View panel = detail.findViewById(R.id.emojicons_framelayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        Fragment emojis = detail.getSupportFragmentManager().findFragmentById(R.id.emojicons_framelayout);
        ((GridView) emojis.getChildFragmentManager().getFragments().get(0).getView()).performItemClick(null, 0, 0);
        assertEquals("猫&狗都爱 1+1\uD83D\uDE00", edit.getText().toString());
        tap(detail.findViewById(R.id.moment_detail_send_btn));
        waitFor(() -> shownComments(detail).contains("猫&狗都爱 1+1\uD83D\uDE00"));
        // After sending, the input is cleared and the emoji panel hidden.
        assertEquals("", edit.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());

        // Long-clicking your own comment is handled (true) and offers a DeleteCommonDialog.
        assertTrue(list(detail).getOnItemLongClickListener().onItemLongClick(list(detail), null, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteCommonDialog && dialog.isShowing());
        dialog.findViewById(R.id.delete_dialog_text).performClick();
        waitFor(() -> shownComments(detail).isEmpty());
        // The server no longer has the comment either, not just the screen.
        assertTrue(comments(moment._id).isEmpty());
    }

    @Test
    public void refusedDeleteClosesTheWaitDialog() {
        String pet = signUp("13800031003", "豆豆");
        MomentDetailBean moment = publish(pet, "新项圈");
        order(StatusCode.PUBLISH_COMMENT_NUM, moment._id, "", "好看");
        // Opened by feed id only, so the moment and its comments come from the server.
        MomentDetailActivity detail = open(new Intent().putExtra("feedid", moment._id));
        waitFor(() -> shownComments(detail).size() == 1);
        assertTrue(list(detail).getOnItemLongClickListener().onItemLongClick(list(detail), null, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The comment is deleted behind the screen's back, so the dialog's delete is refused with
        // "评论不存在".
        order(StatusCode.DELETE_MY_COMMENT_NUM, moment._id, comments(moment._id).get(0).getCommentTime());
        dialog.findViewById(R.id.delete_dialog_text).performClick();
        waitFor(() -> "评论不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the latest dialog, the one opened while the delete was pending, must
        // be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeLikersAndShare() {
        String pet = signUp("13800031002", "豆豆");
        MomentDetailBean moment = publish(pet, "晒太阳");
        MomentDetailActivity detail = open(new Intent().putExtra("momentbean", moment));
        assertEquals("0", text(detail, R.id.moment_like_text));

        tap(detail.findViewById(R.id.moment_detail_like_img));
        waitFor(() -> "1".equals(text(detail, R.id.moment_like_text)));
        assertEquals(detail.getString(R.string.add_like_success), ShadowToast.getTextOfLatestToast());
        // One like means one avatar in the likers grid.
        assertEquals(1, detail.<GridView>findViewById(R.id.moment_detail_like_gridview).getAdapter().getCount());

        // Tapping the count opens the likers list for this feed with the like-list code.
        tap(detail.findViewById(R.id.moment_like_text));
        Intent likers = nextStarted(detail);
        assertEquals(MomentLikeUserActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals(moment._id, likers.getStringExtra("feedid"));
        assertEquals(StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM, likers.getStringExtra("code"));

        // Back hands the updated bean to the caller, so the list it came from can show the new
        // like state and count.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MomentDetailBean back = (MomentDetailBean) shadowOf(detail).getResultIntent().getSerializableExtra("momentbean");
        assertTrue(back.ifLike);
        assertEquals(1, back.likeCount);

        // A second tap takes the like back, and the count returns to 0.
        tap(detail.findViewById(R.id.moment_detail_like_img));
        waitFor(() -> "0".equals(text(detail, R.id.moment_like_text)));
        assertEquals(detail.getString(R.string.cancel_like_success), ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.moment_detail_more_img));
        PopupWindow sheet = shadowOf(detail.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.share_weibo_text).performClick();
        // Weibo sharing fails with a "分享失败！" toast, and WeChat reports that it isn't installed.
        assertEquals(detail.getString(R.string.umeng_socialize_text_sina_key) + " 分享失败！", ShadowToast.getTextOfLatestToast());
        sheet.getContentView().findViewById(R.id.share_wechat_text).performClick();
        assertEquals(detail.getString(R.string.umeng_socialize_text_wechat_no_install), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersCommentTakesRepliesButIsNotDeleted() {
        String author = signUp("13800031004", "豆豆");
        MomentDetailBean moment = publish(author, "新玩具");
        order(StatusCode.PUBLISH_COMMENT_NUM, moment._id, "", "喜欢吗");
        String authorsTime = comments(moment._id).get(0).getCommentTime();

        signUp("13800031005", "花花");
        MomentDetailActivity detail = open(new Intent().putExtra("feedid", moment._id));
        waitFor(() -> "新玩具".equals(text(detail, R.id.moment_detail_content_text)));
        assertEquals(List.of("喜欢吗"), shownComments(detail));
        // Another user's comment isn't offered for deletion: the long-click returns false.
        assertFalse(list(detail).getOnItemLongClickListener().onItemLongClick(list(detail), null, 0, 0));

        // Clicking the comment puts the reply hint with the author's nickname into the edit.
        list(detail).performItemClick(null, 0, 0);
        EditText edit = detail.findViewById(R.id.moment_detail_edit);
        String reply = String.format(detail.getString(R.string.reply_someone), "豆豆");
        assertEquals(reply, edit.getHint().toString());
        edit.setText("很喜欢");
        tap(detail.findViewById(R.id.moment_detail_send_btn));
        waitFor(() -> shownComments(detail).size() == 2);
        // A reply is shown with the reply_someone prefix before its text.
        assertEquals(reply + "很喜欢", shownComments(detail).get(1));

        Result<CommonBean> delete = new Result<>();
        // Deleting the author's comment as the other user is refused with code "515", and the
        // comment stays unchanged on the server.
        CommonBean refused = delete.of(new CommonOrderTask(context(), delete, StatusCode.DELETE_MY_COMMENT_NUM), moment._id, authorsTime);
        assertFalse(refused.isRet());
        assertEquals("515", refused.getCode());
        assertEquals(authorsTime, comments(moment._id).get(0).getCommentTime());
    }
}
