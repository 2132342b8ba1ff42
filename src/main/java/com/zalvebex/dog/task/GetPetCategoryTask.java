/*
 * Posts the category type from params[0] to the getPetVarieties path. The JSON reply is turned
 * into a CommonBean and a list of PetCategoryBean read from its data field.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取宠物类别的实体类
 */
public class GetPetCategoryTask extends
		BaseTask<Pair<CommonBean, ArrayList<PetCategoryBean>>> {

	private Context mContext;

	public GetPetCategoryTask(Context context,
			Callback<Pair<CommonBean, ArrayList<PetCategoryBean>>> callback) {
		super(callback);
		mContext = context;
	}

	@Override
	protected Pair<CommonBean, ArrayList<PetCategoryBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<PetCategoryBean>> result = null;
		String url = "/getPetVarieties?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
		String value = "&type=" + params[0]; // 形参值
		result = this.postResult(mContext, url, value);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<PetCategoryBean>> analysis(
			String jsonString) {
		Pair<CommonBean, ArrayList<PetCategoryBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			// Both values are locals, so each call to analysis starts from a fresh CommonBean and
			// an empty list, not from earlier results.
			CommonBean commonBean = new CommonBean();
			ArrayList<PetCategoryBean> mListBean = new ArrayList<PetCategoryBean>();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			String beanString;
			try {
				// A missing data field throws here and leaves mListBean as the empty list, so the
				// caller gets an empty list rather than null.
				beanString = new JSONObject(jsonString).getString("data");
				mListBean = stringToGson(beanString,
						new TypeToken<ArrayList<PetCategoryBean>>() {
						}.getType());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mListBean);
		}
		// Null comes back only for an empty or null reply.
		return result;
	}
}
