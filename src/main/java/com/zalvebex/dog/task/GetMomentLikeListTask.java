/*
 * Fetches a list of UserBean entries from one of three endpoints chosen by the code given at
 * construction: users who liked a feed by default, or the follow or fans list of a pet. The same
 * decoding applies to all three, pairing the status bean with the "data" array.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取赞的朋友列表接口/获取关注列表接口/获取粉丝列表接口
 */
public class GetMomentLikeListTask extends BaseTask<Pair<CommonBean,ArrayList<UserBean>>> {
	
	private Context mContext;
	/**
	 * Any value other than the follow or fans codes, including null, keeps the feed-like endpoint.
	 */
	private String mCode;

	public GetMomentLikeListTask(Context context,Callback<Pair<CommonBean,ArrayList<UserBean>>> callback,String code) {
		super(callback);
		this.mContext = context;
		this.mCode = code;
	}

	/**
	 * Decodes data regardless of status; a missing data field leaves the empty list created first,
	 * and an empty response returns null.
	 */
	@Override
	protected Pair<CommonBean,ArrayList<UserBean>> analysis(String response) {
		Pair<CommonBean,ArrayList<UserBean>> pair = null;
		if (!StringHelper.isEmpty(response)) {
			CommonBean mCommonBean = new CommonBean();
	        ArrayList<UserBean> mListBean = new ArrayList<UserBean>();
	        mCommonBean = stringToGson(response, new TypeToken<CommonBean>() {}.getType());
			try {
	        	JSONObject jsonData = new JSONObject(response);
	        	String jsonStr = jsonData.getString("data");
	        	mListBean = stringToGson(jsonStr,new TypeToken<ArrayList<UserBean>>(){}.getType());
	        } catch (JSONException e) {
	           e.printStackTrace();
	        }
			
			pair = Pair.create(mCommonBean, mListBean);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean,ArrayList<UserBean>> doInBackground(String... strings) {
		String interfaceType = "/GetFeedLike?SYSTEM_ORG_ID=D883FD21FB995169";
		// strings[0] is a feed id for the like list and a pet id for the other two.
		String params = "&Feed_id=" + strings[0];
		
		if(StatusCode.GET_MY_FOLLOW_LIST_CODE_NUM.equals(mCode)){
			interfaceType = "/getFollow?SYSTEM_ORG_ID=D883FD21FB995169";
			params = "&petId=" + strings[0];
		}else if(StatusCode.GET_MY_FANS_LIST_CODE_NUM.equals(mCode)){
			interfaceType = "/getFans?SYSTEM_ORG_ID=D883FD21FB995169";
			params = "&petId=" + strings[0];
		}
		
		return getResult(mContext, interfaceType, params);
	}
}
