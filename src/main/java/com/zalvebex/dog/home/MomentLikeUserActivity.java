/*
 * Shows a list of users chosen by the code extra: the likers of a moment, or the follows or fans
 * of a pet. initTitleBar picks the title from the code; getData then reads the matching id extra,
 * shows a loading dialog and fetches the list. A successful response binds a new UserListAdapter
 * to the ListView. refreshList repeats the same fetch.
 */
package com.zalvebex.dog.home;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.UserListAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetMomentLikeListTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

/**
 * 用户列表：code "0018" 为动态feedid的点赞用户，"0019" 为petid的关注，"0020" 为petid的粉丝
 */
public class MomentLikeUserActivity extends BaseActivity {

	private Context mContext;
	private TextView mTitleText;
	private ListView mListView;
	private String mCode;
	private String mId;
	private ArrayList<UserBean> mUserList;
	private UserListAdapter mUserAdapter;

	@Override
	protected void initView() {
		mContext = this;
		setContentView(R.layout.activity_common_listview);
		mTitleText = (TextView) findViewById(R.id.title_name_text);
		mListView = (ListView) findViewById(R.id.common_listview);
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void initTitleBar() {
		// mCode is set here and is used by getData and by every fetch, so this method must run
		// before getData, as it does in the BaseActivity lifecycle.
		mCode = getIntent().getStringExtra("code");
		if (StatusCode.GET_MY_FOLLOW_LIST_CODE_NUM.equals(mCode)) {
			mTitleText.setText(R.string.my_follow_title);
		} else if (StatusCode.GET_MY_FANS_LIST_CODE_NUM.equals(mCode)) {
			mTitleText.setText(R.string.my_fans_title);
		} else {
			mTitleText.setText(R.string.like_user_title);
		}
	}

	@Override
	protected void viewSetClickListener() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void getData() {
		// Only the moment-like code reads the feedid extra; every other code, including a missing
		// one, reads petid.
		mId = getIntent().getStringExtra(StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM.equals(mCode) ? "feedid" : "petid");
		MyDialog.onCreateDialog(mContext, getString(R.string.loading));
		getUserList();
	}

	private void getUserList() {
		new GetMomentLikeListTask(mContext, new Callback<Pair<CommonBean, ArrayList<UserBean>>>() {
			@Override
			public void onFinish(final Pair<CommonBean, ArrayList<UserBean>> result) {
				// The dialog is dismissed even when the task returns null, and in that case the
				// list is left unchanged.
				MyDialog.onfinishDialog();
				if (result != null) {
					UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
						@Override
						public void onSuccessAnalys() {
							mUserList = result.second;
							mUserAdapter = new UserListAdapter(mContext);
							mUserAdapter.setView(mUserList, mListView);
						}
					});
				}
			}
		}, mCode).execute(mId);
	}

	/**
	 * 关注或取消关注后由UserListAdapter调用，重新加载列表
	 */
	public void refreshList() {
		getUserList();
	}
}
