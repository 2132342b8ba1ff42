/*
 * Runs OAuth authorization on the WEIXIN and SINA platforms through UMShareAPI.doOauthVerify and
 * relays the outcome to a per-platform listener. Each login method stores the activity, the API
 * and the caller's listener in fields, and the matching UMAuthListener reads those fields when the
 * result arrives. A completed login passes an id and the "access_token" value, an error calls
 * onFailOauth, and a cancel shows a toast and then calls onCancel. A second call for the same
 * platform replaces the stored listener, so only the latest caller receives results.
 */
package com.zalvebex.dog.manager;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengLoginManager {
    private Activity mContext;

    //微信登录接口回调
    private OnWechatOauthLoginListener mWechatListener;
    /**
     * Only set by weiboLogin; umWeiboAuthListener dereferences it, so WEIXIN and SINA results
     * never cross listeners.
     */
    private OnWeiboOauthLoginListener mWeiboListener;
    private UMShareAPI mShareAPI;

    //微信授权
    public void wechatLogin(Activity context, UMShareAPI mLoginAPI, OnWechatOauthLoginListener onWechatOathLoginLister) {
        mContext = context;
        mShareAPI = mLoginAPI;
        mWechatListener = onWechatOathLoginLister;

        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // The auth listener is a field initialized when the object is built, so it is already
        // non-null here.
        mShareAPI.doOauthVerify(mContext, platform, umWechatAuthListener);
    }

    //微博授权
    public void weiboLogin(Activity context, UMShareAPI mLoginAPI, OnWeiboOauthLoginListener onWeiboAuthLoginListener) {
        mContext = context;
        mShareAPI = mLoginAPI;
        mWeiboListener = onWeiboAuthLoginListener;

        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(mContext, platform, umWeiboAuthListener);
    }

    //微博授权结果处理
    private UMAuthListener umWeiboAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The id comes from the "uid" key; any missing key reaches the listener as null
            // through Map.get.
            mWeiboListener.onSuccessOauth(data.get("uid"), data.get("access_token"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            mWeiboListener.onFailOauth();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // The toast uses the activity stored by the most recent login call.
            Toast.makeText(mContext, "用户取消", Toast.LENGTH_SHORT).show();
            mWeiboListener.onCancel();
        }
    };

    //微信授权结果处理
    private UMAuthListener umWechatAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // WEIXIN results provide the id under "openid", which is passed in the listener's uid
            // position.
            mWechatListener.onSuccessOauth(data.get("openid"), data.get("access_token"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            mWechatListener.onFailOauth();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "用户取消授权", Toast.LENGTH_SHORT).show();
            mWechatListener.onCancel();
        }
    };

    //登录授权回调接口
    public interface OnWechatOauthLoginListener {
        public void onSuccessOauth(String uid, String accessToken);

        public void onFailOauth();

        public void onCancel();
    }

    public interface OnWeiboOauthLoginListener {
        public void onSuccessOauth(String uid, String accessToken);

        public void onFailOauth();

        public void onCancel();
    }
}
