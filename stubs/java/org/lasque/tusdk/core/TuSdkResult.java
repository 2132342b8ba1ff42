// Stand-in for the TuSDK image SDK (not the real SDK): what a component hands back.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;

public class TuSdkResult {
    public Bitmap image;
    public ImageSqlInfo imageSqlInfo;
    public File imageFile;
}
