/*
 * Shows one category of message as a list, chosen by the string extra "type" on the starting
 * intent. initTitleBar reads that extra into mType and maps it to a title. getData then shows a
 * loading dialog and runs a task with mType; once the result's status bean passes analysis, the
 * returned list goes to a new adapter. The views must be bound in initView before initTitleBar
 * sets the title, and mType must be set before getData runs.
 */
package com.zalvebex.dog.myinfo.message;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.NewReplyLikeTopicAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.NewReplyCommentAttentionBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetNewReplyLikeTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

/**
 * 各种消息
 * @see com.zalvebex.dog.adapter.NewReplyLikeTopicAdapter
 * type取值1-5，对应的标题见initTitleBar
 */
public class NewReplyLikeAttenTopicActivity extends BaseActivity{
	private Context mContext;
	@Bind(R.id.title_name_text)TextView mTitleText;
	@Bind(R.id.common_listview)ListView mListView;
	private String mType;
	private ArrayList<NewReplyCommentAttentionBean> mList;
	private NewReplyLikeTopicAdapter mNewReplyAdapter;
	@Override
	protected void initView() {
		mContext=this;
		setContentView(R.layout.activity_common_listview);
		ButterKnife.bind(this);
	}

	@Override
	protected void initTitleBar() {
		// An unknown or missing type leaves the title empty rather than failing. The same value is
		// later passed both to the fetch task and to the adapter.
		mType=getIntent().getStringExtra("type");
		String titleName="";
		if(StatusCode.NEW_REPLY_CODE_NUM.equals(mType)){
			titleName=getString(R.string.new_reply);
		}else if(StatusCode.NEW_LIKE_CODE_NUM.equals(mType)){
			titleName=getString(R.string.new_like);
		}else if(StatusCode.NEW_ATTENTION_TOPIC_NUM.equals(mType)){
			titleName=getString(R.string.new_attend_topic);
		}else if(StatusCode.NEW_FOLLOW_TOPIC_NUM.equals(mType)){
			titleName=getString(R.string.new_follow_topic);
		}else if(StatusCode.SYSTEM_MESSAGE_NUM.equals(mType)){
		titleName=getString(R.string.system_message);
		}
		mTitleText.setText(titleName);
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void viewSetClickListener() {
		
	}

	@Override
	protected void getData() {
	  mList=new ArrayList<NewReplyCommentAttentionBean>();
	  MyDialog.onCreateDialog(mContext,getString(R.string.loading));
	  new GetNewReplyLikeTask(mContext, new Callback<Pair<CommonBean,ArrayList<NewReplyCommentAttentionBean>>>() {
		
		@Override
		public void onFinish(final Pair<CommonBean, ArrayList<NewReplyCommentAttentionBean>> result) {
			// The dialog is dismissed before the null check, so a null result still closes it. In
			// that case no adapter is created and the list stays empty.
			MyDialog.onfinishDialog();
			if(result!=null){
				UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
					
					@Override
					public void onSuccessAnalys() {
						mList=result.second;
						initAdapter();
					}
				});
			}
		}
	}).execute(mType);
	}
	
	
	private void initAdapter(){
	    mNewReplyAdapter=new NewReplyLikeTopicAdapter(mContext, mType);
		mNewReplyAdapter.setView(mList, mListView);
		mNewReplyAdapter.notifyDataSetChanged();
	}

}
