/*
 * Runs MainTabActivity's real TabHost on signed-up users and checks what each tab does. Tapping a
 * tab clicks its widget child and then runs the main looper, so the tab's activity or popup is
 * ready when the next line reads it. Index 0 is home, 1 the picture popup and 2 my info. The
 * picture test hands a real PNG path over through a system property, and an @After method always
 * removes that property.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.PopupWindow;

import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.homecontent.HomeActivity;
import com.zalvebex.dog.homecontent.PublishActivity;
import com.zalvebex.dog.homecontent.RecoFollowClassicalActivity;
import com.zalvebex.dog.myinfo.MyInfoActivity;
import com.zalvebex.dog.utils.CommonStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main tabs: home (which stores the user's ids), mine, the picture popup, a double tap on home. */
public class MainTabTest extends AppTestBase {

    /**
     * Holds the PNG written by the picture test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearPicture() {
        // Cleared after every test so a later test never sees the picture path.
        System.clearProperty("stubs.picture");
    }

    private static MainTabActivity tabs() {
        prepareTabs();
        return Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /**
     * The activity the tab host is currently showing, taken from its LocalActivityManager.
     */
    private static Activity current(MainTabActivity tabs) {
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicking queues work on the main looper; idle() runs it before the caller checks the result.
     */
    private static void tap(MainTabActivity tabs, int tab) {
        tabs.getTabHost().getTabWidget().getChildAt(tab).performClick();
        idle();
    }

    @Test
    public void homeStoresTheIdsAndMineTabShowsMyInfo() {
        String pet = signUp("13800021001", "豆豆");
        String user = CommonStore.readString(context(), "userid");
        // Blanking both ids lets the test see HomeActivity store them again on its own.
        CommonStore.storeString(context(), "userid", "");
        CommonStore.storeString(context(), "petid", "");
        MainTabActivity tabs = tabs();
        assertTrue(current(tabs) instanceof HomeActivity);
        // The ids are written after an asynchronous load, so the test waits instead of reading
        // them at once.
        waitFor(() -> pet.equals(CommonStore.readString(context(), "petid")));
        assertEquals(user, CommonStore.readString(context(), "userid"));

        tap(tabs, 2);
        assertTrue(current(tabs) instanceof MyInfoActivity);
        tap(tabs, 0);
        assertTrue(current(tabs) instanceof HomeActivity);
    }

    @Test
    public void doubleTapOnHomeShowsRecommendations() {
        signUp("13800021002", "豆豆");
        MainTabActivity tabs = tabs();
        tap(tabs, 0);
        // 600 ms pass, so the next tap doesn't pair with this one as a double tap; no time passes
        // between the taps at 286 and 288, and those two count as a double tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(tabs, 0);
        assertTrue(current(tabs) instanceof HomeActivity);
        tap(tabs, 0);
        assertTrue(current(tabs) instanceof RecoFollowClassicalActivity);
        assertEquals("1", tabs.getTabHost().getCurrentTabTag());
    }

    @Test
    public void pictureTabOpensPublishWithThePickedPicture() throws Exception {
        signUp("13800021003", "豆豆");
        File picture = folder.newFile("dog.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's path travels through this property, and the publish intent must carry the
        // same path.
        System.setProperty("stubs.picture", picture.getAbsolutePath());
        MainTabActivity tabs = tabs();

        tap(tabs, 1);
        // Tab 1 leaves home showing and only opens the picture popup.
        assertTrue(current(tabs) instanceof HomeActivity);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_photo_img).performClick();
        assertFalse(popup.isShowing());
        // External storage isn't mounted yet, so picking a photo only toasts sdcard_error and
        // starts nothing.
        assertEquals(context().getString(R.string.sdcard_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(tabs));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(tabs, 1);
        // Tapping the popup's parent view dismisses it without starting anything.
        latestPopup().getContentView().findViewById(R.id.parent).performClick();
        assertNull(nextStarted(tabs));
        for (int source : new int[] {R.id.pop_photo_img, R.id.pop_take_pic_img}) {
            tap(tabs, 1);
            latestPopup().getContentView().findViewById(source).performClick();
            Intent publish = nextStarted(tabs);
            assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
            // The name is the file's modified time followed by its name, e.g. 1234 and dog.png
            // give "1234dog.png".
            assertEquals(picture.lastModified() + "dog.png", publish.getStringExtra("imgname"));
            assertEquals(picture.getAbsolutePath(), publish.getStringExtra("imgpath"));
        }
    }
}
