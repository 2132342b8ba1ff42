/*
 * Requests one pet's profile from the GetOnePet path using the pet id in params[0]. The JSON reply
 * is turned into a CommonBean and a UserBean built from the first data entry, with that entry's
 * medal list attached. The raw reply is saved under "0027".
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MedalBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * #获取用户信息
 */
public class GetUserInfoTask extends BaseTask<Pair<CommonBean, UserBean>>{
	private Context mContext;
	private CommonBean commonBean;
	private UserBean mUserBean;


	public GetUserInfoTask(Context context, Callback<Pair<CommonBean, UserBean>> callback) {
		super(callback);
		mContext = context;
	}
	
	@Override
	protected Pair<CommonBean, UserBean> doInBackground(String... params) {
		Pair<CommonBean, UserBean> result = null;

		String url = "/GetOnePet?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
		String value = "&pet_id=" + params[0]; 
		result = this.getResult(mContext, url+value);

		return result;
	}

	@Override
	protected Pair<CommonBean, UserBean> analysis(String jsonString) {
		Pair<CommonBean, UserBean> result = null;
		// Saved even when the reply is empty or null, before the emptiness check that guards the
		// rest.
		CommonStore.storeString(mContext, "0027", jsonString);
		if (!StringHelper.isEmpty(jsonString)) {
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			JSONArray jsonDetailArray;
			try {
				// data is read only when ret is true; otherwise the pair carries mUserBean from an
				// earlier call, or null.
				if (commonBean.isRet()) {
					jsonDetailArray = new JSONObject(jsonString)
							.getJSONArray("data");
					// getJSONArray throws instead of returning null for a missing field, so this
					// check passes whenever the line above completes.
					if (jsonDetailArray != null) {
						// Only the first element is used; an empty array throws and leaves
						// mUserBean as it was.
						String objStr  = jsonDetailArray.get(
								0).toString();
						mUserBean = stringToGson(objStr,
								new TypeToken<UserBean>() {
								}.getType());
						// If medalList is missing, the exception comes after mUserBean was already
						// replaced, so the pair carries the new bean without medals set.
						String medalString = new JSONObject(objStr).getJSONArray("medalList")
								.toString();
						ArrayList<MedalBean> mMedalList = stringToGson(medalString, // 勋章list的gson
								new TypeToken<ArrayList<MedalBean>>() {
								}.getType());
						mUserBean.setmMedalList(mMedalList);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mUserBean);
		}
		return result;
	}
}
