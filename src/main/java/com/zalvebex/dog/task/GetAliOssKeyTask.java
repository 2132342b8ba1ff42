/*
 * Fetches an upload token with a parameterless POST to the uploadToken path and returns the reply
 * as a pair of status bean and AliOssKeyBean.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.AliOssKeyBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.utils.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阿里云OSS服务图片上传密钥
 */
public class GetAliOssKeyTask extends BaseTask<Pair<CommonBean, AliOssKeyBean>> {
    private Context mContext;

    public GetAliOssKeyTask(Context context,Callback<Pair<CommonBean, AliOssKeyBean>> callback) {
        super(callback);
        this.mContext = context;
    }

    /**
     * Decodes the full body into CommonBean, then the text under "data" into AliOssKeyBean. If
     * "data" is missing, the pair still carries the blank AliOssKeyBean created first, and an
     * empty response gives null rather than a pair.
     */
    @Override
    protected Pair<CommonBean, AliOssKeyBean> analysis(String response) {
    	Pair<CommonBean, AliOssKeyBean> pair = null;
        if (!StringHelper.isEmpty(response)) {
        	AliOssKeyBean mAliOssKeyBean = new AliOssKeyBean();
        	CommonBean mCommonBean = new CommonBean();
        	mCommonBean = stringToGson(response, new TypeToken<CommonBean>() {}.getType());
        	
        	try {
	        	JSONObject jsonDetail = new JSONObject(response);
	        	String jsonDetailArrayString = jsonDetail.getString("data");
	        	mAliOssKeyBean = stringToGson(jsonDetailArrayString, new TypeToken<AliOssKeyBean>() {}.getType());
        	  } catch (JSONException e) {
				   e.printStackTrace();
        	}
        	pair = Pair.create(mCommonBean, mAliOssKeyBean);
        }
        return pair;
    }

    @Override
    protected Pair<CommonBean, AliOssKeyBean> doInBackground(String... strings) {
    	String interfaceType = "/uploadToken?SYSTEM_ORG_ID=D883FD21FB995169";
        // postResult is called without a parameter string, so only the path is sent.
        return postResult(mContext, interfaceType);
    }
}
