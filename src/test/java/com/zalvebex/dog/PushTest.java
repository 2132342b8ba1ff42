/*
 * Sends push broadcasts to the app and checks GePushReceiver. A message with action 10001 stores
 * its payload, decoded as UTF-8, in the static payloadString and sends one GETUI_PUSH_ACTION
 * broadcast. A later message without a payload keeps the old string but is still announced. The
 * second test starts MainActivity and requires a non-empty "cid" in the store.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvebex.dog.activity.MainActivity;
import com.zalvebex.dog.receiver.GePushReceiver;
import com.zalvebex.dog.utils.CommonStore;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The push receiver's messages, and the client id the app binds (order 0025). */
public class PushTest extends AppTestBase {

    /**
     * Builds a broadcast for the receiver's action with the given action code and fixed task and
     * message ids.
     */
    private static Intent push(int action) {
        return new Intent("com.igexin.sdk.action.dog").putExtra("action", action)
                .putExtra("taskid", "task-1").putExtra("messageid", "msg-1");
    }

    private static long announced() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Counts every GETUI_PUSH_ACTION broadcast recorded for the application so far, so the
        // second message must raise the count from 1 to 2.
        return sent.stream().filter(i -> "GETUI_PUSH_ACTION".equals(i.getAction())).count();
    }

    @Test
    public void payloadIsKeptAndAnnouncedEvenWhenAMessageHasNone() {
        context().sendBroadcast(push(10001).putExtra("payload", "new moment".getBytes(StandardCharsets.UTF_8)));
        idle();
        assertEquals("new moment", GePushReceiver.payloadString);
        assertEquals(1, announced());

        context().sendBroadcast(push(10001));
        idle();
        assertEquals("new moment", GePushReceiver.payloadString);
        assertEquals(2, announced());
    }

    @Test
    public void splashStoresTheClientIdThatHomeBinds() {
        start(MainActivity.class, null);
        assertFalse(CommonStore.readString(context(), "cid").isEmpty());
    }
}
