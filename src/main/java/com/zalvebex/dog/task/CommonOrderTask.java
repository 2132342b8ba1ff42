package com.zalvebex.dog.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.utils.StringHelper;

/**
 * 按编号调用对应的通用接口
 */
public class CommonOrderTask extends BaseTask<CommonBean> {
    /**
     * Selects the endpoint and how the strings passed to execute are mapped to parameters.
     */
    private String commonNum;
    private Context mContext;

    public CommonOrderTask(Context context,Callback<CommonBean> callback, String commonNum) {
        super(callback);
        this.commonNum = commonNum;
        this.mContext = context;
    }

    @Override
    protected CommonBean analysis(String response) {
        // Stays null when the response is empty.
        CommonBean mOrderResultBean = null;
        if (!StringHelper.isEmpty(response)) {
            mOrderResultBean = stringToGson(response, new TypeToken<CommonBean>() {
            }.getType());
        }
        return mOrderResultBean;
    }

    @Override
    protected CommonBean doInBackground(String... strings) {
    	// An unrecognised commonNum leaves both empty, so postResult is called with no endpoint
    	// and no parameters.
    	String interfaceType = "";
    	String params = "";
    	
    	// Each branch reads a fixed number of strings in a fixed order. Passing fewer throws
    	// ArrayIndexOutOfBoundsException.
    	if("0001".equals(commonNum)){
    		interfaceType = "/verificationCode?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Parameters begin with "&" because every interfaceType already opens its query with
    		// "?".
    		params = "&mobile=" + strings[0];
    	}else if("0002".equals(commonNum)){
    		interfaceType = "/createPet?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Seven values, in order: photo, name, birthday, arriveTime, city, varieties, sex.
    		// "0021" below uses the same layout.
    		params = "&photo=" + strings[0] + "&name=" + encode(strings[1]) + "&birthday=" + strings[2] + "&arriveTime=" + strings[3] 
    				+ "&city=" + encode(strings[4]) + "&varieties=" + strings[5] + "&sex=" + strings[6]+"&default="+true;
    	}else if("0021".equals(commonNum)){
    		interfaceType = "/changPet?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&photo=" + strings[0] + "&name=" + encode(strings[1]) + "&birthday=" + strings[2] + "&arriveTime=" + strings[3] 
    				+ "&city=" + encode(strings[4]) + "&varieties=" + strings[5] + "&sex=" + strings[6]+"&default="+true;
    	}else if("0005".equals(commonNum)){
    		interfaceType = "/releaseFeed?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Five values: imgList, text, adress, inheritText, inheritId.
    		params = "&imgList=" + strings[0] + "&text=" + encode(strings[1]) + "&adress=" + encode(strings[2])
    				+ "&inheritText=" + encode(strings[3]) + "&inheritId=" + strings[4];
    	}else if("0009".equals(commonNum)){
    		interfaceType = "/AddFeedLike?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if("0010".equals(commonNum)){
    		interfaceType = "/DeleteFeedLike?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if("0011".equals(commonNum)){
    		interfaceType = "/AddFeedAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if("0012".equals(commonNum)){
    		interfaceType = "/DeleteFeedAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0];
    	}else if("0013".equals(commonNum)){
    		interfaceType = "/AddFeedcomment?SYSTEM_ORG_ID=D883FD21FB995169";
    		// Three values: feed id, pet id and comment content.
    		params = "&Feed_id=" + strings[0] + "&Pet_id=" + strings[1] + "&Content=" + encode(strings[2]);
    	}else if("0015".equals(commonNum)){
    		interfaceType = "/addFollow?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&bePetId=" + strings[0];
    	}else if("0016".equals(commonNum)){
    		interfaceType = "/CancelAttention?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&bePetId=" + strings[0];
    	}else if("0022".equals(commonNum)){
    		interfaceType = "/changRole?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&PetId=" + strings[0];
    	}else if("0023".equals(commonNum)){
    		interfaceType = "/setFeedBack?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&type=" + strings[0] + "&content=" + encode(strings[1]);
    	}else if("0025".equals(commonNum)){
    		interfaceType = "/updateCid?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Cid=" + strings[0];
    	}else if("0026".equals(commonNum)){
    		interfaceType = "/DeleteFeedcomment?SYSTEM_ORG_ID=D883FD21FB995169";
    		params = "&Feed_id=" + strings[0]+"&Time="+strings[1];
    	}
        return postResult(mContext, interfaceType, params);
    }
}
