/*
 * Sends one of many POST requests through postResult, chosen by a code string, and decodes the
 * reply into a CommonBean. The code given at construction selects the endpoint path and which
 * positional strings the request reads. doInBackground builds a query fragment from those strings,
 * and analysis turns a response string into the result bean. Free-text fields go through encode,
 * while ids, dates and flags are appended as given.
 */
package com.zalvebex.dog.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

/**
 * 按编号调用对应的通用接口
 */
public class CommonOrderTask extends BaseTask<CommonBean> {
    /**
     * Selects the endpoint in doInBackground by comparison with StatusCode constants, so a value
     * matching none of them yields an empty path and empty parameters.
     */
    private String commonNum;
    private Context mContext;

    public CommonOrderTask(Context context,Callback<CommonBean> callback, String commonNum) {
        super(callback);
        this.commonNum = commonNum;
        this.mContext = context;
    }

    /**
     * Returns null for an empty response, otherwise the whole JSON body decoded as a CommonBean.
     */
    @Override
    protected CommonBean analysis(String response) {
        CommonBean mOrderResultBean = null;
        if (!StringHelper.isEmpty(response)) {
            mOrderResultBean = stringToGson(response, new TypeToken<CommonBean>() {
            }.getType());
        }
        return mOrderResultBean;
    }

    /**
     * Each branch fixes how many positional strings are required, and too few raises
     * ArrayIndexOutOfBoundsException; for instance the pet creation branch reads indexes 0 through
     * 6.
     */
    @Override
    protected CommonBean doInBackground(String... strings) {
    	String interfaceType = "";
    	String params = "";
    	
    	if(StatusCode.GET_VERIFICATION_CODE_NUM.equals(commonNum)){
    		interfaceType = "/verificationCode?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&mobile=" + strings[0];
    	}else if(StatusCode.COMMIT_CREATE_PET_CODE_NUM.equals(commonNum)){
    		interfaceType = "/createPet?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Positions are photo, name, birthday, arrival time, city, variety and sex; only name
    		// and city are encoded, and default is always sent as true.
    		params = "&photo=" + strings[0] + "&name=" + encode(strings[1]) + "&birthday=" + strings[2] + "&arriveTime=" + strings[3] 
    				+ "&city=" + encode(strings[4]) + "&varieties=" + strings[5] + "&sex=" + strings[6]+"&default="+true;
    	}else if(StatusCode.COMMIT_MODIFY_PET_CODE_NUM.equals(commonNum)){
    		interfaceType = "/changPet?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&photo=" + strings[0] + "&name=" + encode(strings[1]) + "&birthday=" + strings[2] + "&arriveTime=" + strings[3] 
    				+ "&city=" + encode(strings[4]) + "&varieties=" + strings[5] + "&sex=" + strings[6]+"&default="+true;
    	}else if(StatusCode.PULISH_MOMENT_NUM.equals(commonNum)){
    		interfaceType = "/releaseFeed?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Five positions: image list, text, address, inherited text and inherited id; the
    		// image list and id are sent unencoded.
    		params = "&imgList=" + strings[0] + "&text=" + encode(strings[1]) + "&adress=" + encode(strings[2])
    				+ "&inheritText=" + encode(strings[3]) + "&inheritId=" + strings[4];
    	}else if(StatusCode.ADD_LIKE_NUM.equals(commonNum)){
    		interfaceType = "/AddFeedLike?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if(StatusCode.CANCEL_LIKE_NUM.equals(commonNum)){
    		interfaceType = "/DeleteFeedLike?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if(StatusCode.ADD_ATTENTION_NUM.equals(commonNum)){
    		interfaceType = "/AddFeedAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if(StatusCode.CANCEL_ATTENTION_NUM.equals(commonNum)){
    		interfaceType = "/DeleteFeedAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if(StatusCode.PUBLISH_COMMENT_NUM.equals(commonNum)){
    		interfaceType = "/AddFeedcomment?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Three positions: feed id, pet id and comment content, with only the content encoded.
    		params = "&Feed_id=" + strings[0] + "&Pet_id=" + strings[1] + "&Content=" + encode(strings[2]);
    	}else if(StatusCode.ADD_FOLLOW_USER_CODE_NUM.equals(commonNum)){
    		interfaceType = "/addFollow?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&bePetId=" + strings[0];
    	}else if(StatusCode.DELETE_FOLLOW_USER_CODE_NUM.equals(commonNum)){
    		interfaceType = "/CancelAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&bePetId=" + strings[0];
    	}else if(StatusCode.SWITCH_DEFAULT_ROLE_CODE_NUM.equals(commonNum)){
    		interfaceType = "/changRole?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&PetId=" + strings[0];
    	}else if(StatusCode.USER_FEED_BACK_CODE_NUM.equals(commonNum)){
    		interfaceType = "/setFeedBack?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&type=" + strings[0] + "&content=" + encode(strings[1]);
    	}else if(StatusCode.BIND_GETUI_NUM.equals(commonNum)){
    		interfaceType = "/updateCid?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Cid=" + strings[0];
    	}else if(StatusCode.DELETE_MY_COMMENT_NUM.equals(commonNum)){
    		interfaceType = "/DeleteFeedcomment?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Two positions, feed id and Time, both appended unencoded.
    		params = "&Feed_id=" + strings[0]+"&Time="+strings[1];
    	}
        // Path and parameter fragment are passed separately; the path already holds the first
        // query parameter, so each fragment starts with an ampersand.
        return postResult(mContext, interfaceType, params);
    }
}
