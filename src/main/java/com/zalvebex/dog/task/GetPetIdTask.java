/*
 * Requests the current user and pet ids from the GetPetId path with no parameters. It returns a
 * CommonBean with a list of ids read from the first entry of the data array.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * #获取宠物，用户id的实体类
 */
public class GetPetIdTask extends BaseTask<Pair<CommonBean, ArrayList<String>>>{
	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<String> mIdList;

	public GetPetIdTask(Context context, Callback<Pair<CommonBean, ArrayList<String>>> callback) {
		super(callback);
		mContext = context;
	}
	
	@Override
	protected Pair<CommonBean, ArrayList<String>> doInBackground(String... params) {
		Pair<CommonBean, ArrayList<String>> result = null;

		String url = "/GetPetId?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址

		// params is not read; the path is sent as is.
		result = this.getResult(mContext, url);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<String>> analysis(String jsonString) {
		Pair<CommonBean, ArrayList<String>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {

			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			mIdList = new ArrayList<String>();
			JSONArray jsonDetailArray;
			try {
				jsonDetailArray = new JSONObject(jsonString)
						.getJSONArray("data");

					// Only the first element of data is read; an empty or missing array throws
					// here and leaves mIdList empty.
					JSONObject jsonDetail = new JSONObject(jsonDetailArray.get(0).toString());
					String PetId = jsonDetail.getString("pet_id");	//获取当前选择的宠物
					String UserId = jsonDetail.getString("user_id");
					
					// Both ids are read before either is added, so the list holds either none or
					// both, with user_id at index 0 and pet_id at index 1.
					mIdList.add(UserId);	//分别添加userid,和petid到list集合
					mIdList.add(PetId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mIdList);
		}
		return result;
	}
}
