/*
 * Activity with no body of its own; every behaviour comes from Umeng's share callback activity.
 */
package com.zalvebex.dog;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
