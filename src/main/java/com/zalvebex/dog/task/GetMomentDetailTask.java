/*
 * Loads one feed's detail by id and assembles a MomentDetailBean from several parts of the reply.
 * The "data" object carries the feed itself as feed_content plus separate comment, like and
 * attention arrays. Each part is decoded with Gson and attached to the bean, and the like and
 * comment counts are recomputed from the list sizes.
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取朋友圈信息详情
 */
public class GetMomentDetailTask extends BaseTask<Pair<CommonBean, MomentDetailBean>> {

	private CommonBean commonBean;
	private MomentDetailBean mDetailBean;
	
	private Context mContext;
	
	public GetMomentDetailTask(Context context,Callback<Pair<CommonBean, MomentDetailBean>> callback) {
		super(callback);
		this.mContext = context;
	}

	/**
	 * All three arrays are read before feed_content is decoded, so a missing array or data object
	 * leaves mDetailBean at its previous value, null at first, while the status bean is still
	 * returned.
	 */
	@Override
	protected Pair<CommonBean, MomentDetailBean> analysis(String result) {
		Pair<CommonBean, MomentDetailBean> pair = null;
		if (!StringHelper.isEmpty(result)) {
			commonBean = new CommonBean();
        	commonBean = stringToGson(result, new TypeToken<CommonBean>() {}.getType());
        	
        	try {
	        	JSONObject jsonDetail = new JSONObject(result);
	        	JSONObject mData = jsonDetail.getJSONObject("data");
	        	// Key spelling differs: commentList starts lowercase while LikeList and
	        	// AttentionList are capitalised.
	        	String commentJsonArray = mData.getJSONArray("commentList").toString();
	        	String likeJsonArray = mData.getJSONArray("LikeList").toString();
	        	String attentionJsonArray = mData.getJSONArray("AttentionList").toString();
	        	
                String momentObjectString = mData.getString("feed_content");
                mDetailBean = stringToGson(momentObjectString, new TypeToken<MomentDetailBean>() {}.getType());
                
                ArrayList<UserBean> mLikeList = stringToGson(likeJsonArray,new TypeToken<ArrayList<UserBean>>() {}.getType());
                ArrayList<UserBean> mAttentionList = stringToGson(attentionJsonArray,new TypeToken<ArrayList<UserBean>>() {}.getType());
                ArrayList<CommentBean> mCommentList = stringToGson(commentJsonArray,new TypeToken<ArrayList<CommentBean>>() {}.getType());
                
                mDetailBean.setmLikeList(mLikeList);
                mDetailBean.setmAttentionList(mAttentionList);
                mDetailBean.setmCommentList(mCommentList);
                
                // Counts come from the decoded lists, for example three likes and five comments
                // give likeCount 3 and commentCount 5; no attention count is set here.
                mDetailBean.setLikeCount(mLikeList.size());
                mDetailBean.setCommentCount(mCommentList.size());
	        } catch (JSONException e) {
	           e.printStackTrace();
	        }
	        
			pair = Pair.create(commonBean, mDetailBean);
		}
		return pair;
	}

	@Override
	protected Pair<CommonBean, MomentDetailBean> doInBackground(String... params) {
		String interfaceType = "/GetFeed?SYSTEM_ORG_ID=D883FD21FB995169";
		String param = "&Feed_id=" + params[0];
		return getResult(mContext, interfaceType + param);
	}
}
