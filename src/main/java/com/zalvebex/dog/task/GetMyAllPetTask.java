/*
 * Requests the pets of the user given in params[0]. The JSON reply is turned into a CommonBean
 * paired with a list of UserBean, one per entry of its data array, and the raw reply is saved
 * under the key "0030" before parsing.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户所有宠物的任务类
 */
public class GetMyAllPetTask extends
		BaseTask<Pair<CommonBean, ArrayList<UserBean>>> {

	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<UserBean> mUserList;

	public GetMyAllPetTask(Context context, Callback<Pair<CommonBean, ArrayList<UserBean>>> callback) {
		super(callback);
		mContext = context;
	}

	@Override
	protected Pair<CommonBean, ArrayList<UserBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<UserBean>> result = null;
		String url = "/GetPet?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
		url += "&userId=" + params[0]; // 形参值
		result = this.getResult(mContext, url);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<UserBean>> analysis(String jsonString) {
		Pair<CommonBean, ArrayList<UserBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			CommonStore.storeString(mContext, "0030", jsonString);
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			JSONArray jsonDetailArray;
			try {
				// data is parsed only when the reply's ret flag is true; otherwise the pair
				// carries whatever mUserList last held, which is null if no earlier call filled
				// it.
				if (commonBean.isRet()) {
					jsonDetailArray = new JSONObject(jsonString)
							.getJSONArray("data");
					String jsonDetailArrayString = jsonDetailArray.toString();
					mUserList = stringToGson(jsonDetailArrayString,
							new TypeToken<ArrayList<UserBean>>() {
							}.getType());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSONException, such as a missing data array, also leaves mUserList unchanged
			// before it is paired.
			result = Pair.create(commonBean, mUserList);
		}
		return result;
	}
}
