/*
 * Searches moments by posting the search text and a type chosen from mCode to the GetSeachFeed
 * path. The JSON reply is turned into a CommonBean and a list of TopicBean from its data field.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.TopicBean;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索动态的任务类
 */
public class GetTopicTask extends
		BaseTask<Pair<CommonBean, ArrayList<TopicBean>>> {

	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<TopicBean> mTotalList;
	private String mCode;

	public GetTopicTask(Context context, Callback<Pair<CommonBean, ArrayList<TopicBean>>> callback,
			String code) {
		super(callback);
		mContext = context;
		mCode = code;
	}

	@Override
	protected Pair<CommonBean, ArrayList<TopicBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<TopicBean>> result = null;
		String url = "/GetSeachFeed?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID";
		String type = "";
		// The type is 0 for NEAR_TOPIC_NUM, 1 for DEGREE_TOPIC_NUM, and 2 for any other code; a
		// null mCode also gives 2, since equals is called on the constant.
		if (StatusCode.NEAR_TOPIC_NUM.equals(mCode)) {
			type = "0";
		} else if (StatusCode.DEGREE_TOPIC_NUM.equals(mCode)) {
			type = "1";
		} else {
			type = "2";
		}
		// params[0] is the search text, sent encoded in the POST body together with the type.
		String postValue = "&text=" + encode(params[0]) + "&type=" + type;
		result = this.postResult(mContext, url, postValue);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<TopicBean>> analysis(String jsonString) {
		Pair<CommonBean, ArrayList<TopicBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			// The fields are reassigned on every call, so they hold only the latest parse.
			mTotalList = new ArrayList<TopicBean>();
			String beanString;
			try {
				// If data is missing, the exception leaves the empty list from above in the
				// returned pair.
				beanString = new JSONObject(jsonString).getString("data");
				mTotalList = stringToGson(beanString,
						new TypeToken<ArrayList<TopicBean>>() {
						}.getType());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mTotalList);
		}
		// Null comes back only for an empty or null reply.
		return result;
	}
}
