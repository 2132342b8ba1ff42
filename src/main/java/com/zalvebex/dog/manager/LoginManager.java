/*
 * Talks to the server for sign-in. getVerifyCode runs CommonOrderTask with the verification-code
 * order and maps the parsed result onto the code listener. login runs LoginTask and closes the
 * dialog. On a successful result it stores the credentials, token and is_new flag, moves to pet
 * creation or the main tabs, and then calls the listener. Those two moves cast the context to
 * Activity and finish it, so the manager needs an Activity as its context.
 */
package com.zalvebex.dog.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.LoginBean;
import com.zalvebex.dog.easechat.ConversationListActivity;
import com.zalvebex.dog.petactivity.CreatePetActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.LoginTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.widget.MyDialog;

/**
 * 登录
 *
 */
public class LoginManager {
	private Context	mContext;
	
	public LoginManager(Context context) {
		this.mContext = context;
	}
	
	/**
	 * The mContext parameter shadows the field, so this call uses the passed context, not the one
	 * from the constructor.
	 */
	public void getVerifyCode(String textUserName, final Context mContext,
			final OnVerifyCodeListener listener) {
		new CommonOrderTask(mContext, new Callback<CommonBean>() {
			@Override
			public void onFinish(CommonBean t) {
				UtilOperation.analysisLoginBean(mContext, t, new UtilOperation.OnLoginListener() {
					@Override
					public void onSuccessLogin() {
						listener.onSuccessGet();
					}
					
					@Override
					public void onFailLogin() {
						listener.onFailGet();
					}
				});
			}
		}, StatusCode.GET_VERIFICATION_CODE_NUM).execute(textUserName);
	}

	/**
	 * @param userName 手机号码
	 * @param type 登录类型
	 * @param loginToken 登录凭证
	 */
	public void login(final String userName, final String type, final String loginToken, final OnLoginListener listener) {
		new LoginTask(mContext, new Callback<Pair<CommonBean, LoginBean>>() {
			@Override
			public void onFinish(final Pair<CommonBean, LoginBean> t) {
				MyDialog.onfinishDialog();
				// A null result calls neither listener method.
				if (t != null) {
					UtilOperation.analysisLoginBean(mContext, t.first, new UtilOperation.OnLoginListener() {//此处为解析
						@Override
						public void onSuccessLogin() {
							// Saving comes first because toCreatePetOrMain reads is_new from the
							// store; the listener is told only after navigation has started.
							saveUserInfo(t.second, userName, type, loginToken);
							toCreatePetOrMain(false);
							
							listener.onSuccessLogin(t.second);
						}
						
						@Override
						public void onFailLogin() {
							listener.onFailLogin();
						}
					});
				}
			}
		}).execute(userName, type, loginToken);
	}
	
	/**
	 * 根据is_new判断是否需要创建宠物
	 */
	public void toCreatePetOrMain(boolean isGetMsg) {
		// check is_new and choose to Main or CreatePet
		boolean ifNew = CommonStore.readBoolean(mContext, "is_new", true);
		// A missing is_new counts as true, so an account with no stored flag goes to pet creation.
		if (ifNew) {
			toNewActivity(CreatePetActivity.class);
		} else if (isGetMsg){
			// This branch leaves the current activity open, unlike the other two.
			Intent mIntent = new Intent(mContext, ConversationListActivity.class);
			mIntent.putExtra("getmsg", true);
			mContext.startActivity(mIntent);
		} else {
			toNewActivity(MainTabActivity.class);
		}
	}
	
	private void toNewActivity(Class destClass) {
		Intent intent = new Intent(mContext, destClass);
		// CLEAR_TOP removes any activities above an existing instance of the target; the cast that
		// follows fails with ClassCastException unless mContext is an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}
	
	/**
	 * 本地保存userName,type,LoginToken到本地
	 * @param userName
	 * @param type
	 * @param loginToken
	 */
	public void saveUserInfo(LoginBean t, String userName, String type, String loginToken) {
		CommonStore.storeString(mContext, "userName", userName);
		CommonStore.storeString(mContext, "type", type);
		CommonStore.storeString(mContext, "LoginToken", loginToken);

		// store token and is_new to Common.Store
		CommonStore.storeString(mContext, "token", t.getToken());
		CommonStore.storeBoolean(mContext, "is_new", t.ifNew);
	}

	public interface OnVerifyCodeListener {
		void onSuccessGet();
		void onFailGet();
	}

	public interface OnLoginListener {
		void onSuccessLogin(LoginBean t);
		void onFailLogin();
	}
}
