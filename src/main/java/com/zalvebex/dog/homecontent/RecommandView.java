/*
 * Shows a list of recommendations inside a separately inflated layout that callers get from
 * getRecommandView, because that layout is never added to this LinearLayout. Loading starts in the
 * constructor. Offline, it parses cached JSON stored under key "0028" synchronously. Online, it
 * runs GetRecommandMomentTask and takes the list only when analysisBean calls back
 * onSuccessAnalys. Either path replaces mRecomList and then installs a fresh RecomAdapter, which
 * reads that field on every call. Tapping a row opens RecommandActivity with the item's id and
 * title as string extras.
 */
package com.zalvebex.dog.homecontent;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.RecommandMomentBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetRecommandMomentTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.FixedRateImageView;
import com.zalvebex.dog.widget.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommandView extends LinearLayout implements AdapterView.OnItemClickListener {
	Gson			gson	= new Gson();
	private Context							mContext;
	private View							recommandView;
	private ListView						mListView;
	private RecomAdapter					mRecAdapter;
	/**
	 * Replaced as a whole after each load, and each replacement is followed by setViewAdapter, so
	 * the list view shows the new rows.
	 */
	private ArrayList<RecommandMomentBean>	mRecomList;
	private ViewGroup mViewGroup;

	public RecommandView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public View getRecommandView() {
		return this.recommandView;
	}

	private void initView() {
		mRecomList = new ArrayList<>();
		// Inflated with no parent, so it is not attached to this LinearLayout; getRecommandView
		// hands it out.
		recommandView = LayoutInflater.from(mContext).inflate(R.layout.activity_recommand_view, null);
		mListView = (ListView) recommandView.findViewById(R.id.common_listview);
		mListView.setDividerHeight(8);
		getRecommandInfo();
	}

	private void getRecommandInfo() {
		if (!CommonUtil.internetIsConnect(mContext)) {
			mRecomList.clear();// 首先清空之前的数据
			// show cache data
			String cacheData = CommonStore.readString(mContext, "0028");
			Log.d("cache", cacheData);
			jsonToBean(cacheData);
			MyDialog.onfinishDialog();
		} else {
			new GetRecommandMomentTask(mContext,
					new Callback<Pair<CommonBean, ArrayList<RecommandMomentBean>>>() {
						@Override
						public void onFinish(final Pair<CommonBean, ArrayList<RecommandMomentBean>> t) {
							// A null result leaves the list empty and sets no adapter.
							if (t != null) {
								UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
									@Override
									public void onSuccessAnalys() {
										mRecomList = t.second;
										setViewAdapter();
									}
								});
							}
						}
					}).execute();
		}
	}

	/**
	 * A new adapter is built on each load instead of notifying the old one; this works because
	 * RecomAdapter keeps no copy of the data and reads mRecomList directly.
	 */
	private void setViewAdapter() {
		mRecAdapter = new RecomAdapter();
		mListView.setAdapter(mRecAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	UtilOperation.toNewActivityWithTwoStringExtra(mContext, RecommandActivity.class,
    			"recommandid", String.valueOf(mRecomList.get(position).get_id()),
    			"recomName", String.valueOf(mRecomList.get(position).getTitle()));
	}
	
	/** 字符串转变成Gson类型对象 ,type表示泛型转换的Class，一般为Object类型 */
	public <T> T stringToGson(String result, Type type) {
		// Any exception from Gson is printed and swallowed, so malformed input gives null instead
		// of throwing, and callers must check for null.
		T jsonBean = null;
		try {
			
			jsonBean = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonBean;

	}
	
	/**
	 * GSON解析缓存数据到推荐列表
	 */
	private void jsonToBean(String jsonData) {

		CommonBean mCommonBean = new CommonBean();
		ArrayList<RecommandMomentBean> mListBean = new ArrayList<>();

		// 解析结构
		mCommonBean = stringToGson(jsonData, new TypeToken<CommonBean>() {
		}.getType());
		// 解析data数据
		try {
			// The cached text is parsed a second time with org.json only to pull out the "data"
			// member as text, e.g. {"data":[{...}]} gives "[{...}]", which Gson then reads as the
			// item list; a JSON error leaves mListBean as the empty list made above.
			String _jsondata = new JSONObject(jsonData).getString("data");
			mListBean = stringToGson(_jsondata, new TypeToken<ArrayList<RecommandMomentBean>>() {
			}.getType());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A null from stringToGson becomes an empty list, so getCount returns 0 instead of
		// failing.
		mRecomList = mListBean == null ? new ArrayList<RecommandMomentBean>() : mListBean;
		setViewAdapter();

	}
	
	
	class RecomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRecomList.size();
		}

		@Override
		public Object getItem(int position) {
			return mRecomList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows reuse the holder stored in their tag; only new rows are inflated and
			// bound.
			if (convertView == null) {
				// Passing parent with attachToRoot false applies the row's layout params without
				// adding the row; the ListView adds it itself.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommand_type_item, parent,
						false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.adapterRecommandTitleText.setText(mRecomList.get(position).getTitle());
			
			UrlImageViewHelper.setUrlDrawable(viewHolder.adapterRecommandImg,
					mRecomList.get(position).getBackgroundimg());
			return convertView;
		}

		class ViewHolder {
			@Bind(R.id.adapter_recommand_img) FixedRateImageView	adapterRecommandImg;
			@Bind(R.id.adapter_recommand_title_text) TextView			adapterRecommandTitleText;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

}
