/*
 * Opens MomentLikeUserActivity in three modes, chosen by a code extra. The likers of a moment are
 * looked up by feedid, and follows and fans by petid. Each mode's title and rows are checked, and
 * follow is toggled from a row button. signIn, also used by UserInfoTest, signs in again and
 * stores the user and pet ids from GetPetIdTask, so later screens act as that user. Rows are
 * rebuilt through the adapter on each read, so checks after a click see current data instead of a
 * stale view.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.FriendBean;
import com.zalvebex.dog.home.MomentLikeUserActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.task.GetEachFriendTask;
import com.zalvebex.dog.task.GetPetIdTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;

/** The likers, follows and fans lists, following from a row, and mutual follows. */
public class UserListTest extends AppTestBase {

    /** Signs an existing user in again, with the ids of their current pet stored. */
    static void signIn(String phone) {
        login(phone);
        Result<Pair<CommonBean, ArrayList<String>>> id = new Result<>();
        // The list holds the user id at index 0 and the pet id at index 1, stored under those
        // keys.
        ArrayList<String> ids = id.of(new GetPetIdTask(context(), id)).second;
        CommonStore.storeString(context(), "userid", ids.get(0));
        CommonStore.storeString(context(), "petid", ids.get(1));
    }

    private static MomentLikeUserActivity open(String key, String id, String code) {
        MomentLikeUserActivity users = start(MomentLikeUserActivity.class,
                new Intent(context(), MomentLikeUserActivity.class).putExtra(key, id).putExtra("code", code));
        // The list has loaded once an adapter has been set.
        waitFor(() -> list(users).getAdapter() != null);
        return users;
    }

    private static ListView list(MomentLikeUserActivity users) {
        return users.findViewById(R.id.common_listview);
    }

    private static View row(MomentLikeUserActivity users, int position) {
        // A null convertView makes the adapter build a new row on every call, so each read
        // reflects the adapter's data at that moment.
        return list(users).getAdapter().getView(position, null, list(users));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(MomentLikeUserActivity users) {
        return text(users.getWindow().getDecorView(), R.id.title_name_text);
    }

    private static void followFromRow(MomentLikeUserActivity users, String expected) {
        row(users, 0).findViewById(R.id.adapter_user_follow_btn).performClick();
        // The row is rebuilt on each poll until its button shows the label expected after the
        // click.
        waitFor(() -> expected.equals(text(row(users, 0), R.id.adapter_user_follow_btn)));
    }

    @Test
    public void likersFollowAndUnfollowFromRow() {
        String author = signUp("13800031101", "豆豆");
        String feed = MomentDetailTest.publish(author, "散步").get_id();
        signUp("13800031102", "花花");
        // Only the second user likes the moment. A third user then signs up and views the list, so
        // exactly one liker shows.
        order(StatusCode.ADD_LIKE_NUM, feed);
        signUp("13800031103", "小黑");

        MomentLikeUserActivity likers = open("feedid", feed, StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM);
        assertEquals(likers.getString(R.string.like_user_title), title(likers));
        assertEquals(1, list(likers).getAdapter().getCount());
        assertEquals("花花", text(row(likers, 0), R.id.adapter_user_name_text));
        assertEquals("深圳市", text(row(likers, 0), R.id.adapter_user_content_text));
        assertEquals(likers.getString(R.string.to_follow), text(row(likers, 0), R.id.adapter_user_follow_btn));
        followFromRow(likers, likers.getString(R.string.followed));
        followFromRow(likers, likers.getString(R.string.to_follow));
    }

    @Test
    public void followsFansAndFollowingBackMakesFriends() {
        String first = signUp("13800031104", "豆豆");
        String second = signUp("13800031105", "花花");
        // The second user, current after sign-up, follows the first, who then shows in the
        // second's follows list as followed.
        order(StatusCode.ADD_FOLLOW_USER_CODE_NUM, first);

        MomentLikeUserActivity follows = open("petid", second, StatusCode.GET_MY_FOLLOW_LIST_CODE_NUM);
        assertEquals(follows.getString(R.string.my_follow_title), title(follows));
        assertEquals("豆豆", text(row(follows, 0), R.id.adapter_user_name_text));
        assertEquals(follows.getString(R.string.followed), text(row(follows, 0), R.id.adapter_user_follow_btn));

        // Signing back in as the first user makes the fans list show the second user with a follow
        // button.
        signIn("13800031104");
        MomentLikeUserActivity fans = open("petid", first, StatusCode.GET_MY_FANS_LIST_CODE_NUM);
        assertEquals(fans.getString(R.string.my_fans_title), title(fans));
        assertEquals("花花", text(row(fans, 0), R.id.adapter_user_name_text));
        // Following a fan back turns the label to mutual, and GetEachFriendTask then returns
        // exactly that user, keyed by the id signUp returned.
        followFromRow(fans, fans.getString(R.string.follow_each_other));
        Result<Pair<CommonBean, Map<String, FriendBean>>> friends = new Result<>();
        Map<String, FriendBean> each = friends.of(new GetEachFriendTask(context(), friends)).second;
        assertEquals(1, each.size());
        assertEquals("花花", each.get(second).getNick_name());

        // Tapping the row's user area opens that user's page, carrying their id as petid.
        row(fans, 0).findViewById(R.id.user_list_back_lin).performClick();
        Intent page = nextStarted(fans);
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(second, page.getStringExtra("petid"));
    }
}
