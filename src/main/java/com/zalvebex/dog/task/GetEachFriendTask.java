/*
 * Fetches mutual-follow entries via getResult on the GetEachFollow path and returns the status
 * bean paired with a map of FriendBean entries decoded from the "data" object.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.FriendBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取互相关注的朋友
 */
public class GetEachFriendTask extends BaseTask<Pair<CommonBean, Map<String,FriendBean>>> {

	private CommonBean commonBean;
	private Context mContext;

	/**
	 * Kept as a field, so when ret is false or decoding fails the pair carries whatever an earlier
	 * call on this instance left, null at first.
	 */
	private Map<String,FriendBean> mUserMap;
	
	public GetEachFriendTask(Context context,Callback<Pair<CommonBean, Map<String,FriendBean>>> callback) {
		super(callback);
		this.mContext = context;
	}

	@Override
	protected Pair<CommonBean, Map<String,FriendBean>> analysis(String result) {
		Pair<CommonBean, Map<String,FriendBean>> pair = null;
		if (!StringHelper.isEmpty(result)) {
			commonBean = new CommonBean();
			commonBean = stringToGson(result, new TypeToken<CommonBean>() {}.getType());
        	
        	try {
				// The data object is decoded only when the status bean reports success; the map
				// keys come straight from the JSON object's keys.
				if (commonBean.isRet()) {
					JSONObject jsonDetail = new JSONObject(result);
		        	String jsonDetailArrayString = jsonDetail.getString("data").toString();
		        	mUserMap = stringToGson(jsonDetailArrayString, new TypeToken<Map<String,FriendBean>>() {}.getType());
				}
        	  } catch (JSONException e) {
				   e.printStackTrace();
        	}
        	
        	pair = Pair.create(commonBean,mUserMap);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean, Map<String,FriendBean>> doInBackground(String... params) {
		String interfaceType = "/GetEachFollow?SYSTEM_ORG_ID=D883FD21FB995169";
		return getResult(mContext, interfaceType);
	}
}
