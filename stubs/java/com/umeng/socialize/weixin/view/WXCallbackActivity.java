// Stand-in for the Umeng share SDK (not the real SDK): the WeChat callback screen, a plain
// activity since no WeChat client calls back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
