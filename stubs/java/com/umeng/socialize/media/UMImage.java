// Stand-in for the Umeng share SDK (not the real SDK): the picture of a share, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
