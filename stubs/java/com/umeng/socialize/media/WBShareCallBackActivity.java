// Stand-in for the Umeng share SDK (not the real SDK): the Weibo callback screen, a plain
// activity since no Weibo client calls back here.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
