/*
 * Runs Umeng sign-in and sharing with no WeChat or Weibo client present. Each sign-in failure must
 * reach only the listener passed for that platform. Each share-popup entry must close the popup
 * after a short delay and leave its own toast. The two platform callback activities must be
 * exported. A bare Activity, rebuilt before every test, hosts both managers.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;

import com.umeng.socialize.UMShareAPI;
import com.zalvebex.dog.manager.UmengLoginManager;
import com.zalvebex.dog.manager.UmengShareManager;
import com.zalvebex.dog.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** WeChat / Weibo sign-in and the share popup, with no platform client installed. */
public class ShareTest extends AppTestBase {

    private Activity activity;

    @Before
    public void startScreen() {
        // setup() runs create, start and resume, so the window and its decor view exist to anchor
        // the share popup.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records the calls a sign-in listener gets. */
    private static class Calls implements UmengLoginManager.OnWechatOauthLoginListener,
            UmengLoginManager.OnWeiboOauthLoginListener {
        /**
         * Callbacks are kept in arrival order, so comparing with a one-element list proves there
         * was exactly one call, and of that kind.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccessOauth(String uid, String accessToken) {
            got.add("success");
        }

        @Override
        public void onFailOauth() {
            got.add("fail");
        }

        @Override
        public void onCancel() {
            got.add("cancel");
        }
    }

    @Test
    public void signInFailureReachesThatPlatformsListener() {
        UmengLoginManager manager = new UmengLoginManager();
        Calls wechat = new Calls();
        Calls weibo = new Calls();
        manager.wechatLogin(activity, UMShareAPI.get(activity), wechat);
        assertEquals(List.of("fail"), wechat.got);
        manager.weiboLogin(activity, UMShareAPI.get(activity), weibo);
        assertEquals(List.of("fail"), weibo.got);
        // The WeChat recorder is checked again after the Weibo sign-in to prove the Weibo failure
        // did not also reach the WeChat listener.
        assertEquals(List.of("fail"), wechat.got);
    }

    private PopupWindow share() {
        new UmengShareManager().share(activity.getWindow().getDecorView(), activity, "http://img.example/a.png",
                "title", "text", "http://share.example/1");
        // share() returns nothing, so the popup it opened is taken from the application shadow as
        // the most recent popup window.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void pick(PopupWindow popup, int entry) {
        popup.getContentView().findViewById(entry).performClick();
        // The click does not close the popup at once. Dismissal is delayed, so the main looper is
        // advanced 420 ms before the popup is expected to be gone.
        assertTrue(popup.isShowing());
        ShadowLooper.idleMainLooper(420, TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void sharePopupEntriesReportWhatHappened() {
        pick(share(), R.id.share_wechat_text);
        assertEquals(context().getString(R.string.umeng_socialize_text_wechat_no_install), ShadowToast.getTextOfLatestToast());

        pick(share(), R.id.share_weibo_text);
        assertEquals(context().getString(R.string.umeng_socialize_text_sina_key) + " 分享失败！", ShadowToast.getTextOfLatestToast());

        // Earlier entries left toasts behind, and without this reset the null check would see the
        // Weibo message.
        ShadowToast.reset();
        pick(share(), R.id.share_cancel_text);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformCallbackScreensAreRegistered() throws Exception {
        PackageManager pm = context().getPackageManager();
        // Exported means activities outside this app may start these screens.
        assertTrue(pm.getActivityInfo(new ComponentName(context(), WBShareActivity.class), 0).exported);
        assertTrue(pm.getActivityInfo(new ComponentName(context(), WXEntryActivity.class), 0).exported);
    }
}
