/*
 * Checks moment publishing end to end. publishWithPicture writes an 8x8 PNG into a temporary
 * folder and starts PublishActivity with the file's name and path. The topic and place pickers,
 * which the activity starts for a result, are built from those intents, driven, and their results
 * handed back. publishedMoment confirms, waits for the activity to finish and reads the newest
 * home moment through GetMomentTask. The tests check the stored text, topic id, address and image
 * URL, that the upload went over TLS, and that the served image bytes match the file. The
 * stubs.location system property sets the location the place picker sees, and clearLocation
 * removes it after each test so it cannot carry into the next.
 */
package com.zalvebex.dog;

import static com.zalvebex.dog.HomeFeedTest.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.TopicBean;
import com.zalvebex.dog.homecontent.PublishActivity;
import com.zalvebex.dog.publishtopic.SelectNearbyAddresActivity;
import com.zalvebex.dog.publishtopic.SelectTopicActivity;
import com.zalvebex.dog.task.GetMomentTask;
import com.zalvebex.dog.task.GetTopicTask;
import com.zalvebex.dog.utils.StatusCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Publishing a moment with its picture, text, topic and place. */
public class PublishTest extends AppTestBase {

    /**
     * Holds the picture files, a new folder for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearLocation() {
        // The place picker reads this property, so clearing it keeps one test's location out of
        // the next.
        System.clearProperty("stubs.location");
    }

    /**
     * Writes a real PNG so the upload and download can be compared byte for byte. The imgname
     * extra is the last-modified time followed by the file name, and the published image URL must
     * end with exactly that name.
     */
    private PublishActivity publishWithPicture() throws Exception {
        File picture = folder.newFile("walk.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return start(PublishActivity.class, new Intent(context(), PublishActivity.class)
                .putExtra("imgname", picture.lastModified() + "walk.png").putExtra("imgpath", picture.getAbsolutePath()));
    }

