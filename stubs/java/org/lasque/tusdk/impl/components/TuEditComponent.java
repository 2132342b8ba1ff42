// Stand-in for the TuSDK image SDK (not the real SDK): the editor; no editing is done, it hands
// its input back as the result.
package org.lasque.tusdk.impl.components;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.ImageSqlInfo;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

import java.io.File;

public class TuEditComponent extends TuSdkComponent {
    private final TuSdkResult input = new TuSdkResult();

    public TuEditComponent(TuSdkComponentDelegate delegate) {
        super(delegate);
    }

    public TuEditComponent setImage(Bitmap image) {
        input.image = image;
        return this;
    }

    public TuEditComponent setImageSqlInfo(ImageSqlInfo info) {
        input.imageSqlInfo = info;
        return this;
    }

    public TuEditComponent setTempFilePath(File file) {
        input.imageFile = file;
        return this;
    }

    /** The stand-in editor shows no screen, so there is nothing to dismiss. */
    public TuEditComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        return this;
    }

    @Override
    public void showComponent() {
        delegate.onComponentFinished(input, null, null);
    }
}
