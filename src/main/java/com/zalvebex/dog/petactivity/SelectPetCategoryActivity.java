/*
 * Lets the user pick a pet category from an expandable list and returns it to the caller as an
 * activity result. initView sets the layout and binds the views, and initTitleBar depends on that
 * binding. getData builds the adapter, whose selection callback stores the latest choice. The
 * confirm button then either returns that choice or asks the user to pick one.
 */
package com.zalvebex.dog.petactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.SelectCategoryAdapter;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.views.MyExpandableListView;

/**
 * 选择宠物类型页
 */
public class SelectPetCategoryActivity extends BaseActivity {

    @Bind(R.id.title_name_text)
    TextView mTitleText;

    @Bind(R.id.pet_category_expandlist)
    MyExpandableListView petCategoryExpandlist;

    private SelectCategoryAdapter mAdapter;
    /**
     * Null until the adapter reports a selection, and each later selection overwrites it.
     */
    private PetCategoryBean mSelectPetBean;
    private Context mContext;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_select_pet_category);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.pet_category_text);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {

    }

    @Override
    protected void getData() {

        mAdapter = new SelectCategoryAdapter(mContext, petCategoryExpandlist);
        mAdapter.setSelectCategoryListener(new SelectCategoryAdapter.OnSelectCategoryListener() {
            @Override
            public void onSelect(PetCategoryBean mBean) {
                mSelectPetBean = mBean;
            }
        });

    }

    @OnClick(R.id.create_confirm_btn)
    @Override
    public void onClick(View v) {
        // With no selection the screen stays open and only a short toast is shown.
        if (mSelectPetBean != null) {
            Intent intent = new Intent();
            // The choice is stored under the key petBean alongside RESULT_OK, so the receiving
            // screen must read that same key.
            intent.putExtra("petBean", mSelectPetBean);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            ToastUtil.makeShortText(mContext, getString(R.string.select_a_pet));
        }
    }

}
