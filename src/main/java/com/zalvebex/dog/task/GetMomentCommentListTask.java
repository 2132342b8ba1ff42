/*
 * Loads the comment list for one feed via getResult on the GetFeedcomment path and returns the
 * status bean paired with the CommentBean list decoded from "data".
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论列表
 */
public class GetMomentCommentListTask extends BaseTask<Pair<CommonBean,ArrayList<CommentBean>>> {

	private Context mContext;

	public GetMomentCommentListTask(Context context,Callback<Pair<CommonBean,ArrayList<CommentBean>>> callback) {
		super(callback);
		this.mContext = context;
	}

	/**
	 * Unlike the friend and company tasks, this decodes the data field whatever the status says;
	 * if that field is missing the list stays the empty one created first. Null is returned only
	 * for an empty response.
	 */
	@Override
	protected Pair<CommonBean,ArrayList<CommentBean>> analysis(String response) {
		Pair<CommonBean,ArrayList<CommentBean>> pair = null;
		if (!StringHelper.isEmpty(response)) {
			CommonBean mCommonBean = new CommonBean();
			ArrayList<CommentBean> mListBean = new ArrayList<CommentBean>();
	        mCommonBean = stringToGson(response, new TypeToken<CommonBean>() {}.getType());
			try {
	        	JSONObject jsonData = new JSONObject(response);
	        	String jsonStr = jsonData.getString("data");
	        	mListBean = stringToGson(jsonStr,new TypeToken<ArrayList<CommentBean>>(){}.getType());
	        } catch (JSONException e) {
	           e.printStackTrace();
	        }
			pair = Pair.create(mCommonBean,mListBean);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean,ArrayList<CommentBean>> doInBackground(String... strings) {
		String interfaceType = "/GetFeedcomment?SYSTEM_ORG_ID=D883FD21FB995169";
		// strings[0] is the feed id, and the path and parameter fragment are passed separately.
		String params = "&Feed_id=" + strings[0];
		return getResult(mContext, interfaceType, params);
	}
}
