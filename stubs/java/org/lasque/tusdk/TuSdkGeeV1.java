// Stand-in for the TuSDK image SDK (not the real SDK): the album and camera components hand back
// the picture file named by the system property stubs.picture (without it, or if the file is
// missing, they report an error); the edit component hands its input back.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

public class TuSdkGeeV1 {

    public static TuSdkComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new PictureFileComponent(delegate);
    }

    public static TuSdkComponent cameraCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new PictureFileComponent(delegate);
    }

    public static TuEditComponent editCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditComponent(delegate);
    }

    public static TuEditComponent editCommponent(TuFragment fragment, TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditComponent(delegate);
    }

    /** Picks the picture file of the setting; its id is the file's modification time. */
    private static class PictureFileComponent extends TuSdkComponent {
        PictureFileComponent(TuSdkComponentDelegate delegate) {
            super(delegate);
        }

        @Override
        public void showComponent() {
            String path = System.getProperty("stubs.picture");
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                delegate.onComponentFinished(null, new Error("no picture: " + path), null);
                return;
            }
            TuSdkResult result = new TuSdkResult();
            result.imageSqlInfo = new ImageSqlInfo();
            result.imageSqlInfo.id = file.lastModified();
            result.imageSqlInfo.path = file.getAbsolutePath();
            result.imageFile = file;
            delegate.onComponentFinished(result, null, null);
        }
    }
}
