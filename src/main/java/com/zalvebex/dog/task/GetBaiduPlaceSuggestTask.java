/*
 * Looks up nearby places for a coordinate through Baidu's geocoder web API and returns the pois
 * array decoded into BaiduAddressBean objects.
 */
package com.zalvebex.dog.task;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.BaiduAddressBean;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPlaceSuggestTask extends BaseTask<ArrayList<BaiduAddressBean>> {

	/**
	 * Result list, starting empty; it is returned as is when the status is not success or parsing
	 * fails, so a caller can get an empty list instead of null.
	 */
	private ArrayList<BaiduAddressBean> placeList = new ArrayList<BaiduAddressBean>();
	
	public GetBaiduPlaceSuggestTask(Callback<ArrayList<BaiduAddressBean>> callback) {
		super(callback);
	}

	/**
	 * A null return means only that the response text was empty; any non-empty response yields a
	 * list.
	 */
	@Override
	protected ArrayList<BaiduAddressBean> analysis(String result) {
        if (!StringHelper.isEmpty(result)){
        	try {
        		JSONObject jsonObj = new JSONObject(result);
        		int status = jsonObj.getInt("status");
                if(status == StatusCode.BAIDU_SUCCESS_STATUS){
                	JSONObject mResult = jsonObj.getJSONObject("result");
                    String resultString = mResult.toString();
                    JSONObject submitobj = new JSONObject(resultString);
                	String placeString = submitobj.getJSONArray("pois").toString(); 
                	if(!StringHelper.isEmpty(placeString)){
                		placeList = stringToGson(placeString,new TypeToken<ArrayList<BaiduAddressBean>>(){}.getType());
                	}
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
            return placeList;
        }
        return null;
	}

	@Override
	protected ArrayList<BaiduAddressBean> doInBackground(String... params) {
		// params[0] is the location, inserted straight into the query, and pois=1 requests
		// surrounding points of interest; this request goes through getBaiduResult rather than
		// getResult or postResult.
		String url = "http://api.map.baidu.com/geocoder/v2/?output=json&pois=1&location=" + params[0]
				+ "&ak=YOUR_BAIDU_AK";
		return getBaiduResult(url);
	}

}
