package com.zalvebex.dog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import android.util.Pair;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.LoginBean;
import com.zalvebex.dog.manager.LoginManager;
import com.zalvebex.dog.task.BaseTask;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetPetIdTask;
import com.zalvebex.dog.task.LoginTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.DogServer;

/**
 * The host's part of every test: the server replacement on this machine, reached through the JVM's
 * proxy settings, and the waits for the app's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static DogServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = DogServer.start(0);
        }
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", String.valueOf("http".equals(scheme) ? server.port() : server.tunnelPort()));
        }
        System.setProperty("http.nonProxyHosts", "");
        // The OSS hosts' certificate, made by the server: the platform's trust manager reads this store.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", DogServer.STORE_PASSWORD);
    }

    /**
     * ButterKnife's click handlers ignore clicks until the main looper has run once after a click;
     * Robolectric drops that run at the end of a test, so each test starts with clicks enabled.
     */
    @Before
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: the app's tasks answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A task's callback that a test waits on. */
    protected static class Result<T> implements Callback<T> {
        private T data;
        private boolean done;

        @Override
        public void onFinish(T data) {
            this.data = data;
            done = true;
        }

        /** Runs the task made with this callback and returns what it got. */
        public T of(BaseTask<T> task, String... params) {
            task.execute(params);
            waitFor(() -> done);
            return data;
        }
    }

    /** Signs a phone in as LoginActivity does: a code (order 0001), LoginTask, the token saved. */
    protected static LoginBean login(String phone) {
        Result<CommonBean> sent = new Result<>();
        sent.of(new CommonOrderTask(context(), sent, StatusCode.GET_VERIFICATION_CODE_NUM), phone);
        String code = server.lastCode(phone);
        Result<Pair<CommonBean, LoginBean>> login = new Result<>();
        Pair<CommonBean, LoginBean> result = login.of(new LoginTask(context(), login), phone, StatusCode.PHONE_LOGIN, code);
        assertTrue(result.first.isRet());
        new LoginManager(context()).saveUserInfo(result.second, phone, StatusCode.PHONE_LOGIN, code);
        return result.second;
    }

    /** A signed-in user with a pet (order 0002 as CreatePetActivity sends it) and its ids stored. */
    protected static String signUp(String phone, String petName) {
        login(phone);
        order(StatusCode.COMMIT_CREATE_PET_CODE_NUM, "http://uploads.example/head.png", petName, "2020-01-01",
                "2020-03-01", "深圳市", "1", "1");
        CommonStore.storeBoolean(context(), "is_new", false);
        Result<Pair<CommonBean, ArrayList<String>>> id = new Result<>();
        ArrayList<String> ids = id.of(new GetPetIdTask(context(), id)).second;
        CommonStore.storeString(context(), "userid", ids.get(0));
        CommonStore.storeString(context(), "petid", ids.get(1));
        return ids.get(1);
    }

    /** Sends an order as the app's screens do, and expects the server to accept it. */
    protected static void order(String code, String... params) {
        Result<CommonBean> sent = new Result<>();
        assertTrue(sent.of(new CommonOrderTask(context(), sent, code), params).isRet());
    }

    /** Lets TabActivity's LocalActivityManager start its tabs under Robolectric. */
    protected static void prepareTabs() {
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A click, then the looper runs: ButterKnife's click debouncing waits for it. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
