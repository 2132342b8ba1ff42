/*
 * Checks where the splash sends a user. Nothing starts during setup, and after 3.9 s of looper
 * time the next screen depends on sign-in state, pet ownership and a getMsg extra. A last test
 * checks that the tab host opens on its home tab.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalvebex.dog.activity.LoginActivity;
import com.zalvebex.dog.activity.MainActivity;
import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.easechat.ConversationListActivity;
import com.zalvebex.dog.homecontent.HomeActivity;
import com.zalvebex.dog.petactivity.CreatePetActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The splash, then the screen that fits the user. */
public class StartTest extends AppTestBase {

    private static String afterSplash(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The null check proves the next screen is started by a delayed step, not during setup.
        assertNull(nextStarted(main));
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void newUserReachesLoginAfterSplash() {
        assertEquals(LoginActivity.class.getName(), afterSplash(null));
    }

    @Test
    public void signedInUserWithoutPetCreatesOne() {
        login("13800000101");
        // The user is signed in but has made no pet, which leads to pet creation instead of the
        // tabs.
        assertEquals(CreatePetActivity.class.getName(), afterSplash(null));
    }

    @Test
    public void signedInUserWithPetReachesTabsOrMessages() {
        signUp("13800000102", "豆豆");
        assertEquals(MainTabActivity.class.getName(), afterSplash(null));
        // The same pet-owning user is sent to the conversation list instead of the tabs when
        // getMsg is true.
        assertEquals(ConversationListActivity.class.getName(),
                afterSplash(new Intent(context(), MainActivity.class).putExtra("getMsg", true)));
    }

    @Test
    public void tabsStartHome() {
        signUp("13800000103", "豆豆");
        prepareTabs();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The tab host keeps each tab as an embedded activity, and the current one must be the
        // home screen.
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
    }
}
