/*
 * Feeds a pull-to-refresh grid with one photo tile per moment of a pet. getData loads a page
 * either through GetUseTopicTask, which receives this adapter and the pet id, or, when offline,
 * from a cached JSON string that jsonToBean turns into MomentDetailBean objects and publishes as
 * the inherited mList. getView draws each tile from the moment's image URL and stores the create
 * time of the last row once it is drawn. onItemClick opens the moment detail screen with the
 * clicked bean.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.task.GetUseTopicTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.FixedSuareRateImageView;
import com.zalvebex.dog.widget.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 用户话题相册适配器
 */
public class UserTopicPhotoAdapter extends GridViewPullToRefreshMoreAdapter<MomentDetailBean>{
	private Context mContext;
	/**
	 * Replaced by a new list on every jsonToBean call and then published as mList, so the grid
	 * shows only the latest parse, not an accumulation.
	 */
	private ArrayList<MomentDetailBean> mTotalList = new ArrayList<MomentDetailBean>();
	/**
	 * Shared by stringToGson for every conversion.
	 */
	Gson gson = new Gson();
	private String mPetId;
	
	/**
	 * pet_id is sent with every network page request.
	 */
	public UserTopicPhotoAdapter(Context context,String pet_id) {
		super(context);
		mContext = context;
		mPetId = pet_id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast below relies on the base class's bindView having tagged the view with the
		// object returned by createViewHolder.
		View view = bindView(convertView, parent);
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		UrlImageViewHelper.setUrlDrawable(viewHolder.adapterPhotoImg,get(position).getImgList());
		
		// Only the final position writes, e.g. position 19 when getCount() is 20, and each redraw
		// of that row writes the value again.
		if(position == getCount()-1){
			CommonStore.storeString(mContext, "userlastcreatetime", get(position).getCreate_time());
		}
		return view;
	}
	
	/** 
	 * 调用getCount()，结果不返回
	 */
	public void getSize() {
		getCount();
	}
	
	protected int getResource() {
		return R.layout.adapter_medal_item;
	}
	
	protected Object createViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		// An id of -1 is ignored; any other id is used directly as the list index, so ids must
		// match positions in the data.
		int index = (int) id;
		if(id != -1){
			UtilOperation.toNewActivityWithSerialBeanResult(mContext , MomentDetailActivity.class, "momentbean", get(index));
		}

	}
	static class ViewHolder {
		@Bind(R.id.adapter_photo_img)
		FixedSuareRateImageView adapterPhotoImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
	}
	
	@Override
	protected void getData(int page) {
		// Offline: the list is rebuilt from the string cached under key "0029", and the loading
		// dialog is closed here.
		if (!CommonUtil.internetIsConnect(mContext)) {
			mTotalList.clear();
			String returnJsonStr = CommonStore.readString(mContext, "0029");
			Log.d("cache", returnJsonStr);
			jsonToBean(returnJsonStr);
			MyDialog.onfinishDialog();
		} else {			
			// The pet id and the page number are passed to the task as strings.
			new GetUseTopicTask(mContext,this).execute(mPetId, String.valueOf(page));
		}
	}
	
	/** 
	 * 将josn串组合为Bean
	 */
	private void jsonToBean(String returnJsonStr){
		CommonBean commonBean = new CommonBean();
		commonBean = stringToGson(returnJsonStr,new TypeToken<CommonBean>() {}.getType());
		mTotalList = new ArrayList<MomentDetailBean>();
		try {
			// Each element of data must carry commentList, LikeList and AttentionList arrays and a
			// feed_content string; a missing key throws JSONException, caught below, which leaves
			// mList as it was and drops the moments parsed so far.
			JSONObject jsonObj = new JSONObject(returnJsonStr);
			JSONArray jsonDetailArray = jsonObj.getJSONArray("data");
			for(int i= 0;i<jsonDetailArray.length();i++){
				ArrayList<UserBean> mLikeList= new ArrayList<UserBean>();
				ArrayList<UserBean> mAttentionList= new ArrayList<UserBean>();
				ArrayList<CommentBean> mCommentList= new ArrayList<CommentBean>();;
				JSONObject jsonDetail = new JSONObject(jsonDetailArray.get(i)
						.toString());
				String commentString = null,likeString = null,attentionString = null,momentObjectString;
				
				//评论列表
				JSONArray jsonCommentList = jsonDetail.getJSONArray("commentList");
				commentString = jsonCommentList.toString();
				//点赞列表
				JSONArray jsonlikeList = jsonDetail.getJSONArray("LikeList");
				likeString = jsonlikeList.toString();
				//关注列表
				JSONArray jsonlAttentionList = jsonDetail.getJSONArray("AttentionList");
				attentionString = jsonlAttentionList.toString();
				
				//其他数据列表
				momentObjectString = jsonDetail.getString("feed_content");
				// feed_content holds the moment itself as a JSON string, parsed by Gson rather
				// than org.json.
				MomentDetailBean mMomentBean = stringToGson(momentObjectString,new TypeToken<MomentDetailBean>() {}.getType());
				
				mLikeList= stringToGson(likeString,new TypeToken<ArrayList<UserBean>>() {}.getType());
				mAttentionList= stringToGson(attentionString,new TypeToken<ArrayList<UserBean>>() {}.getType());
				mCommentList= stringToGson(commentString,new TypeToken<ArrayList<CommentBean>>() {}.getType());
				
				mMomentBean.setmLikeList(mLikeList);
				mMomentBean.setmAttentionList(mAttentionList);
				mMomentBean.setmCommentList(mCommentList);
				
				// Counts come from the list sizes, e.g. three entries in LikeList give a like
				// count of 3. If Gson failed, stringToGson returned null and size() throws
				// NullPointerException, which the catch also absorbs.
				mMomentBean.setLikeCount(mLikeList.size());
				mMomentBean.setCommentCount(mCommentList.size());
				
				mTotalList.add(mMomentBean);
			}
			// Published only after every element parsed, so a partial parse never reaches the
			// grid.
			mList = mTotalList;	
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	//Json-Gson的转化，解析失败则为null
	public <T> T stringToGson(String str,Type type){
		T t = null;
		try {
			t = gson.fromJson(str,type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
    }
}
