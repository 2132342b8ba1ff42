/*
 * Lets the user pick a feedback option from an expandable list and submit it. getData wires an
 * adapter whose selection callback stores the chosen content and type. The commit button checks
 * that the content is non-empty and, if so, sends type and content through a task tagged with the
 * user-feedback code. Once the returned bean passes analysis, it shows a success toast and closes
 * the screen.
 */
package com.zalvebex.dog.myinfo.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.FeedBackAdviceAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.MyExpandableListView;

/**
 *选择意见反馈
 *
 */
public class AdviseFeedBackActivity extends BaseActivity {
	@Bind(R.id.title_name_text)TextView mTitleText;
	@Bind(R.id.feedback_expandlist)MyExpandableListView feedbackExpandlist;
	private Context mContext;
	private FeedBackAdviceAdapter mAdapter;
	private String mType;
	private String mContent;

	@Override
	protected void initView() {
		mContext=this;
		setContentView(R.layout.activity_advice_feedback);
		ButterKnife.bind(this);
	}

	@Override
	protected void initTitleBar() {
		mTitleText.setText(R.string.advice_feedback);
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void viewSetClickListener() {
		
	}

	@Override
	protected void getData() {
		mAdapter=new FeedBackAdviceAdapter(mContext,feedbackExpandlist);
		mAdapter.setSelectCategoryListener(new FeedBackAdviceAdapter.OnSelectCategoryListener() {
			
			@Override
			public void onSelect(String content,String type) {
				mContent=content;
				mType=type;
			}
		});
	}
	@Override
	@OnClick(R.id.commit_confirm_btn)
	public void onClick(View view) {
		// If nothing has been selected yet, or setContentNull has cleared the selection, mContent
		// is null or empty. The error toast is then shown and no request is made.
		if(StringHelper.isEmpty(mContent)){
			ToastUtil.makeShortText(mContext, getString(R.string.feedback_null_error));
		}else{
		  commitFeedBack();
		}
	}
	
	private void commitFeedBack(){
		new CommonOrderTask(mContext, new Callback<CommonBean>(){
	
			@Override
			public void onFinish(final CommonBean commonBean) {
				UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
					
					@Override
					public void onSuccessAnalys() {
						ToastUtil.makeShortText(mContext, getString(R.string.commit_feed_back_success));
						finish();
					}
				});
			}}, StatusCode.USER_FEED_BACK_CODE_NUM).execute(mType,mContent);
	}
	
	/**
	 * Resets both selection fields, so a later commit is refused until a new option is picked.
	 */
	public void setContentNull(){
		mContent="";
		mType="";
	}

}
