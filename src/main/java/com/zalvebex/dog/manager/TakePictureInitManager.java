/*
 * Opens the TuSDK camera component on top of the given context and passes each captured result to
 * OnTakePicListener.
 */
package com.zalvebex.dog.manager;

import android.app.Activity;
import android.content.Context;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * 拍照模块：打开相机组件，拍照完成后回调所拍的图片
 */
public class TakePictureInitManager {

    public void showSelectTakePhoto(Context context, final OnTakePicListener listener) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        TuSdkGeeV1.cameraCommponent((Activity) context, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // Logged before the check below, so cancelled and failed captures still appear in
                // the log.
                TLog.d("onCameraComponentReaded: %s | %s", result, error);
                // 取消或失败时不回调
                if (result == null || error != null) return;
                listener.onSuccessTake(result);
            }
        }).showComponent();
    }

    public interface OnTakePicListener {
        void onSuccessTake(TuSdkResult result);
    }
}
