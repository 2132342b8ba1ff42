/*
 * Shows a bottom share sheet with WEIXIN, WEIXIN_CIRCLE, SINA and cancel options, and posts the
 * stored title, text, link and image to the chosen platform. share() saves the content, builds a
 * UMImage from the given url and gets the UMShareAPI instance, then inflates the popup and shows
 * it with an entry animation. Any click plays the exit animation, dismisses the popup after 420
 * ms, and then dispatches by view id. The two WEIXIN options first check that the WEIXIN client is
 * installed, and SINA has no such check. Each share outcome is reported as a toast built from a
 * platform label and a status suffix.
 */
package com.zalvebex.dog.manager;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalvebex.dog.R;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.ToastUtil;

public class UmengShareManager implements View.OnClickListener {

    private Activity mContext;

    private View parent;
    private LinearLayout mShareLin;

    private TextView mShareWechat;
    private TextView mShareMoment;
    private TextView mShareCancel;
    private TextView mShareWeibo;

    private PopupWindow pop = null;
    private View popWindowView;
    /**
     * Set by each share call and read later by showShareView, so the content is whatever the most
     * recent share call supplied.
     */
    private String mTitle, mText, mTargetUrl;
    private UMImage image;

    private UMShareAPI mShareAPI;

    public void share(View v, Activity context, String url, String title, String text, String targetUrl) {
        mContext = context;
        mText = text;
        mTitle = title;
        mTargetUrl = targetUrl;
        // The image is built from the url argument; targetUrl is kept separately as the link.
        image = new UMImage(mContext, url);
        mShareAPI = UMShareAPI.get(context);

        initView();
        showPopView(v);
    }

    private void initView() {

        popWindowView = mContext.getLayoutInflater().inflate(R.layout.item_share_popupwindows, null);

        parent = popWindowView.findViewById(R.id.parent);
        mShareLin = ((LinearLayout) popWindowView.findViewById(R.id.share_lin));
        mShareWeibo = ((TextView) popWindowView.findViewById(R.id.share_weibo_text));
        mShareWechat = ((TextView) popWindowView.findViewById(R.id.share_wechat_text));
        mShareMoment = ((TextView) popWindowView.findViewById(R.id.share_moment_text));
        mShareCancel = ((TextView) popWindowView.findViewById(R.id.share_cancel_text));

        //设置popWindow参数
        pop = new PopupWindow(mContext);
        pop.setContentView(popWindowView);
        pop.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // Unlike the height, the width fills the screen; wrapping the height keeps the sheet at
        // its content size.
        pop.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true); // 设置popWindow外部可点击

        mShareWeibo.setOnClickListener(this);
        mShareWechat.setOnClickListener(this);
        mShareMoment.setOnClickListener(this);
        mShareCancel.setOnClickListener(this);

        parent.setOnClickListener(this);
    }

    private void showPopView(View view) {

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_pop_enter_anim);
        mShareLin.startAnimation(anim);
        //设置popWindow生成位置
        pop.showAtLocation(view, Gravity.BOTTOM, 0, CommonUtil.dip2px(50f, mContext));
    }

    // 分享授权结果处理
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs the platform before the success toast.
            Log.d("plat", "platform" + platform);
            showShareMessage(platform, " 分享成功！");
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showShareMessage(platform, " 分享失败！");
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShareMessage(platform, " 分享取消");
        }
    };

    /**
     * Matches on the enum constant name; a platform other than WEIXIN, WEIXIN_CIRCLE or SINA shows
     * no toast at all.
     */
    private void showShareMessage(SHARE_MEDIA platform, String str) {
        if (platform.name().equals("WEIXIN")) {
            Toast.makeText(mContext, mContext.getString(R.string.umeng_socialize_text_weixin_key) + str, Toast.LENGTH_SHORT).show();
        } else if (platform.name().equals("WEIXIN_CIRCLE")) {
            Toast.makeText(mContext, mContext.getString(R.string.umeng_socialize_text_weixin_circle_key) + str, Toast.LENGTH_SHORT).show();
        } else if (platform.name().equals("SINA")) {
            Toast.makeText(mContext, mContext.getString(R.string.umeng_socialize_text_sina_key) + str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // The 420 ms delay lets the exit animation play before dismissal; the no-argument Handler
        // binds to the calling thread's looper, which is the UI thread for click events.
        if (pop != null) {
            mShareLin.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.share_pop_exit_anim));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pop.dismiss();
                }
            }, 420);
        }

        // The cancel and background ids have no case, so those clicks only close the sheet.
        switch (v.getId()) {
            case R.id.share_wechat_text:
                if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                    showShareView(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtil.makeShortText(mContext, mContext.getString(R.string.umeng_socialize_text_wechat_no_install));
                }
                break;
            case R.id.share_moment_text:
                // Sharing to WEIXIN_CIRCLE is gated on the WEIXIN client being installed, the same
                // check the WEIXIN option uses.
                if (mShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                    showShareView(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtil.makeShortText(mContext, mContext.getString(R.string.umeng_socialize_text_wechat_no_install));
                }
                break;
            case R.id.share_weibo_text:
                // SINA is shared without an install check.
                showShareView(SHARE_MEDIA.SINA);
                break;
        }
    }

    //调用友盟分享界面
    private void showShareView(SHARE_MEDIA platform) {

        // The callback is umShareListener, so the result of every share ends in a
        // platform-specific toast.
        new ShareAction(mContext).setPlatform(platform)
                .setCallback(umShareListener)
                .withTitle(mTitle)
                .withText(mText)
                .withTargetUrl(mTargetUrl)
                .withMedia(image)
                .share();
    }
}
