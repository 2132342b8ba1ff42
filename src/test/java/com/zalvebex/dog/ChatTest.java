/*
 * Robolectric tests for chat between two accounts that follow each other, the launcher badge
 * reset, and where Back leads from the conversation list. friends signs two users up, makes them
 * follow each other and signs A in to chat before any screen starts. Each test then drives
 * ConversationListActivity, ChatActivity or MainActivity through their views and checks the
 * intents and broadcasts they leave behind. The sign-up, login, order, start and wait helpers are
 * inherited from AppTestBase.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.activity.MainActivity;
import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.application.DemoHelper;
import com.zalvebex.dog.easechat.ChatActivity;
import com.zalvebex.dog.easechat.ConversationListActivity;
import com.zalvebex.dog.manager.EaseLoginManager;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** Chat between mutual followers, their nicks, and the launcher badge. */
public class ChatTest extends AppTestBase {

    /**
     * No follower is passed, so the follower is whichever account the session holds when this is
     * called; friends calls it once before logging in as A and once after.
     */
    private static void follow(String petId) {
        order(StatusCode.ADD_FOLLOW_USER_CODE_NUM, petId);
    }

    /** A and B follow each other; A is signed in to the app and to chat. Returns B's pet id. */
    private static String friends(String phoneA, String phoneB) {
        String petA = signUp(phoneA, "阿黄");
        String petB = signUp(phoneB, "小白");
        follow(petA);
        login(phoneA);
        // A's pet id is stored under "petid" before the second follow and the chat login, so that
        // code reading the stored pet id sees A.
        CommonStore.storeString(context(), "petid", petA);
        follow(petB);
        boolean[] chat = {false};
        // The chat login reports back through a callback. A one-element array gives the lambda a
        // mutable flag while the local stays effectively final, and waitFor polls that flag until
        // the callback has run.
        new EaseLoginManager(context()).login(() -> chat[0] = true);
        waitFor(() -> chat[0]);
        return petB;
    }

    /**
     * Depth-first, pre-order search that includes the root itself and returns the first view of
     * the requested type, or null if there is none. The chat screens are searched by type because
     * their inner views are not looked up by id here.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asks the adapter for a fresh row view instead of reading a laid-out child, so it works
     * before layout. It assumes each row is a TextView.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /**
     * Takes the newest broadcast the application has sent. If none was sent, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static ChatActivity chat(String userId) {
        return start(ChatActivity.class, new Intent(context(), ChatActivity.class).putExtra("userid", userId));
    }

    @Test
    public void messageToFriendListsConversationWithNickAndOpensChat() {
        String petB = friends("13800041201", "13800041202");
        ActivityController<ConversationListActivity> controller =
                Robolectric.buildActivity(ConversationListActivity.class).setup();
        // Starts with no conversations: B's pet has not been messaged yet.
        ListView conversations = find(controller.get().findViewById(R.id.chat_framelayout), ListView.class);
        assertEquals(0, conversations.getCount());

        View chatView = chat(petB).findViewById(R.id.chat_framelayout);
        find(chatView, EditText.class).setText("hello");
        find(chatView, Button.class).performClick();
        // Sending a message adds exactly one row to the chat list, and that row ends with the text
        // that was sent.
        ListView messages = find(chatView, ListView.class);
        assertEquals(1, messages.getCount());
        assertTrue(row(messages, 0).endsWith("hello"));

        // Each poll pauses and resumes the conversation list so it reloads. Polling stops once the
        // first row reads B's nick, a full-width colon, and the message.
        waitFor(() -> {
            controller.pause().resume();
            return row(conversations, 0).equals("小白：hello");
        });
        // Clicking the conversation must open ChatActivity with B's pet id in the "userid" extra.
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Intent open = nextStarted(controller.get());
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(petB, open.getStringExtra("userid"));
    }

    @Test
    public void openingChatResetsBadgeOnVendorsThatTakeIt() {
        String petB = friends("13800041203", "13800041204");
        ShadowBuild.setManufacturer("Xiaomi");
        // The count is set to 3 so the assertion below shows that opening a chat resets it to 0.
        DemoHelper.mMsgCount = 3;
        chat(petB);
        assertEquals(0, DemoHelper.mMsgCount);
        // On Xiaomi the reset goes out as an APPLICATION_MESSAGE_UPDATE broadcast that names
        // MainActivity as the component.
        Intent badge = lastBroadcast();
        assertEquals("android.intent.action.APPLICATION_MESSAGE_UPDATE", badge.getAction());
        assertEquals("com.zalvebex.dog/com.zalvebex.dog.activity.MainActivity",
                badge.getStringExtra("android.intent.extra.update_application_component_name"));

        // On Samsung it goes out as BADGE_COUNT_UPDATE with badge_count 0. The default of -1 makes
        // a missing extra fail the check.
        ShadowBuild.setManufacturer("samsung");
        chat(petB);
        badge = lastBroadcast();
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));

        // For any other maker nothing new is broadcast, so the newest broadcast is still the same
        // Samsung intent object.
        ShadowBuild.setManufacturer("Google");
        chat(petB);
        assertSame(badge, lastBroadcast());
    }

    @Test
    public void backFromConversationsOpenedBySplashForMessagesGoesToTabs() {
        signUp("13800041205", "豆豆");
        MainActivity splash = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("getMsg", true)).setup().get();
        // Idling 3900 ms of main-looper time lets the splash's delayed navigation run, so that
        // nextStarted finds the conversation screen it launched.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        ConversationListActivity fromPush = start(ConversationListActivity.class, nextStarted(splash));
        // When the list was opened from the splash with "getMsg", Back starts MainTabActivity and
        // finishes the list.
        fromPush.findViewById(R.id.btn_back).performClick();
        assertEquals(MainTabActivity.class.getName(), nextStarted(fromPush).getComponent().getClassName());
        assertTrue(fromPush.isFinishing());

        // Started with no intent, the list does not consume a volume key, and Back only finishes
        // it without starting anything.
        ConversationListActivity plain = start(ConversationListActivity.class, null);
        assertFalse(plain.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        plain.findViewById(R.id.btn_back).performClick();
        assertNull(nextStarted(plain));
        assertTrue(plain.isFinishing());
    }
}
