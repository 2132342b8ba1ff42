/*
 * Fetches one company information record selected by a type string and returns it with the status
 * bean. The type is appended to the GET path, and analysis decodes only the first element of the
 * "data" array into a CompanyIntProtoBean, once the status reports success.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.CompanyIntProtoBean;
import com.zalvebex.dog.utils.StringHelper;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取企业介绍
 */
public class GetIntoProtocalTask extends BaseTask<Pair<CommonBean, CompanyIntProtoBean>> {

	private CommonBean commonBean;
	
	/**
	 * Stays null when ret is false or the array is missing or empty, since get(0) on an empty
	 * array throws a JSONException that is caught.
	 */
	private CompanyIntProtoBean mCompanyIntProtoBean;
	private Context mContext;
	
	public GetIntoProtocalTask(Context context,Callback<Pair<CommonBean, CompanyIntProtoBean>> callback) {
		super(callback);
		this.mContext = context;
	}

	@Override
	protected Pair<CommonBean, CompanyIntProtoBean> analysis(String result) {
		Pair<CommonBean, CompanyIntProtoBean> pair = null;
		if (!StringHelper.isEmpty(result)) {
			commonBean = new CommonBean();
        	commonBean = stringToGson(result, new TypeToken<CommonBean>() {}.getType());
        	
        	try {
				if (commonBean.isRet()) {
					JSONObject jsonDetail = new JSONObject(result);
		        	JSONArray jsonDetailArray = jsonDetail.getJSONArray("data");
		            if(jsonDetailArray != null){
		            	String objStr = jsonDetailArray.get(0).toString();
		            	mCompanyIntProtoBean = stringToGson(objStr, new TypeToken<CompanyIntProtoBean>() {}.getType());
		            }
				} 
        	  } catch (JSONException e) {
				   e.printStackTrace();
        	}
        	pair = Pair.create(commonBean, mCompanyIntProtoBean);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean, CompanyIntProtoBean> doInBackground(String... params) {
		String interfaceType = "/CommanyInfo?SYSTEM_ORG_ID=D883FD21FB995169";
        // params[0] becomes the type query parameter, joined to the path into one string for
        // getResult.
        String param = "&type="+params[0];
		return getResult(mContext, interfaceType + param);
	}
}
