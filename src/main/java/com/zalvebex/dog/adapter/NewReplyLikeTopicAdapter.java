/*
 * Lists notification entries in a ListView. The labels, the visible views and the click behaviour
 * depend on the StatusCode value passed to the constructor. setView supplies the list, attaches
 * this adapter and registers it as the item-click listener, and getCount and getView read that
 * list afterwards. getView fills a new or recycled row from NewReplyCommentAttentionBean fields. A
 * row click passes the entry's feed id toward MomentDetailActivity for the reply, like,
 * attention-topic and follow-topic codes, and an avatar tap passes the pet id toward
 * UserInfoActivity.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.NewReplyCommentAttentionBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;

public class NewReplyLikeTopicAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ArrayList<NewReplyCommentAttentionBean> mNewList;
    /**
     * The code is fixed for the adapter's life. getView and onItemClick compare it against
     * StatusCode constants to choose labels, visibility and click targets.
     */
    private String mCode;
    private ListView mListView;

    public NewReplyLikeTopicAdapter(Context context, String code) {
        mContext = context;
        mCode = code;
    }

    public void setView(ArrayList<NewReplyCommentAttentionBean> newReplyList, ListView listView) {
        mNewList = newReplyList;
        mListView = listView;
        mListView.setAdapter(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return mNewList.size();
    }

    @Override
    public Object getItem(int i) {
        return mNewList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_reply_like_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Even rows get the grey background and odd rows get white. Both branches set a colour, so
        // a recycled row never keeps its old one.
        if(position %2 ==0){
            viewHolder.newReplyLine.setBackgroundResource(R.color.listview_back_grey_color);
        }else{
            viewHolder.newReplyLine.setBackgroundResource(R.color.white);
        }
        String name = mNewList.get(position).getNick_name();
        if (!StringHelper.isEmpty(name)) {
            // Names longer than five characters are cut to five followed by "……". For example, a
            // seven-character name shows its first five characters and then the ellipsis, while a
            // five-character name is shown whole.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "……";
            }
            viewHolder.adapterUserNameText.setText(name);
        } else {
            viewHolder.adapterUserNameText.setText("");
        }
        // An empty time hides the time view instead of leaving an empty gap. The view is made
        // visible again for rows that have a time, because views are recycled.
        String time = mNewList.get(position).getCreateTime();
        if (!StringHelper.isEmpty(time)) {
            viewHolder.adapterTimeText.setVisibility(View.VISIBLE);
            viewHolder.adapterTimeText.setText(time);
        } else {
            viewHolder.adapterTimeText.setVisibility(View.GONE);
        }


        // The like code shows the like_you label and hides the content text. The reply code and
        // every other code show their own label and keep the content line.
        if (StatusCode.NEW_LIKE_CODE_NUM.equals(mCode)) {
            viewHolder.adapterReplyText.setText(mContext.getString(R.string.like_you));
            viewHolder.adapterTopicContentText.setVisibility(View.GONE);
        } else if (StatusCode.NEW_REPLY_CODE_NUM.equals(mCode)) {
            viewHolder.adapterReplyText.setText(mContext.getString(R.string.reply));
        } else {
            viewHolder.adapterReplyText.setText(mContext.getString(R.string.comment));
        }
        // Skipped for likes because their content view is hidden. An empty content sets "" so that
        // a recycled row shows no old text.
        if (!StatusCode.NEW_LIKE_CODE_NUM.equals(mCode)) {
            String commentContent = mNewList.get(position).getContent();
            if (!StringHelper.isEmpty(commentContent)) {
                viewHolder.adapterTopicContentText.setText(commentContent);
            } else {
                viewHolder.adapterTopicContentText.setText("");
            }
        }
        // System messages hide both the topic image and the action label. Every other code shows
        // the image, loaded from the entry's img URL.
        if (StatusCode.SYSTEM_MESSAGE_NUM.equals(mCode)) {
            viewHolder.adapterTopicImg.setVisibility(View.GONE);
            viewHolder.adapterReplyText.setVisibility(View.GONE);
        } else {
            viewHolder.adapterTopicImg.setVisibility(View.VISIBLE);
            UrlImageViewHelper.setUrlDrawable(viewHolder.adapterTopicImg, mNewList.get(position).getImg());
        }
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterUserHeadImg, mNewList.get(position).getHeadPortrait());
        // The listener captures position, so it looks up the entry this row showed when it was
        // last bound.
        viewHolder.adapterUserHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class, "petid", mNewList.get(position).getPet_id());
            }
        });

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView reports id -1 for header and footer rows, which have no item in this adapter,
        // so clicks on them are ignored.
        if (id == -1) {
            return;
        }

        // The id is used instead of position because position counts header rows, while getItemId
        // returns the plain list index.
        int index = (int) id;
        // Only these four codes navigate. For any other code, a row click does nothing.
        if (StatusCode.NEW_REPLY_CODE_NUM.equals(mCode) || StatusCode.NEW_LIKE_CODE_NUM.equals(mCode)
                || StatusCode.NEW_ATTENTION_TOPIC_NUM.equals(mCode) || StatusCode.NEW_FOLLOW_TOPIC_NUM.equals(mCode)) {
            UtilOperation.toNewActivityWithSerialBeanResult(mContext, MomentDetailActivity.class,  "feedid", mNewList.get(index).getFeed_id());
        }


    }


    static class ViewHolder {
        @Bind(R.id.adapter_user_head_img)
        SelectableRoundedImageView adapterUserHeadImg;
        @Bind(R.id.adapter_user_name_text)
        TextView adapterUserNameText;
        @Bind(R.id.adapter_reply_text)
        TextView adapterReplyText;
        @Bind(R.id.adapter_time_text)
        TextView adapterTimeText;
        @Bind(R.id.adapter_topic_content_text)
        TextView adapterTopicContentText;
        @Bind(R.id.adapter_topic_img)
        ImageView adapterTopicImg;
        @Bind(R.id.new_reply_line)
        LinearLayout newReplyLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
