/*
 * Shows a list of CommentBean comments in a ListView, one row per comment with an avatar, a
 * nickname and the comment text. setView must come first: it supplies the list that getCount,
 * getItem and getView read, and it attaches this adapter to the ListView. getView reuses recycled
 * rows through the ViewHolder kept in each row's tag. A tap on the avatar passes the comment's id
 * as the "petid" extra, with UserInfoActivity, to UtilOperation.toNewActivityWithStringExtra.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;

public class MomentCommentAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommentBean> mCommentList;
    private ListView mListView;

    public MomentCommentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference and does not copy it, so later edits to that list show
     * once the adapter is notified.
     */
    public void setView(ArrayList<CommentBean> commentList, ListView listView) {
        mCommentList = commentList;
        mListView = listView;
        mListView.setAdapter(this);
    }

    @Override
    public int getCount() {
        // Until setView has run, mCommentList is null and this call throws.
        return mCommentList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so one is inflated and its ViewHolder
        // is stored in the tag. Otherwise the holder is read back from the tag, which works
        // because every row made here gets one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_moment_comment_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        String reply_name = mCommentList.get(position).beReplyName;
        // With no reply target, the content is shown as it is. Otherwise the reply_someone string,
        // formatted with the replied-to name, is placed directly in front of the content, with no
        // separator added here.
        if (StringHelper.isEmpty(reply_name)) {
            viewHolder.adapterCommentContentText.setText(mCommentList.get(position).getCommentContent());
        } else {
            viewHolder.adapterCommentContentText.setText(String.format(mContext.getString(R.string.reply_someone), reply_name) + mCommentList.get(position).getCommentContent());

        }
        viewHolder.adapterCommentNameText.setText(mCommentList.get(position).getNick_name());
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterCommentHeadImg, mCommentList.get(position).getPhoto());
        // A new listener is set on every bind, and position is final. As a result, a recycled
        // row's avatar opens the profile for the comment that row now shows, not the one it showed
        // before.
        viewHolder.adapterCommentHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class, "petid", mCommentList.get(position).get_id());

            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.adapter_comment_head_img)
        ImageView adapterCommentHeadImg;
        @Bind(R.id.adapter_comment_name_text)
        TextView adapterCommentNameText;
        @Bind(R.id.adapter_comment_content_text)
        TextView adapterCommentContentText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
