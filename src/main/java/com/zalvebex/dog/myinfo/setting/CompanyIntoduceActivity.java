/*
 * Shows either a company introduction or a user agreement text, depending on the "type" extra.
 * initTitleBar stores the extra and picks the title. getData then passes the same value to a
 * background task and, once the status bean passes analysis, writes the returned content into the
 * text view.
 */
package com.zalvebex.dog.myinfo.setting;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.CompanyIntProtoBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetIntoProtocalTask;
import com.zalvebex.dog.utils.UtilOperation;

/**
 * 公司介绍/用户协议
 *
 */
public class CompanyIntoduceActivity extends BaseActivity {
	private Context mContext;
	@Bind(R.id.title_name_text)TextView mTitleText;
	@Bind(R.id.into_protocal_content_text)TextView mContentText;
	private String mType;

	@Override
	protected void initView() {
	  mContext=this;
	  setContentView(R.layout.activity_introduce_protocal_upet);
	  ButterKnife.bind(this);
	}

	@Override
	protected void initTitleBar() {
	  mType=getIntent().getStringExtra("type");
	  // Only the exact string "1" gives the company title. Any other value, including a missing
	  // extra (null), falls through to the agreement title.
	  if("1".equals(mType)){
		  mTitleText.setText(getString(R.string.company_introduce));
	  }else{
		  mTitleText.setText(getString(R.string.user_protocal));
	  }
	}

	@Override
	protected void findViews() {
	 
	}

	@Override
	protected void viewSetClickListener() {
	 
	
	}

	@Override
	protected void getData() {
		new GetIntoProtocalTask(mContext, new Callback<Pair<CommonBean,CompanyIntProtoBean>>() {
			
			@Override
			public void onFinish(final Pair<CommonBean, CompanyIntProtoBean> result) {
				// A null result is ignored, leaving the content text view empty.
				if(result!=null){
					UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
						
						@Override
						public void onSuccessAnalys() {
							mContentText.setText(result.second.getContent());
						}
					});
				}
			}
		}).execute(mType);
	}

	@Override
	public void onClick(View view) {
	
	}

}
