/*
 * Builds a feed request path from the task's code and its two string parameters, then turns a JSON
 * reply into a CommonBean paired with a list of moments. doInBackground picks one of four path
 * forms by comparing mCode with StatusCode constants. A params[1] other than "0" adds the stored
 * "lastcreatetime" as a time value, and the last branch clears that stored value when it does not
 * add it. analysis saves the raw reply under mCode in CommonStore, then builds each
 * MomentDetailBean from its feed_content and attaches its like, attention and comment lists.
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
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取朋友动态的实体类
 */
public class GetMomentTask extends BaseTask<Pair<CommonBean, ArrayList<MomentDetailBean>>> {

	private Context mContext;
	private CommonBean commonBean;
	private ArrayList<MomentDetailBean> mTotalList;
	/**
	 * Chooses the path form in doInBackground and is also the CommonStore key that analysis saves
	 * the raw reply under.
	 */
	private String mCode;

	public GetMomentTask(Context context,
			Callback<Pair<CommonBean, ArrayList<MomentDetailBean>>> callback, String code) {
		super(callback);
		mContext = context;
		mCode = code;
	}

	@Override
	protected Pair<CommonBean, ArrayList<MomentDetailBean>> doInBackground(
			String... params) {
		Pair<CommonBean, ArrayList<MomentDetailBean>> result = null;
		// Read before branching, but only the branches that can add a time value use it; params
		// must hold at least two entries, or params[1] throws in those branches.
		String mLastCreateTime = CommonStore.readString(mContext,
				"lastcreatetime");
		if (StatusCode.FOLLOW_MOMENT_CODE_NUM.equals(mCode)) {
			String url = "/GetAttentionFeed?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
			url += "&pet_id="
					+ CommonStore.readString(mContext, "petid"); // 形参值
			// A params[1] of "0" sends no time; any other value, null included, appends the stored
			// time even when it is empty.
			if (!"0".equals(params[1])) {
				url += "&time=" + mLastCreateTime;
			}
			result = this.getResult(mContext, url);
		} else if (StatusCode.RECOMMAND_MOMENT_CODE_NUM.equals(mCode)) {
			String url = "/GetRecFeedByClass?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址

			url += "&Classification=" + params[0]; // 形参值
			if (!"0".equals(params[1])) {
				url += "&time=" + mLastCreateTime;
			}
			result = this.getResult(mContext, url);
		} else if (StatusCode.GET_TOPIC_DETAIL_CODE_NUM.equals(mCode)) {
			String url = "/GetFeed?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址

			url += "&Feed_id=" + params[0]; // 形参值
			result = this.getResult(mContext, url);
		} else {
			String url = "/GetFeed?SYSTEM_ORG_ID=YOUR_SYSTEM_ORG_ID"; // 地址
			String type = "";
			// A code that is neither home nor classical reaches here with type still empty, so
			// Feed_type is sent with no value.
			if (StatusCode.HOME_MOMENT_CODE_NUM.equals(mCode)) {
				type = "0";
			} else if (StatusCode.CLASSICAL_CODE_NUM.equals(mCode)) {
				type = "1";
			}
			// An empty params[0] leaves out Feed_id; e.g. params {"", "0"} with the home code
			// gives &Feed_type=0 and no time.
			if (StringHelper.isEmpty(params[0])) {
				url += "&Feed_type=" + type;
			} else {
				url += "&Feed_id=" + params[0] + "&Feed_type=" + type; // 形参值
			}

			// Unlike the follow and recommend branches, this one also needs a non-empty stored
			// time; otherwise the stored time is reset to an empty string.
			if (!"0".equals(params[1]) && !StringHelper.isEmpty(mLastCreateTime)) {
				url += "&time=" + mLastCreateTime;
			} else {
				CommonStore.storeString(mContext, "lastcreatetime", "");
			}
			result = this.getResult(mContext, url);
		}

		return result;
	}

	@Override
	protected Pair<CommonBean, ArrayList<MomentDetailBean>> analysis(
			String jsonString) {
		Pair<CommonBean, ArrayList<MomentDetailBean>> result = null;
		if (!StringHelper.isEmpty(jsonString)) {
			// The reply is saved before any parsing, so a reply that later fails to parse still
			// replaces the saved copy.
			CommonStore.storeString(mContext, mCode, jsonString);
			commonBean = new CommonBean();
			commonBean = stringToGson(jsonString,
					new TypeToken<CommonBean>() {
					}.getType());
			mTotalList = new ArrayList<MomentDetailBean>();
			JSONArray jsonDetailArray;
			try {
				jsonDetailArray = new JSONObject(jsonString)
						.getJSONArray("data");

				// A JSONException on any moment, such as a missing commentList, ends the loop;
				// moments already added stay in mTotalList and are still returned.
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
					// surrounding entry; the empty lists made above are replaced by the parsed
					// ones.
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
					// Counts come from the parsed list sizes, so a LikeList of 3 users gives a
					// like count of 3; no attention count is set.
					mMomentBean.setLikeCount(mLikeList.size());
					mMomentBean.setCommentCount(mCommentList.size());
					mTotalList.add(mMomentBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// An empty or null reply skips all of this and returns null; a reply without a data
			// array still returns the pair, with an empty list.
			result = Pair.create(commonBean, mTotalList);
		}
		return result;
	}
}
