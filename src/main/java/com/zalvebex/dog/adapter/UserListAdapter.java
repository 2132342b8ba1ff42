/*
 * Lists users in a ListView, showing each user's nickname, city and avatar and a follow button
 * whose look and action depend on that user's attention status. setView supplies the list and
 * attaches the adapter, and must run before the list view asks for rows. Tapping a row opens
 * UserInfoActivity for that user. Tapping the button sends a follow or unfollow request through
 * CommonOrderTask and, on success, asks the host activity to reload its list. The host context
 * must be a MomentLikeUserActivity for that reload.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.home.MomentLikeUserActivity;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;

/**
 * Adapter Class
 */
public class UserListAdapter extends BaseAdapter {

    //widget
    private ListView mListView;
    /**
     * Used to inflate rows, read strings and start activities, and in refreshAdapter it is cast to
     * the hosting activity.
     */
    private Context mContext;
    //UserBean
    private ArrayList<UserBean> mFollowList;

    /**
     * Constructure
     *
     * @param context
     */
    public UserListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is assigned before setAdapter because the list view reads getCount from it as soon
     * as the adapter is set. The list is held by reference, not copied.
     */
    public void setView(ArrayList<UserBean> followList, ListView listView) {
        mFollowList = followList;
        mListView = listView;
        mListView.setAdapter(this);
    }

    @Override
    public int getCount() {
        return mFollowList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFollowList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_user_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //背景颜色
        if (position % 2 == 0) {
            // Even positions get grey and odd positions white; for example, rows 0, 2 and 4 are
            // grey and rows 1 and 3 are white.
            viewHolder.adapterBackLin.setBackgroundResource(R.color.listview_back_grey_color);
        } else {
            viewHolder.adapterBackLin.setBackgroundResource(R.color.white);
        }
        viewHolder.adapterUserNameText.setText(mFollowList.get(position).getNick_name());
        viewHolder.adapterUserContentText.setText(mFollowList.get(position).getCity());
        //头像
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterUserHeadImg,
                mFollowList.get(position).getPhoto());
        //关注&取消关注
        int followStatus = mFollowList.get(position).getUserAttention();
        // Status NO_FOLLOW wires the add-follow listener. FOLLOWED and every other value wire the
        // remove listener, so any unknown status gets the mutual-follow label.
        if (StatusCode.NO_FOLLOW == followStatus) {//0:未关注
            viewHolder.adapterUserFollowBtn.setBackgroundResource(R.drawable.common_btn_selector);
            viewHolder.adapterUserFollowBtn.setText(mContext.getString(R.string.to_follow));
            // A new listener is set on every bind because a recycled row still carries the
            // previous row's listener and position.
            viewHolder.adapterUserFollowBtn.setOnClickListener(new ClickListenerAdd(position));
        } else if (StatusCode.FOLLOWED == followStatus) {//1:已关注
            viewHolder.adapterUserFollowBtn.setBackgroundResource(R.drawable.common_negative_btn_selector);
            viewHolder.adapterUserFollowBtn.setText(mContext.getString(R.string.followed));
            viewHolder.adapterUserFollowBtn.setOnClickListener(new ClickListenerDelete(position));
        } else {//互相关注
            viewHolder.adapterUserFollowBtn.setBackgroundResource(R.drawable.common_negative_btn_selector);
            viewHolder.adapterUserFollowBtn.setText(mContext.getString(R.string.follow_each_other));
            viewHolder.adapterUserFollowBtn.setOnClickListener(new ClickListenerDelete(position));
        }
        //主页面
        viewHolder.adapterBackLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user page with the user's id under the extra key "petid".
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class,
                        "petid", mFollowList.get(position).get_id());
            }
        });
        return convertView;
    }

    /**
     * Holder
     */
    static class ViewHolder {
        @Bind(R.id.adapter_user_head_img)
        SelectableRoundedImageView adapterUserHeadImg;
        @Bind(R.id.adapter_user_name_text)
        TextView adapterUserNameText;
        @Bind(R.id.adapter_user_content_text)
        TextView adapterUserContentText;
        @Bind(R.id.adapter_user_follow_btn)
        Button adapterUserFollowBtn;
        @Bind(R.id.user_list_back_lin)
        LinearLayout adapterBackLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * delete Click Listener
     */
    class ClickListenerDelete implements View.OnClickListener {
        /**
         * Captured at bind time; the user id is read from mFollowList only when the button is
         * clicked.
         */
        int position;

        public ClickListenerDelete(int posi) {
            position = posi;
        }

        /**
         * Sends the delete-follow code with the user's _id; nothing changes locally until the
         * request's result passes analysisBean.
         */
        @Override
        public void onClick(View v) {
            // OnLine
            new CommonOrderTask(mContext, new Callback<CommonBean>() {
                @Override
                public void onFinish(CommonBean commonBean) {
                    UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            // The bean's status is not changed here. refreshAdapter hands the
                            // reload to the host activity, and its cast fails unless mContext is a
                            // MomentLikeUserActivity.
                            refreshAdapter();
                        }
                    });
                }
            }, StatusCode.DELETE_FOLLOW_USER_CODE_NUM).execute(mFollowList.get(position)._id);
        }
    }

    /**
     * add Click Listener
     */
    class ClickListenerAdd implements View.OnClickListener {
        int position;

        public ClickListenerAdd(int posi) {
            position = posi;
        }

        /**
         * Same flow as ClickListenerDelete, but it sends the add-follow code for the user at the
         * captured position.
         */
        @Override
        public void onClick(View v) {
            // OnLine
            new CommonOrderTask(mContext, new Callback<CommonBean>() {
                @Override
                public void onFinish(CommonBean commonBean) {
                    UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            refreshAdapter();
                        }
                    });
                }
            }, StatusCode.ADD_FOLLOW_USER_CODE_NUM).execute(mFollowList.get(position)._id);
        }
    }

    /**
     * refresh Adapter
     */
    private void refreshAdapter() {
        ((MomentLikeUserActivity) mContext).refreshList();
    }
}