    /**
     * Takes the next activity started for a result, asserts its class, and builds a live instance
     * from the same intent so the test can drive the picker with the extras it was given.
     */
    private static <T extends Activity> T startedForResult(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Under Robolectric a finished picker's result does not reach its caller by itself. This
     * passes the picker's result code and intent to the publishing activity, keyed by an intent
     * for the picker's class, and the picker must already be finishing.
     */
    private static void handBack(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(new Intent(from, picker.getClass()), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /**
     * Waits for at least one adapter row and lays out one frame so child views exist. It then
     * reads the given text view of each child, so only rows that were laid out are returned.
     */
    private static List<String> rows(ListView list, int textId) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        frame();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /**
     * Finds the row by its text and fails with that text as the message if it is absent. It then
     * clicks the row and hands the picker's result back.
     */
    private static void pick(Activity from, Activity picker, int listId, String row, int textId) {
        ListView list = picker.findViewById(listId);
        int i = rows(list, textId).indexOf(row);
        assertTrue(row, i >= 0);
        list.performItemClick(list.getChildAt(i), i, i);
        handBack(from, picker);
    }

    /**
     * The topic picker must already have been started, here by a trailing "#" in the content.
     * Setting the keyword fills the search list the pick is made from.
     */
    private static void pickTopic(PublishActivity publish, String keyword, String topic) {
        SelectTopicActivity topics = startedForResult(publish, SelectTopicActivity.class);
        ((EditText) topics.findViewById(R.id.topic_keyword_edit)).setText(keyword);
        pick(publish, topics, R.id.search_topic_listview, topic, R.id.topic_item_text);
    }

    /**
     * Confirms, then waits for the activity to finish with the publish_success toast. It fetches
     * the home feed's first page with an empty keyword and page "0" and returns its first moment,
     * expected to be the one just published.
     */
    private static MomentDetailBean publishedMoment(PublishActivity publish) {
        tap(publish.findViewById(R.id.create_confirm_btn));
        waitFor(publish::isFinishing);
        assertEquals(publish.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        Result<Pair<CommonBean, ArrayList<MomentDetailBean>>> feed = new Result<>();
        return feed.of(new GetMomentTask(context(), feed, StatusCode.HOME_MOMENT_CODE_NUM), "", "0").second.get(0);
    }

    @Test
    public void publishedMomentShowsWithPictureTopicAndPlace() throws Exception {
        signUp("13800021301", "发发");
        PublishActivity publish = publishWithPicture();
        EditText content = publish.findViewById(R.id.publish_moment_content_edit);
        content.setText("散步#");
        pickTopic(publish, "遛狗", "遛狗日常");
        // The picked topic is inserted after the typed "#" and closed with "# ", so "散步#" becomes
        // "散步#遛狗日常# ".
        assertEquals("散步#遛狗日常# ", content.getText().toString());
        // "&" and "+" must come back unchanged in the published text, so the request has to encode
        // them.
        content.append("好开心&1+1");

        // Latitude, longitude and an area name; the place picker lists places near this point.
        System.setProperty("stubs.location", "22.52,113.95,深圳市南山区");
        tap(publish.findViewById(R.id.share_address_img));
        pick(publish, startedForResult(publish, SelectNearbyAddresActivity.class), R.id.select_posi_listview, "深圳湾公园",
                R.id.position_adapter_name_text);
        assertEquals("深圳湾公园", publish.<TextView>findViewById(R.id.share_address_text).getText().toString());
        // Once a place is chosen, its name shows in the address text and the add-place icon is
        // hidden.
        assertEquals(View.GONE, publish.findViewById(R.id.share_address_img).getVisibility());

        String picture = publish.getIntent().getStringExtra("imgpath");
        MomentDetailBean moment = publishedMoment(publish);
        assertEquals("发发", moment.getNick_name());
        assertEquals("散步#遛狗日常# 好开心&1+1", moment.getText());
        assertEquals("遛狗日常", moment.getInheritText());
        // The topic id comes from the picked topic: 2 for 遛狗日常.
        assertEquals("2", moment.getInheritId());
        assertEquals("深圳湾公园", moment.getAdress());
        assertEquals("http://media-bucket.example/" + publish.getIntent().getStringExtra("imgname"), moment.getImgList());
        // The shared test server is asked, by the image name, whether that file arrived over TLS.
        assertTrue(server.uploadedOverTls(publish.getIntent().getStringExtra("imgname")));
        // Downloads the published URL and compares the bytes with the file on disk.
        try (InputStream in = new URL(moment.getImgList()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(picture).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void topicPickerShowsRecentPopularAndFoundTopics() {
        signUp("13800021302", "选选");
        HomeFeedTest.publish("用过的话题", "", "3");
        SelectTopicActivity topics = start(SelectTopicActivity.class, null);
        ListView near = topics.findViewById(R.id.near_topic_listview);
        ListView degree = topics.findViewById(R.id.degree_topic_listview);
        ListView search = topics.findViewById(R.id.search_topic_listview);
        assertEquals("喵星人", rows(near, R.id.topic_item_text).get(0));
        rows(degree, R.id.topic_item_text);
        // The popular list holds six topics.
        assertEquals(6, degree.getAdapter().getCount());

        EditText keyword = topics.findViewById(R.id.topic_keyword_edit);
        // A keyword hides the recent list and the popular heading, and the search list shows only
        // the matching topics, in this order.
        keyword.setText("萌宠");
        assertEquals(List.of("晒萌宠", "萌宠搞笑"), rows(search, R.id.topic_item_text));
        assertEquals(View.GONE, near.getVisibility());
        assertEquals(View.GONE, topics.findViewById(R.id.degree_text).getVisibility());
        // The keyword changes to "搞笑" and then to blanks. Running the "搞笑" search again here lets
        // its answer arrive, and the search list must still end up hidden, so an answer for an
        // earlier keyword must not bring it back.
        keyword.setText("搞笑");
        keyword.setText("   ");
        Result<Pair<CommonBean, ArrayList<TopicBean>>> answered = new Result<>();
        answered.of(new GetTopicTask(context(), answered, StatusCode.SEARCH_TOPIC_NUM), "搞笑");
        waitFor(() -> search.getVisibility() == View.GONE);
        // Confirming with a blank keyword shows the search_keyword_null toast, and the recent and
        // popular lists are visible again.
        tap(topics.findViewById(R.id.topic_confirm_text));
        assertEquals(topics.getString(R.string.search_keyword_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, near.getVisibility());
        assertEquals(View.VISIBLE, degree.getVisibility());

        // Clicking a recent topic sets result code 18 and puts its TopicBean under "selectopic".
        near.performItemClick(near.getChildAt(0), 0, 0);
        assertEquals(18, shadowOf(topics).getResultCode());
        assertEquals("3", ((TopicBean) shadowOf(topics).getResultIntent().getSerializableExtra("selectopic")).getId());
    }

    @Test
    public void editedTopicAndWithdrawnPlaceAreNotPublished() throws Exception {
        signUp("13800021303", "改改");
        PublishActivity publish = publishWithPicture();
        EditText content = publish.findViewById(R.id.publish_moment_content_edit);
        // A lone "#" starts the picker. The text is then rewritten so that only "宠物美" stands
        // between the marks, a name that no longer matches the topic picked.
        content.setText("#");
        pickTopic(publish, "美食", "宠物美食");
        content.setText("#宠物美# 吃饭");
        // Setting text that does not end in "#" starts no picker; appending a "#" starts one.
        assertNull(shadowOf(publish).getNextStartedActivityForResult());
        content.append("#");
        startedForResult(publish, SelectTopicActivity.class);

        // Only coordinates, with no area name after them.
        System.setProperty("stubs.location", "22.52,113.95");
        tap(publish.findViewById(R.id.share_address_img));
        pick(publish, startedForResult(publish, SelectNearbyAddresActivity.class), R.id.select_posi_listview, "深圳湾公园",
                R.id.position_adapter_name_text);
        // With the property cleared, the picker opened from the address text shows the
        // open_location_permission toast. Choosing not to show a place withdraws the place picked
        // earlier.
        System.clearProperty("stubs.location");
        tap(publish.findViewById(R.id.share_address_text));
        SelectNearbyAddresActivity places = startedForResult(publish, SelectNearbyAddresActivity.class);
        assertEquals(places.getString(R.string.open_location_permission), ShadowToast.getTextOfLatestToast());
        tap(places.findViewById(R.id.no_show_posi_text));
        handBack(publish, places);
        // After the withdrawal the add-place icon is back and the address text is hidden.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.share_address_img).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.share_address_text).getVisibility());

        // The edited text is published as typed, with an empty topic id and an empty address.
        MomentDetailBean moment = publishedMoment(publish);
        assertEquals("#宠物美# 吃饭#", moment.getText());
        assertEquals("", moment.getInheritId());
        assertEquals("", moment.getAdress());
    }
}
