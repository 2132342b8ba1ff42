/*
 * Requests the recommendation list from the getRecommendation path. The JSON reply is turned into
 * a CommonBean and a list of RecommandMomentBean from its data field.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.RecommandMomentBean;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐列表的实体类
 */
public class GetRecommandMomentTask extends
		BaseTask<Pair<CommonBean, ArrayList<RecommandMomentBean>>> {
	private Context mContext;

	public GetRecommandMomentTask(Context context,
			Callback<Pair<CommonBean, ArrayList<RecommandMomentBean>>> callback) {
		super(callback);
		mContext = context;
	}

	@Override
	protected Pair<CommonBean, ArrayList<RecommandMomentBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<RecommandMomentBean>> result = null;
		String url = "/getRecommendation?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
		// params is not read; the request path is fixed.
		result = this.getResult(mContext, url);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<RecommandMomentBean>> analysis(
			String jsonString) {
		Pair<CommonBean, ArrayList<RecommandMomentBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			// Saved under "0028" before the data field is checked, so a reply without data still
			// replaces the saved copy.
			CommonStore.storeString(mContext, "0028",
					jsonString);
			CommonBean commonBean = new CommonBean();
			ArrayList<RecommandMomentBean> mListBean = new ArrayList<RecommandMomentBean>();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			String beanString;
			try {
				// A missing data field throws here, and the empty list made above is returned with
				// the CommonBean.
				beanString = new JSONObject(jsonString).getString("data");
				mListBean = stringToGson(beanString,
						new TypeToken<ArrayList<RecommandMomentBean>>() {
						}.getType());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mListBean);
		}
		return result;
	}
}
