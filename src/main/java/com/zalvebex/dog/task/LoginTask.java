/*
 * Posts the login form and splits the JSON reply in two: the whole body is parsed as CommonBean,
 * and its "data" value is parsed as LoginBean.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.LoginBean;
import com.zalvebex.dog.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: 执行时传入 手机号码, 登录类型, 登录凭证(短信验证码)
 */
public class LoginTask extends BaseTask<Pair<CommonBean, LoginBean>> {
	private Context mContext;

	public LoginTask(Context context, Callback<Pair<CommonBean, LoginBean>> callback) {
		super(callback);
		this.mContext = context;
	}

	@Override
	protected Pair<CommonBean, LoginBean> analysis(String response) {
		// Null only for an empty response; "data" is the LoginBean object.
		Pair<CommonBean, LoginBean> pair = null;
		if (!StringHelper.isEmpty(response)) {
			CommonBean mCommonBean = stringToGson(response, new TypeToken<CommonBean>() {}.getType());
			LoginBean mLoginBean = null;
			try {
				// A reply without "data" throws here, which leaves LoginBean null while the pair
				// still carries the parsed CommonBean.
				String data = new JSONObject(response).getString("data");
				mLoginBean = stringToGson(data, new TypeToken<LoginBean>() {}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			pair = Pair.create(mCommonBean, mLoginBean);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean, LoginBean> doInBackground(String... strings) {
		String interfaceType = "/login?SYSTEM_ORG_ID=D883FD21FB995169";
		// The task must be executed with three strings in order: mobile number, login type and
		// code. Fewer than three throws ArrayIndexOutOfBoundsException in the background.
		String params = "&mobile=" + strings[0] + "&type=" + strings[1] + "&code=" + strings[2];
		return postResult(mContext, interfaceType, params);
	}
}
