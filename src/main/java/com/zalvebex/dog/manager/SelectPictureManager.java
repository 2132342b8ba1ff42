/*
 * Shows a full-screen popup with an album choice and a camera choice, and turns the user's pick
 * into a callback on OnSelectPicListener. Every click first dismisses the popup and clears the
 * entry animation, then routes by view id. A background tap calls onCancel. The album path opens
 * the TuSdk album component and then its edit component, ending in onSelectPhoto. The camera path
 * goes through TakePictureInitManager and ends in onSelectCamera. The listener must be set with
 * selectPicPopWindow before any click, and the Context must be an Activity because it is cast to
 * one.
 */
package com.zalvebex.dog.manager;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.ToastUtil;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class SelectPictureManager implements View.OnClickListener {

    /**
     * Created only when the album opens; openEditAdvanced relies on its activity() when the album
     * hands back no fragment.
     */
    public TuSdkHelperComponent componentHelper;
    /**
     * Dereferenced without a null check in onClick and in every completion callback.
     */
    private OnSelectPicListener onSelectListener;

    private ImageView mAlbumImg;
    private ImageView mCameraImg;
    private RelativeLayout parent;
    private PopupWindow pop = null;
    private View popWindowView;
    private Context mContext;
    private TakePictureInitManager mTakePicManager;

    /**
     * Rebuilds the views and a new PopupWindow on every call, so earlier popup references are
     * replaced.
     */
    public void showPopWindow(Context context, View view) {
        mContext = context;
        initView();
        showPopView(view);
    }

    /**
     * Only stores the listener; nothing is shown here.
     */
    public void selectPicPopWindow(OnSelectPicListener onSelectListener) {
        this.onSelectListener = onSelectListener;

    }

    private void initView() {
        popWindowView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        parent = ((RelativeLayout) popWindowView.findViewById(R.id.parent));
        mAlbumImg = ((ImageView) popWindowView.findViewById(R.id.pop_photo_img));
        mCameraImg = ((ImageView) popWindowView.findViewById(R.id.pop_take_pic_img));

//        设置popWindow参数
        pop = new PopupWindow(mContext);
        pop.setContentView(popWindowView);
        pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        pop.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        // A non-null background drawable lets the PopupWindow handle outside touches and the back
        // key on older platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true); // 设置popWindow外部可点击

        // The root container fills the screen, so a tap that misses both icons lands here and is
        // treated as a cancel.
        parent.setOnClickListener(this);
        mAlbumImg.setOnClickListener(this);
        mCameraImg.setOnClickListener(this);
    }

    /**
     * One Animation instance drives both icons so they scale in together; the popup is centered on
     * the anchor's window with no offset.
     */
    private void showPopView(View view) {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.scale_enter_anim);
        mAlbumImg.startAnimation(anim);
        mCameraImg.startAnimation(anim);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //启动拍照模块
    private void showSelectTakePhoto() {
        // A new manager is made on each camera pick, and its result goes straight to
        // onSelectCamera with no editing step.
        mTakePicManager = new TakePictureInitManager();
        mTakePicManager.showSelectTakePhoto(mContext, new TakePictureInitManager.OnTakePicListener() {
            @Override
            public void onSuccessTake(TuSdkResult result) {
                onSelectListener.onSelectCamera(result);
            }
        });
    }

    //打开相册
    private void showSelectAlbumPhoto() {
        // Kept in a field so openEditAdvanced can get the hosting activity when the album returns
        // no fragment.
        this.componentHelper = new TuSdkHelperComponent((Activity) mContext);
        TuSdkGeeV1.albumCommponent((Activity) mContext, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                openEditAdvanced(result, error, lastFragment);
            }
        }).showComponent();
    }

    /**
     * A null result or any error returns silently, so a cancelled or failed album pick sends no
     * callback to the listener.
     */
    private void openEditAdvanced(TuSdkResult result, Error error, TuFragment lastFragment) {
        if (result == null || error != null) return;

        // 设置编辑模块委托

        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                TLog.d("onEditAdvancedComponentReaded: %s | %s", result, error);
                onSelectListener.onSelectPhoto(result);
            }
        };
//         这里需要判断是否启用了组件导航（相册->编辑）
        TuEditComponent editComponent = null;
        // A null lastFragment means there is no fragment to continue from, so the editor starts
        // from the activity; otherwise it continues from the album's last fragment.
        if (lastFragment == null) {
            editComponent = TuSdkGeeV1.editCommponent(this.componentHelper.activity(), delegate);
        } else {
            editComponent = TuSdkGeeV1.editCommponent(lastFragment, delegate);
        }
        // Hands the editor the picked image, its database info and its temp file, and lets the
        // editor close itself when editing finishes.
        editComponent.setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }

    @Override
    public void onClick(View v) {

        // Dismissal happens before the switch, so it runs for every id, including the SD card
        // failure branches that return early.
        if (pop != null) {
            pop.dismiss();
        }

        if (mCameraImg != null && mAlbumImg != null) {
            mCameraImg.clearAnimation();
            mAlbumImg.clearAnimation();
        }

        switch (v.getId()) {
            case R.id.parent:
                onSelectListener.onCancel();
                break;
            case R.id.pop_photo_img:
                // Without external storage the pick stops here with a toast, and no listener
                // method is called.
                if (!CommonUtil.existSDcard()) {
                    ToastUtil.makeShortText(mContext, mContext.getString(R.string.sdcard_error));
                    return;
                }
                showSelectAlbumPhoto();
                break;
            case R.id.pop_take_pic_img:
                if (!CommonUtil.existSDcard()) {
                    ToastUtil.makeShortText(mContext, mContext.getString(R.string.sdcard_error));
                    return;
                }
                showSelectTakePhoto();
                break;
        }
    }

    /**
     * onSelectPhoto follows the album and edit flow, onSelectCamera follows the camera flow, and
     * onCancel follows a background tap.
     */
    public interface OnSelectPicListener {
        public void onSelectPhoto(TuSdkResult result);

        public void onSelectCamera(TuSdkResult result);

        public void onCancel();
    }
}
