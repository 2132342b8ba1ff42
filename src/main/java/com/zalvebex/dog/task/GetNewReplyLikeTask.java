/*
 * Posts the message type from params[0] to the GetMessage path. The JSON reply is turned into a
 * CommonBean and a list of NewReplyCommentAttentionBean read from its data field. Unlike several
 * other tasks here, it does not save the raw reply in CommonStore.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.NewReplyCommentAttentionBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新消息（回复、评论、关注）的任务类
 */
public class GetNewReplyLikeTask
		extends
		BaseTask<Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>>> {

	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<NewReplyCommentAttentionBean> mTotalList;

	public GetNewReplyLikeTask(Context context,
			Callback<Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>>> callback) {
		super(callback);
		mContext = context;
	}

	@Override
	protected Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>> result = null;

		String url = "/GetMessage?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID";
		// The type goes into the post value string, not into the query of the path.
		String postValue = "&type=" + params[0];
		result = this.postResult(mContext, url, postValue);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>> analysis(
			String jsonString) {
		Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			mTotalList = new ArrayList<NewReplyCommentAttentionBean>();
			String beanString;
			try {
				// getString returns data as text whether it holds an array or an object, and that
				// text goes to stringToGson; a missing data field throws and leaves the empty list
				// made above in the result.
				beanString = new JSONObject(jsonString).getString("data");
				mTotalList = stringToGson(beanString,
						new TypeToken<ArrayList<NewReplyCommentAttentionBean>>() {
						}.getType());

			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mTotalList);
		}
		return result;
	}
}
