/*
 * Opens a user's page by pet id and checks profile counts, the follow toggle, the photo grid and
 * its detail link, and medals. It also checks the friend and own-page variants of the top button,
 * and pull-up paging. The page fills in asynchronously, so every helper polls with waitFor. open()
 * treats the user name appearing as the sign that the profile has loaded. grid() finds the right
 * ViewPager page by adapter type, because the photo and medal pages use the same grid id.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalvebex.dog.adapter.MedalGridViewAdapter;
import com.zalvebex.dog.adapter.UserTopicPhotoAdapter;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.easechat.ChatActivity;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.utils.StatusCode;


import org.junit.Test;

/** A user's page: profile, follow and unfollow, chat with a friend, photos and medals. */
public class UserInfoTest extends AppTestBase {

    private static UserInfoActivity open(String petId, String name) {
        UserInfoActivity page = start(UserInfoActivity.class, new Intent(context(), UserInfoActivity.class).putExtra("petid", petId));
        // The remaining profile fields are read only after the name shows, which marks the profile
        // load as done.
        waitFor(() -> name.equals(text(page, R.id.user_info_username_text)));
        return page;
    }

    private static String text(UserInfoActivity page, int id) {
        return page.<TextView>findViewById(id).getText().toString();
    }

    /** The grid of the pager's page that shows the given adapter. */
    private static GridView grid(UserInfoActivity page, Class<? extends ListAdapter> type) {
        ViewPager pager = page.findViewById(R.id.content_viewpager);
        // A one-element array lets the lambda hand back its find, since a local captured by a
        // lambda must be effectively final.
        GridView[] found = new GridView[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                GridView grid = pager.getChildAt(i).findViewById(R.id.photo_gridview);
                // Every page has a grid with the same id, so only the adapter type tells the pages
                // apart. If several match, the last one scanned wins.
                if (type.isInstance(grid.getAdapter())) {
                    found[0] = grid;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void follow(UserInfoActivity page, int expected, String fans) {
        page.findViewById(R.id.user_info_follow_btn).performClick();
        // Both label and fan count must update. Waiting on the label alone could read a fan count
        // that has not changed yet.
        waitFor(() -> page.getString(expected).equals(text(page, R.id.user_info_follow_btn))
                && fans.equals(text(page, R.id.user_fans_count_text)));
    }

    @Test
    public void profileFollowPhotosAndMedals() {
        String author = signUp("13800031201", "豆豆");
        MomentDetailTest.publish(author, "第一张");
        MomentDetailTest.publish(author, "第二张");
        // The second sign-up makes that user the viewer of the author's page, which is why a
        // follow button appears.
        signUp("13800031202", "花花");

        UserInfoActivity page = open(author, "豆豆");
        assertEquals("0", text(page, R.id.user_follow_count_text));
        assertEquals("0", text(page, R.id.user_fans_count_text));
        assertEquals("深圳市", text(page, R.id.user_address_text));
        assertEquals(page.getString(R.string.to_follow), text(page, R.id.user_info_follow_btn));
        // A follow turns the label to followed with one fan, and the next click reverses it to
        // zero fans.
        follow(page, R.string.followed, "1");
        follow(page, R.string.to_follow, "0");

        GridView photos = grid(page, UserTopicPhotoAdapter.class);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        // Position 0 holds the newest moment, so the detail carries the text of the second publish
        // call.
        photos.performItemClick(null, 0, 0);
        Intent detail = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("第二张", ((MomentDetailBean) detail.getSerializableExtra("momentbean")).getText());

        GridView medals = grid(page, MedalGridViewAdapter.class);
        assertEquals(1, medals.getAdapter().getCount());
        View medal = medals.getAdapter().getView(0, null, medals);
        assertEquals("初来乍到", ((TextView) medal.findViewById(R.id.adapter_medal_name_text)).getText().toString());
    }

    @Test
    public void friendGetsChatAndOwnPageNoFollowButton() {
        String first = signUp("13800031203", "豆豆");
        String second = signUp("13800031204", "花花");
        // The second user, signed in after sign-up, follows the first. The first then signs in
        // again and follows back, which makes the pair friends.
        order(StatusCode.ADD_FOLLOW_USER_CODE_NUM, first);
        UserListTest.signIn("13800031203");
        order(StatusCode.ADD_FOLLOW_USER_CODE_NUM, second);

        UserInfoActivity friend = open(second, "花花");
        // Between friends the top button offers a private message instead of follow, and clicking
        // it opens a chat carrying the friend's id and name.
        assertEquals(friend.getString(R.string.send_private_message), text(friend, R.id.user_info_follow_btn));
        friend.findViewById(R.id.user_info_follow_btn).performClick();
        Intent chat = nextStarted(friend);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(second, chat.getStringExtra("userid"));
        assertEquals("花花", chat.getStringExtra("name"));

        UserInfoActivity own = open(first, "豆豆");
        // On one's own page the button is hidden, and each count is 1 from the mutual follow.
        assertEquals(View.GONE, own.findViewById(R.id.user_info_follow_btn).getVisibility());
        assertEquals("1", text(own, R.id.user_follow_count_text));
        assertEquals("1", text(own, R.id.user_fans_count_text));
    }

    /** The user scrolls to the bottom of the page and pulls up for the next page of photos. */
    @Test
    public void pullUpLoadsTheNextPhotos() {
        String author = signUp("13800031205", "豆豆");
        // Twelve moments are published so the first load shows ten and the pull-up has two left to
        // fetch.
        for (int i = 0; i < 12; i++) {
            MomentDetailTest.publish(author, "照片" + i);
        }
        UserInfoActivity page = open(author, "豆豆");
        GridView photos = grid(page, UserTopicPhotoAdapter.class);
        waitFor(() -> photos.getAdapter().getCount() == 10);
        // Asking for the largest offset leaves the scroll view at its end, where a pull-up is
        // taken as a request for more.
        page.findViewById(R.id.pull_scroll_view).scrollTo(0, Integer.MAX_VALUE);
        View layout = page.findViewById(R.id.user_info_refresh_layout);
        long now = SystemClock.uptimeMillis();
        // Down at y 400, then move and up at y 100, all at x 100 and one timestamp, makes a
        // 300-pixel upward drag.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        waitFor(() -> photos.getAdapter().getCount() > 10);
        // Exactly 12 shows the second page added only the two remaining moments, with no
        // duplicates.
        assertEquals(12, photos.getAdapter().getCount());
    }
}
