/*
 * Signs the stored "petid" account into the Hyphenate chat client on a background thread. If the
 * client already has a session for that id, it only loads groups and conversations and sets the
 * nick. If the session belongs to another id, it logs out first and logs in once logout succeeds.
 * With no session it logs in directly. The listener hears only about a fresh successful login.
 */
package com.zalvebex.dog.manager;

import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;

/**
 * EaseChat用户登录管理
 *
 */
public class EaseLoginManager {

	private Context mContext;
	private OnEaseLoginListener mListener;

	public EaseLoginManager(Context context) {
		this.mContext = context;
	}

	public void login(OnEaseLoginListener listener) {
		this.mListener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (EMClient.getInstance().isLoggedInBefore()) {
					String currentId = CommonStore.readString(mContext, "petid");
					if (EMClient.getInstance().getCurrentUser().equals(currentId)) {
						loadMsgAndUpdateCurrentUser();
					} else {
						EMClient.getInstance().logout(true, new EMCallBack() {
							@Override
							public void onSuccess() {
								Log.d("ease_chat", "登出logout成功: onSuccess========petid");
								// 切换账号后，登录
								loginEaseAccount();
							}

							@Override
							public void onProgress(int progress, String status) {
							}

							// A failed logout is ignored, so no login follows it.
							@Override
							public void onError(int code, String message) {
							}
						});
					}
				} else {
					loginEaseAccount();
				}
			}
		}).start();
	}

	/**
	 * 登录环信
	 */
	private void loginEaseAccount() {
		// 环信帐号登录，密码取自帐号的第5到10位
		final String userId = CommonStore.readString(mContext, "petid");
		// Ids of 10 characters or fewer are skipped with no callback; longer ones give a password
		// of characters 5 to 10, e.g. "abcdefghijk" gives "efghij".
		if (StringHelper.isEmpty(userId) || userId.length() <= 10) {
			return;
		}
		String userPwd = userId.substring(4, 10);
		EMClient.getInstance().login(userId, userPwd, new EMCallBack() {// 回调
			@Override
			public void onSuccess() {
				Log.d("ease_chat", "登录login: onSuccess========petid");
				mListener.onSuccessLogin();
				loadMsgAndUpdateCurrentUser();
			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d("ease_chat", "登录login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.d("ease_chat", "登录login: onError: " + code + message);
			}
		});
	}

	/**
	 * 加载群组，聊天室，联系人，更新用户信息
	 */
	private void loadMsgAndUpdateCurrentUser() {
		EMClient.getInstance().groupManager().loadAllGroups();
		EMClient.getInstance().chatManager().loadAllConversations();

		// The nick is set to the id itself.
		boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
				CommonStore.readString(mContext, "petid"));
		if (!updatenick) {
			Log.e("LoginActivity", "update current user nick fail");
		}

	}
	
	public interface OnEaseLoginListener {
		void onSuccessLogin();
	}
}
