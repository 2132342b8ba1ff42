/*
 * Requests the moments posted for the pet given in params[0] from the GetFeedByUser path. The JSON
 * reply is parsed the same way as in GetMomentTask: each data entry's feed_content becomes a
 * MomentDetailBean, which gets its like, attention and comment lists and counts. Paging uses its
 * own stored "userlastcreatetime", kept apart from the main feed's time, and the raw reply is
 * saved under the key "0029".
 */
package com.zalvebex.dog.task;

import android.content.Context;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主题或者标签的实体类
 */
public class GetUseTopicTask extends
		BaseTask<Pair<CommonBean, ArrayList<MomentDetailBean>>> {

	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<MomentDetailBean> mTotalList;

	public GetUseTopicTask(Context context,
			Callback<Pair<CommonBean, ArrayList<MomentDetailBean>>> callback) {
		super(callback);
		mContext = context;
	}

	@Override
	protected Pair<CommonBean, ArrayList<MomentDetailBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<MomentDetailBean>> result = null;
		// Read before the check below; params must hold at least two entries.
		String mLastCreateTime = CommonStore.readString(mContext,
				"userlastcreatetime");
		String url = "/GetFeedByUser?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
		url += "&pet_id=" + params[0]; // 形参值
		// A time is added only when params[1] is not "0" and a time is stored; e.g. params {"12",
		// "1"} with a stored value gives &pet_id=12 followed by &time and that value. Otherwise
		// the stored time is reset to an empty string, so later requests send no time until a
		// value is stored again.
		if (!"0".equals(params[1]) && !StringHelper.isEmpty(mLastCreateTime)) {
			url += "&time=" + mLastCreateTime;
		} else {
			CommonStore.storeString(mContext, "userlastcreatetime", "");
		}
		result = this.getResult(mContext, url);

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<MomentDetailBean>> analysis(
			String jsonString) {
		Pair<CommonBean, ArrayList<MomentDetailBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			// Saved before parsing, so a reply that fails later still replaces the saved copy.
			CommonStore.storeString(mContext, "0029",
					jsonString);
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			mTotalList = new ArrayList<MomentDetailBean>();
			JSONArray jsonDetailArray;
			try {
				jsonDetailArray = new JSONObject(jsonString)
						.getJSONArray("data");
				
				// An exception on any element ends the loop; moments already parsed stay in the
				// returned list.
				for (int i = 0; i < jsonDetailArray.length(); i++) {
					ArrayList<CommentBean> mCommentList = new ArrayList<CommentBean>();
					ArrayList<UserBean> mLikeList = new ArrayList<UserBean>();
					ArrayList<UserBean> mAttentionList = new ArrayList<UserBean>();

					JSONObject jsonDetail = new JSONObject(jsonDetailArray.get(
							i).toString()); // 此处为动态的json字符串
					String commentString = jsonDetail.getJSONArray("commentList") // 动态的评论的JSONArray转换成的String
							.toString();
					String likeString = jsonDetail.getJSONArray("LikeList") // 点赞list的JSONarray转换成的String
							.toString();
					String attentionString = jsonDetail
							.getJSONArray("AttentionList").toString(); // 关注的人的list
																		// 的jsonarray转换成的String
					String momentObjectString = jsonDetail
							.getString("feed_content");
					// feed_content holds a JSON string of its own, parsed separately from the
					// surrounding entry.
					MomentDetailBean mMomentBean = stringToGson(
							momentObjectString, // 通过feed_content的值得到动态数据
							new TypeToken<MomentDetailBean>() {
							}.getType());

					mLikeList = stringToGson(likeString, // 点赞list的gson
							new TypeToken<ArrayList<UserBean>>() {
							}.getType());
					mAttentionList = stringToGson(attentionString, // 关注的人list的gson
							new TypeToken<ArrayList<UserBean>>() {
							}.getType());
					mCommentList = stringToGson(commentString, // 评论list的gson
							new TypeToken<ArrayList<CommentBean>>() {
							}.getType());

					mMomentBean.setmLikeList(mLikeList);
					mMomentBean.setmAttentionList(mAttentionList);
					mMomentBean.setmCommentList(mCommentList);
					// Counts follow the list sizes, so two comments give a comment count of 2.
					mMomentBean.setLikeCount(mLikeList.size());
					mMomentBean.setCommentCount(mCommentList.size());
					mTotalList.add(mMomentBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = Pair.create(commonBean, mTotalList);
		}
		return result;
	}
}
