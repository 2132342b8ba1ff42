/*
 * Drives the "Mine" screen under Robolectric. One test gives the user two pets, then steps the
 * header pager from the second pet to the first and on to the add-pet page. It checks that the
 * stored "petid" and the id GetPetIdTask reports follow the pager, and that the screen restores
 * the earlier pet once a pet added through CreatePetActivity reports back. The other test clicks
 * each entry in turn and checks the class and extras of the intent it starts. Because opened takes
 * the next started intent, entries are checked one click at a time.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.widget.TextView;

import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.easechat.ConversationListActivity;
import com.zalvebex.dog.home.MomentLikeUserActivity;
import com.zalvebex.dog.myinfo.MyInfoActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.myinfo.message.NewReplyLikeAttenTopicActivity;
import com.zalvebex.dog.myinfo.setting.AdviseFeedBackActivity;
import com.zalvebex.dog.myinfo.setting.CompanyIntoduceActivity;
import com.zalvebex.dog.petactivity.CreatePetActivity;
import com.zalvebex.dog.petactivity.ViewModifyPetActivity;
import com.zalvebex.dog.task.GetPetIdTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "Mine": switching pets, adding one, and the entries to the other screens. */
public class MyInfoTest extends AppTestBase {

    /**
     * Builds and sets up the activity, then waits until the name label shows the expected pet and
     * the header pager has an adapter, so callers can click pager children once the pets have
     * loaded.
     */
    private static MyInfoActivity open(String name) {
        MyInfoActivity mine = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        ViewPager pets = mine.findViewById(R.id.my_info_head_viewpager);
        waitFor(() -> name.equals(shown(mine)) && pets.getAdapter() != null);
        return mine;
    }

    /**
     * Reads the label under the header pager; the tests use it to tell which page is current,
     * including the add-pet page, whose label is the myinfo_add_pet string.
     */
    private static String shown(MyInfoActivity mine) {
        return mine.<TextView>findViewById(R.id.my_info_name_text).getText().toString();
    }

    /**
     * Runs GetPetIdTask through a Result and takes element 1 of the returned list as the current
     * pet id.
     */
    private static String currentPet() {
        Result<Pair<CommonBean, ArrayList<String>>> id = new Result<>();
        return id.of(new GetPetIdTask(context(), id)).second.get(1);
    }

    /**
     * Clicks the view with the given id and returns the next intent the activity started, so each
     * call checks exactly one entry.
     */
    private static Intent opened(MyInfoActivity mine, int entry) {
        mine.findViewById(entry).performClick();
        return nextStarted(mine);
    }

    @Test
    public void switchPetsThenAddOne() {
        // signUp returns the first pet's id. The create-pet order then adds 花花, and storing its id
        // as "petid" makes the screen open on 花花 rather than 豆豆.
        String first = signUp("13800031301", "豆豆");
        order(StatusCode.COMMIT_CREATE_PET_CODE_NUM, "http://uploads.example/cat.png", "花花", "2021-01-01", "2021-02-01", "深圳市", "2", "2");
        CommonStore.storeString(context(), "petid", currentPet());

        MyInfoActivity mine = open("花花");
        // The next arrow moves from 花花 to 豆豆, and the screen must write 豆豆's id both to the local
        // store and to the server's current pet.
        mine.findViewById(R.id.my_info_next_img).performClick();
        waitFor(() -> "豆豆".equals(shown(mine)));
        assertEquals(first, CommonStore.readString(context(), "petid"));
        assertEquals(first, currentPet());

        // A second step lands on the add-pet page, and moving there must leave the current pet
        // unchanged.
        mine.findViewById(R.id.my_info_next_img).performClick();
        waitFor(() -> mine.getString(R.string.myinfo_add_pet).equals(shown(mine)));
        assertEquals(first, currentPet());
        // On the add-pet page, the head image starts CreatePetActivity for a result, with isaddPet
        // set to "0".
        mine.findViewById(R.id.my_info_head_viewpager).findViewById(R.id.my_info_head_img).performClick();
        Intent add = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(CreatePetActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("0", add.getStringExtra("isaddPet"));

        // CreatePetActivity sends order 0002, which makes the new pet the current one, and answers 19
        order(StatusCode.COMMIT_CREATE_PET_CODE_NUM, "http://uploads.example/dog.png", "雪球", "2022-01-01", "2022-02-01", "广州市", "1", "1");
        // The id of 雪球, which the order above made the current pet.
        String added = currentPet();
        // Handing back ADD_PET_RESULT_CODE must make the screen restore 豆豆 as the current pet. The
        // rename through the profile entry below then edits 豆豆 and leaves 雪球's nick name as it
        // was.
        shadowOf(mine).receiveResult(add, StatusCode.ADD_PET_RESULT_CODE, null);
        waitFor(() -> first.equals(currentPet()));
        ViewModifyPetActivity profile = start(ViewModifyPetActivity.class, opened(mine, R.id.my_info_pet_text));
        profile.<TextView>findViewById(R.id.create_pet_name_text).setText("豆豆大王");
        tap(profile.findViewById(R.id.create_confirm_btn));
        waitFor(profile::isFinishing);
        assertEquals("豆豆大王", CreatePetTest.pet(first).getNick_name());
        assertEquals("雪球", CreatePetTest.pet(added).getNick_name());
    }

    @Test
    public void entriesOpenTheirScreens() {
        String pet = signUp("13800031302", "豆豆");
        MyInfoActivity mine = open("豆豆");

        Intent page = opened(mine, R.id.my_info_homepage_text);
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pet, page.getStringExtra("petid"));
        Intent profile = opened(mine, R.id.my_info_pet_text);
        assertEquals(ViewModifyPetActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(pet, ((UserBean) profile.getSerializableExtra("userbean")).get_id());
        // Follow and fans open the same list screen and are told apart by the code extra: index 0
        // gives "0019" and index 1 gives "0020".
        int[] lists = {R.id.my_info_follow_lin, R.id.my_info_fans_lin};
        for (int i = 0; i < lists.length; i++) {
            Intent list = opened(mine, lists[i]);
            assertEquals(MomentLikeUserActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(pet, list.getStringExtra("petid"));
            assertEquals("00" + (19 + i), list.getStringExtra("code"));
        }
        // The five message entries open one screen, with type "1" to "5" in this order.
        int[] messages = {R.id.my_info_new_reply_text, R.id.my_info_new_like_text, R.id.my_info_attend_topic_text,
                R.id.my_info_follow_topic_text, R.id.my_info_system_msg_text};
        for (int i = 0; i < messages.length; i++) {
            Intent list = opened(mine, messages[i]);
            assertEquals(NewReplyLikeAttenTopicActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), list.getStringExtra("type"));
        }
        assertEquals(ConversationListActivity.class.getName(), opened(mine, R.id.my_info_private_msg_text).getComponent().getClassName());
        assertEquals(AdviseFeedBackActivity.class.getName(), opened(mine, R.id.my_info_feedback_text).getComponent().getClassName());
        Intent company = opened(mine, R.id.my_info_company_text);
        assertEquals(CompanyIntoduceActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("1", company.getStringExtra("type"));
        // For the protocol entry only the type is checked, "2", against "1" for the company text.
        assertEquals("2", opened(mine, R.id.my_info_protocal_text).getStringExtra("type"));
        // Each opened call took its own intent, so no start is left pending.
        assertNull(nextStarted(mine));
    }
}
