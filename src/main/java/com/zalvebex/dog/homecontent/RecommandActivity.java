/*
 * Shows the moment list for one recommendation, with the title and the recommendation id taken
 * from the launching intent.
 */
package com.zalvebex.dog.homecontent;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.HomeMomentAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.pulltorefresh.GifPullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullableListView;
import com.zalvebex.dog.utils.StatusCode;

/**
 * Discrption:推荐话题
 */
public class RecommandActivity extends BaseActivity {

    @Bind(R.id.title_name_text)
    TextView mTitleText;                // 标题
    @Bind(R.id.content_view)
    PullableListView mListView;         // listview
    @Bind(R.id.refresh_view)
    GifPullToRefreshLayout refreshLayout;
    private Context mContext;
    private HomeMomentAdapter mHomeAdapter;
    private View mParentView;  // 传给列表适配器的父布局

    @Override
    protected void initView() {
        mContext = this;
        // A detached copy of the screen's layout, passed to the adapter as its parent view and not
        // shown itself.
        mParentView = LayoutInflater.from(mContext).inflate(
                R.layout.activity_recomman_topic, null);
        setContentView(R.layout.activity_recomman_topic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        String title = getIntent().getStringExtra("recomName");
        // Titles longer than five characters are cut to five plus "……": "abcdefgh" becomes
        // "abcde……", while "abcde" stays as is.
        if (title.length() > 5) {
            title = title.substring(0, 5) + "……";
        }
        mTitleText.setText(title);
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
        String recommandId = getIntent().getStringExtra("recommandid");
        // 推荐详情列表，接口0017
        mHomeAdapter = new HomeMomentAdapter(mContext, StatusCode.RECOMMAND_MOMENT_CODE_NUM, mParentView, recommandId);
        getMomentAdapter();
    }

    // 麦说列表
    private void getMomentAdapter() {
        // Hooks the adapter to the list and the refresh layout, then asks the list to redraw what
        // the adapter holds.
        mHomeAdapter.setView(false, mListView, refreshLayout, true);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
