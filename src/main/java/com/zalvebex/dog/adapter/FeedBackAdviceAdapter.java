/*
 * Drives an expandable feedback form in which each group row is one category name from the
 * feedback_kinds array and holds exactly one text box. The constructor makes this object both the
 * adapter and the expand listener of the given list, so expanding a group collapses every other
 * one. All child views share the single mContent string and one TextWatcher. Each edit either
 * reports the trimmed text with the category number to the registered listener or tells the
 * hosting activity that the content is empty. Moving to a different group discards the typed text.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.myinfo.setting.AdviseFeedBackActivity;

/**
 * 意见反馈适配器：分组为反馈类型，展开的分组下输入反馈内容
 */
public class FeedBackAdviceAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupExpandListener {

    //widget
    private Context mContext;
    /**
     * Kept so that onGroupExpand can collapse every group except the one just opened.
     */
    private ExpandableListView mExpandListView;
    //listener
    private OnSelectCategoryListener mSelectListener;
    // 反馈类型名称，类型值为下标+1
    private String[] groupNameArray;
    // 当前展开的类型及其输入内容
    private int mSelectGroup = -1;
    /**
     * Shared by every child view and by the watcher, and starts empty; the initial -1 in
     * mSelectGroup makes the first expansion always count as a change of category.
     */
    private String mContent = "";

    /**
     * mContext必须是AdviseFeedBackActivity：内容清空时调用其setContentNull
     */
    public FeedBackAdviceAdapter(Context context, ExpandableListView listView) {
        mContext = context;
        mExpandListView = listView;
        groupNameArray = mContext.getResources().getStringArray(R.array.feedback_kinds);
        mExpandListView.setOnGroupExpandListener(this);
        mExpandListView.setAdapter(this);
    }

    /**
     * select category listener
     */
    public interface OnSelectCategoryListener {
        public void onSelect(String content, String type);
    }

    public void setSelectCategoryListener(OnSelectCategoryListener listener) {
        mSelectListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupNameArray.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 每个类型只有一个输入框
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNameArray[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_feedback_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.feedback_group_name_text))
                .setText(groupNameArray[groupPosition]);
        ImageView selectImg = (ImageView) convertView.findViewById(R.id.feedback_group_select_img);
        if (isExpanded) {
            selectImg.setImageResource(R.drawable.select_button_icon);
        } else {
            selectImg.setImageResource(R.drawable.unselect_button_icon);
        }
        return convertView;
    }

    /**
     * 只有一个输入框视图，复用时保留其中的内容
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_feedback_child_item, parent, false);
            ((EditText) convertView.findViewById(R.id.feedback_content_edit))
                    .addTextChangedListener(mWatcher);
        }
        EditText contentEdit = (EditText) convertView.findViewById(R.id.feedback_content_edit);
        // Writes only when the stored text differs, because setText fires the watcher's
        // afterTextChanged again.
        if (!mContent.equals(contentEdit.getText().toString())) {
            contentEdit.setText(mContent);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 只展开一个类型；换了类型时清空已输入的内容
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < getGroupCount(); i++) {
            if (i != groupPosition) {
                mExpandListView.collapseGroup(i);
            }
        }
        // Re-expanding the same category keeps the typed text, while a new category clears it both
        // here and in the activity.
        if (groupPosition != mSelectGroup) {
            mSelectGroup = groupPosition;
            mContent = "";
            ((AdviseFeedBackActivity) mContext).setContentNull();
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "  too slow " in the second group stores "too slow" and reports type
            // "2", since mSelectGroup is 1; input of only spaces trims to empty and goes to
            // setContentNull instead.
            mContent = s.toString().trim();
            if (mContent.length() == 0) {
                ((AdviseFeedBackActivity) mContext).setContentNull();
            } else {
                // mSelectListener must be set before the user types, because it is called here
                // with no null check.
                mSelectListener.onSelect(mContent, String.valueOf(mSelectGroup + 1));
            }
        }
    };
}
