/*
 * Drives the phone-and-code login screen and the login tasks against the shared fake server, then
 * checks how the app reacts to the server's error answers. Tests that need a code fetch the one
 * the server last issued for that phone. Answers are collected through Result, whose of(...) runs
 * a task and returns what it delivered. Because the server is shared, any change to its settings
 * is put back before the test ends.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Pair;
import android.widget.TextView;

import com.zalvebex.dog.activity.LoginActivity;
import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.LoginBean;
import com.zalvebex.dog.petactivity.CreatePetActivity;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.LoginTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Phone login; the server's code rules and the app's handling of its error answers. */
public class LoginTest extends AppTestBase {

    /**
     * Runs a phone-code login with StatusCode.PHONE_LOGIN and returns the task's pair: the common
     * answer first and the login data second.
     */
    private static Pair<CommonBean, LoginBean> loginWith(String phone, String code) {
        Result<Pair<CommonBean, LoginBean>> login = new Result<>();
        return login.of(new LoginTask(context(), login), phone, StatusCode.PHONE_LOGIN, code);
    }

    /**
     * Asks the server to send a code, fails at once if it refuses, and returns the code the server
     * recorded for that phone.
     */
    private static String sendCode(String phone) {
        Result<CommonBean> sent = new Result<>();
        assertTrue(sent.of(new CommonOrderTask(context(), sent, StatusCode.GET_VERIFICATION_CODE_NUM), phone).isRet());
        return server.lastCode(phone);
    }

    @Test
    public void newUserLogsInWithSmsCodeAndCreatesPet() {
        LoginActivity activity = start(LoginActivity.class, null);
        TextView phone = activity.findViewById(R.id.login_telephone_edit);
        TextView code = activity.findViewById(R.id.login_verify_code_edit);
        TextView getCode = activity.findViewById(R.id.login_getcode_text);

        // Ten digits only, so the app must reject the number before contacting the server; after
        // the two taps exactly two toasts have been shown, the latest being telephone_error.
        phone.setText("1380001100");
        tap(getCode);
        code.setText("123456");
        tap(activity.findViewById(R.id.login_btn));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.telephone_error), ShadowToast.getTextOfLatestToast());
        code.setText("");

        phone.setText("13800011001");
        assertTrue(getCode.isEnabled());
        tap(getCode);
        // The seconds value is put into left_second_text as the regex "5\d", so any countdown from
        // 50 to 59 matches; while it runs, the button stays disabled.
        waitFor(() -> getCode.getText().toString().matches(String.format(activity.getString(R.string.left_second_text), "5\\d")));
        assertFalse(getCode.isEnabled());

        tap(activity.findViewById(R.id.login_btn));
        assertEquals(activity.getString(R.string.input_verify_code), ShadowToast.getTextOfLatestToast());

        // Reads the code the server actually issued, so the login succeeds only if the app sent a
        // valid code.
        code.setText(server.lastCode("13800011001"));
        assertTrue(activity.findViewById(R.id.login_btn).isEnabled());
        tap(activity.findViewById(R.id.login_btn));
        waitFor(activity::isFinishing);
        // A new user is sent to create a pet, and the token and the is_new flag are stored.
        assertEquals(CreatePetActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(CommonStore.readString(context(), "token").isEmpty());
        assertTrue(CommonStore.readBoolean(context(), "is_new", false));
    }

    @Test
    public void ownerWithPetLogsInAgainToTabs() {
        // The stored phone is prefilled after signUp, so only the code has to be fetched and
        // typed.
        signUp("13800011005", "豆豆");
        LoginActivity activity = start(LoginActivity.class, null);
        TextView phone = activity.findViewById(R.id.login_telephone_edit);
        assertEquals("13800011005", phone.getText().toString());
        tap(activity.findViewById(R.id.login_getcode_text));
        // The code is sent asynchronously, so the test waits until the server has one before
        // reading it.
        waitFor(() -> server.lastCode("13800011005") != null);
        ((TextView) activity.findViewById(R.id.login_verify_code_edit)).setText(server.lastCode("13800011005"));
        tap(activity.findViewById(R.id.login_btn));
        waitFor(activity::isFinishing);
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(CommonStore.readBoolean(context(), "is_new", true));
    }

    @Test
    public void serverChecksCodesAtLogin() {
        String code = sendCode("13800011002");
        // Picks a code that differs from the real one: "000000" unless the real code is "000000",
        // then "111111".
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(StatusCode.VERIFY_CODE_ERROR, loginWith("13800011002", wrong).first.getCode());

        Pair<CommonBean, LoginBean> right = loginWith("13800011002", code);
        assertTrue(right.first.isRet());
        assertFalse(right.second.getToken().isEmpty());
        assertTrue(right.second.isIfNew());

        // A zero lifetime makes every new code expire at once; finally restores five minutes so a
        // failed assertion can't leave later tests with expiring codes.
        server.setCodeLifetime(Duration.ZERO);
        try {
            assertEquals(StatusCode.VERIFY_CODE_EXPIRE, loginWith("13800011003", sendCode("13800011003")).first.getCode());
        } finally {
            server.setCodeLifetime(Duration.ofMinutes(5));
        }
    }

    @Test
    public void errorAnswersShowTheirMessageAndLeadWhereTheyMean() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The second login replaces the first token; writing the old one back makes the next
        // request carry a token the test expects the server to reject.
        String stale = login("13800011004").getToken();
        login("13800011004");
        CommonStore.storeString(context(), "token", stale);
        Result<CommonBean> like = new Result<>();
        CommonBean answer = like.of(new CommonOrderTask(context(), like, StatusCode.ADD_LIKE_NUM), "1");
        // A one-element array, because the anonymous listener can change only fields of captured
        // effectively-final variables.
        boolean[] failed = new boolean[1];
        UtilOperation.analysisLoginBean(screen, answer, new UtilOperation.OnLoginListener() {
            @Override
            public void onSuccessLogin() {
            }

            @Override
            public void onFailLogin() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
        assertEquals(answer.getMsg(), ShadowToast.getTextOfLatestToast());
        assertEquals("", CommonStore.readString(context(), "token"));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());

        // A null answer must show server_error without running the callback, so failed[0] stays
        // true.
        UtilOperation.analysisBean(screen, null, () -> failed[0] = false);
        assertTrue(failed[0]);
        assertEquals(context().getString(R.string.server_error), ShadowToast.getTextOfLatestToast());

        // A fresh login makes the token valid again, but the account has no pet, so the like is
        // answered with NO_BIND_PET and the app must open pet creation instead of calling back.
        login("13800011004");
        Result<CommonBean> again = new Result<>();
        CommonBean noPet = again.of(new CommonOrderTask(context(), again, StatusCode.ADD_LIKE_NUM), "1");
        UtilOperation.analysisBean(screen, noPet, () -> failed[0] = false);
        assertTrue(failed[0]);
        assertEquals(StatusCode.NO_BIND_PET, noPet.getCode());
        assertEquals(CreatePetActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
