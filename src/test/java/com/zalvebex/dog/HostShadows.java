package com.zalvebex.dog;

import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part, not the app's: what Robolectric needs to run MainTabActivity's TabHost as a
 * device does (robolectric.properties names these shadows).
 */
public final class HostShadows {

    private HostShadows() {
    }

    /** Robolectric's own TabHost shadow keeps tabs to itself: this one runs TabHost's code. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /** And its tab specs, whose indicator and content TabHost's code reads. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** The same for TabActivity, whose tab host is then the one in the activity's layout. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /**
     * Robolectric on SDK 35 can't tell whether an intent is an SDK sandbox activity, which
     * LocalActivityManager (the tabs' activities) asks. None is.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSandboxActivities {

        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
