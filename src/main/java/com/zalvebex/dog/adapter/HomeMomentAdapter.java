/*
 * Feeds a pull-to-refresh list of pet moments. getData loads a page from the network through
 * GetMomentTask, or, when offline, from a JSON string cached under the feed code, which jsonToBean
 * turns into MomentDetailBean items. getView fills each row through the ViewHolder and wires its
 * clicks to the user page, the topic page, sharing, the detail screen, and like and follow
 * requests. Those requests run as CommonOrderTask calls, and on success they change the item in
 * place and redraw the list. Opening the detail screen records the row in mPosition, so
 * refreshData can later copy the returned like and comment state onto that same item.
 */
package com.zalvebex.dog.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.home.MomentDetailActivity;
import com.zalvebex.dog.homecontent.RecoFollowClassicalActivity;
import com.zalvebex.dog.homecontent.RecommandActivity;
import com.zalvebex.dog.manager.UmengShareManager;
import com.zalvebex.dog.myinfo.UserInfoActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetMomentTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.FixedSuareRateImageView;
import com.zalvebex.dog.widget.MyDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMomentAdapter extends PullToRefreshMoreAdapter<MomentDetailBean> {

    /**
     * Feed code. It chooses which moments GetMomentTask fetches and is the CommonStore key of the
     * offline cache. When it equals the follow-moment code, unfollowing refreshes the hosting
     * activity instead of this list.
     */
    private String mCode;
    private Context mContext;
    /**
     * Category id sent to GetMomentTask for the recommend feed. While it is empty, each row's
     * topic label opens the recommend screen for that topic.
     */
    private String mClassificationId;
    /**
     * Row last opened through toDetail. refreshData writes into this row, so it only points at the
     * intended item after a toDetail call.
     */
    private int mPosition;
    /**
     * Items parsed from the offline cache. It is cleared before each offline load so repeated
     * loads do not duplicate rows, and it becomes mList once parsing finishes.
     */
    private ArrayList<MomentDetailBean> mTotalList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * View passed to UmengShareManager.share together with the activity when a row's share icon is
     * tapped.
     */
    private View mParentView;
    private UmengShareManager mShareManager = new UmengShareManager();

    public void setCode(String code) {
        mCode = code;
    }

    public HomeMomentAdapter(Context context, String code, View parentView) {
        super(context);
        mContext = context;
        mParentView = parentView;
        mCode = code;
    }

    /**
     * Used for the recommend feed, where recId becomes mClassificationId.
     */
    public HomeMomentAdapter(Context context, String code, View parentView, String recId) {
        super(context);
        mContext = context;
        mClassificationId = recId;
        mParentView = parentView;
        mCode = code;
    }

    /**
     * Copies the like flag, like count and comment count from the bean returned by the detail
     * screen onto the row at mPosition. The item's other fields are left as they were.
     */
    public void refreshData(MomentDetailBean momentbean) {
        get(mPosition).setIfLike(momentbean.ifLike);
        get(mPosition).setLikeCount(momentbean.getLikeCount());
        get(mPosition).setCommentCount(momentbean.getCommentCount());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row's tag must be a ViewHolder, or the cast below fails.
        View itemView = bindView(convertView, parent);
        final ViewHolder viewHolder = (ViewHolder) itemView.getTag();
        viewHolder.adapterNameText.setText(get(position).getNick_name());
        String address = get(position).getAdress();
        // Rows are reused, so visibility is set in both branches. Setting it on only one side
        // would leave the previous item's label shown or hidden.
        if (StringHelper.isEmpty(address)) {
            viewHolder.adapterAddressText.setVisibility(View.GONE);
        } else {
            viewHolder.adapterAddressText.setVisibility(View.VISIBLE);
            viewHolder.adapterAddressText.setText(address);
        }
        String inheriText = get(position).getInheritText();
        if (StringHelper.isEmpty(inheriText)) {
            viewHolder.adapterTopicText.setVisibility(View.GONE);
        } else {
            inheriText = inheriText.trim();
            viewHolder.adapterTopicText.setVisibility(View.VISIBLE);
            viewHolder.adapterTopicText.setText(inheriText);
            if (StringHelper.isEmpty(mClassificationId)) {
                viewHolder.adapterTopicText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler reads the item again at click time and passes its inherit id
                        // and trimmed topic text as the two extras.
                        MomentDetailBean bean = get(position);
                        String id = bean.getInheritId();
                        UtilOperation.toNewActivityWithTwoStringExtra(mContext,
                                RecommandActivity.class, "recommandid", id, "recomName",
                                get(position).getInheritText().trim());
                    }
                });
            }
        }
        String topicText = get(position).getText();
        if (StringHelper.isEmpty(topicText)) {
            viewHolder.adapterContentText.setVisibility(View.GONE);
        } else {
            topicText = topicText.trim();
            viewHolder.adapterContentText.setVisibility(View.VISIBLE);
            viewHolder.adapterContentText.setText(topicText);
        }

        // The counts are ints, so appending an empty string turns them into text. Passing the int
        // alone would make TextView treat it as a string resource id.
        viewHolder.adapterLikeText.setText(get(position).getLikeCount() + "");
        viewHolder.adapterCommenttext.setText(get(position).getCommentCount() + "");
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterUserHeadImg, get(position).getHeadPortrait());
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterPetImg, get(position).getImgList());
        viewHolder.adapterUserHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class, "petid",
                        get(position).getPet_id());

            }
        });
        viewHolder.adapterCommentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        // When the last item is drawn, its create_time is stored under "lastcreatetime". With 8
        // items, this happens while binding position 7.
        if (position == getCount() - 1) {
            CommonStore.storeString(mContext, "lastcreatetime", get(position).getCreate_time());
        }
        viewHolder.adapterShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareManager.share(mParentView, (Activity) mContext, get(position).getImgList(),
                        mContext.getString(R.string.share_title_text),
                        get(position).getText(), "http://www.pets.example/share?feed_id="
                        + get(position).get_id());
            }
        });
        viewHolder.adapterPetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        viewHolder.adapterContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        // Both icons follow the item's flags on every bind. After a like or follow request changes
        // a flag, notifyDataSetChanged is enough to redraw the icon.
        if (get(position).ifLike) {
            viewHolder.adapterLikeImg.setImageResource(R.drawable.icon_like_selected_img);
        } else {
            viewHolder.adapterLikeImg.setImageResource(R.drawable.icon_like_unselect_img);
        }

        if (get(position).ifAttention) {
            viewHolder.adapterFollowImg.setImageResource(R.drawable.icon_follow_selected_img);
        } else {
            viewHolder.adapterFollowImg.setImageResource(R.drawable.icon_follow_unselect_img);
        }
        // Captured once per bind and sent as the single argument of each like or follow request
        // for this row.
        final String feedId = get(position).get_id();

        viewHolder.adapterLikeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A wait dialog is shown before the request, and each operation's callback closes
                // it with onfinishDialog before checking the result. The item's current flag
                // decides whether the click adds or removes the like.
                MyDialog.onCreateDialog(mContext,
                        mContext.getString(R.string.wait_get_content));
                if (get(position).ifLike) {
                    cancelLikeOperation(feedId, position);
                } else {
                    addLikeOperation(feedId, position);
                }
            }
        });
        viewHolder.adapterFollowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.onCreateDialog(mContext,
                        mContext.getString(R.string.wait_get_content));
                if (get(position).ifAttention) {
                    cancelAttentionOperation(feedId, position);
                } else {
                    addAttentionOperation(feedId, position);
                }
            }
        });

        return itemView;
    }

    /**
     * Sends the add-like request for feedId. Only when analysisBean reports success does the item
     * become liked and its count rise by one (for example, 5 becomes 6), without reloading the
     * feed.
     */
    private void addLikeOperation(String feedId, final int position) {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean t) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, t,
                        new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                get(position).setIfLike(true);
                                get(position).setLikeCount(get(position).getLikeCount() + 1);
                                ToastUtil.makeShortText(mContext, mContext.getString(R.string.add_like_success));
                                refreshAdapter();
                            }
                        });
            }
        }, StatusCode.ADD_LIKE_NUM).execute(new String[]{
                feedId
        });
    }

    /**
     * The opposite of addLikeOperation. On success the item is unliked and its count falls by one,
     * for example 6 becomes 5.
     */
    private void cancelLikeOperation(String feedId, final int position) {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean t) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, t,
                        new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                get(position).setIfLike(false);
                                get(position).setLikeCount(get(position).getLikeCount() - 1);
                                ToastUtil.makeShortText(mContext, mContext.getString(R.string.cancel_like_success));
                                refreshAdapter();
                            }
                        });
            }
        }, StatusCode.CANCEL_LIKE_NUM).execute(new String[]{
                feedId
        });
    }

    /**
     * On success, marks the item followed. Only the flag that picks the follow icon changes; no
     * follower count is kept here.
     */
    private void addAttentionOperation(String feedId, final int position) {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {

            @Override
            public void onFinish(CommonBean t) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, t,
                        new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                get(position).setIfAttention(true);
                                ToastUtil.makeShortText(mContext, mContext.getString(R.string.add_atten_success));
                                refreshAdapter();
                            }
                        });
            }
        }, StatusCode.ADD_ATTENTION_NUM).execute(new String[]{
                feedId
        });
    }

    /**
     * Records the row before launching, so refreshData, called with the detail screen's result,
     * updates the right item. The whole bean goes to the detail screen as a serializable extra.
     */
    private void toDetail(int position) {
        mPosition = position;
        UtilOperation.toNewActivityWithSerialBeanResult(mContext, MomentDetailActivity.class, "momentbean",
                get(position));
    }

    /**
     * In the follow-moment feed, the hosting context must be a RecoFollowClassicalActivity because
     * it is cast to refresh the followed topics. In any other feed, the list is just redrawn.
     */
    private void cancelAttentionOperation(String feedId, final int position) {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {

            @Override
            public void onFinish(CommonBean t) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, t,
                        new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                get(position).setIfAttention(false);
                                ToastUtil.makeShortText(mContext, mContext.getString(R.string.cancel_atten_success));
                                if (StatusCode.FOLLOW_MOMENT_CODE_NUM.equals(mCode)) {
                                    ((RecoFollowClassicalActivity) mContext).refreshFollowTopic();
                                } else {
                                    refreshAdapter();
                                }
                            }
                        });
            }
        }, StatusCode.CANCEL_ATTENTION_NUM).execute(new String[]{
                feedId
        });
    }

    private void refreshAdapter() {
        notifyDataSetChanged();
    }

    /**
     * Field names and types must match HomeMomentAdapter$ViewHolder$$ViewBinder, which assigns
     * them. The constructor starts that binding.
     */
    static class ViewHolder {
        @Bind(R.id.adapter_name_text)
        TextView adapterNameText;
        @Bind(R.id.adapter_address_text)
        TextView adapterAddressText;
        @Bind(R.id.adapter_follow_img)
        ImageView adapterFollowImg;
        @Bind(R.id.adapter_pet_img)
        FixedSuareRateImageView adapterPetImg;
        @Bind(R.id.adapter_content_text)
        TextView adapterContentText;
        @Bind(R.id.adapter_like_lin)
        LinearLayout adapterLikeLin;
        @Bind(R.id.adapter_comment_lin)
        LinearLayout adapterCommentLin;
        @Bind(R.id.adapter_like_text)
        TextView adapterLikeText;
        @Bind(R.id.adapter_like_img)
        ImageView adapterLikeImg;
        @Bind(R.id.adapter_commenttext)
        TextView adapterCommenttext;
        @Bind(R.id.adapter_user_head_img)
        ImageView adapterUserHeadImg;
        @Bind(R.id.adapter_topic_text)
        TextView adapterTopicText;
        @Bind(R.id.adapter_share_img)
        ImageView adapterShareImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getResource() {
        // Row layout whose ids the ViewHolder fields are bound to.
        return R.layout.adapter_home_moment_item;
    }

    @Override
    protected Object createViewHolder(View convertView) {
        // getView expects each row's tag to be this holder when it reads the views back.
        ViewHolder viewholder = new ViewHolder(convertView);
        return viewholder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void getData(int page) {
        Log.d("momentlog", "page" + page);
        // When offline, the cached JSON for this feed code is parsed and page is ignored, so every
        // page request reloads the same cached items. The wait dialog and the list head view are
        // dismissed here since no request is made.
        if (!CommonUtil.internetIsConnect(mContext)) {
            mTotalList.clear();
            String text = CommonStore.readString(mContext, mCode);
            jsonToBean(text);
            MyDialog.onfinishDialog();
            removeHeadView();
        } else {
            // Only the recommend feed sends the category id; other feeds send an empty first
            // argument. The page number is sent as text, so page 2 becomes "2".
            if (StatusCode.RECOMMAND_MOMENT_CODE_NUM.equals(mCode)) {
                new GetMomentTask(mContext, this, mCode).execute(mClassificationId,
                        String.valueOf(page));
            } else {
                new GetMomentTask(mContext, this, mCode).execute("", String.valueOf(page));
            }
        }
    }

    /**
     * 将文本流转化为javabean
     */
    public <T> T stringToGson(String text, Type type) {
        // Returns null on any parse failure, since the exception is only printed.
        T jsonBean = null;
        try {
            jsonBean = gson.fromJson(text, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }

    /**
     * 将json文本数据转化为javabean对象
     */
    private void jsonToBean(String text) {
        // Expects an object with a "data" array. Each element holds a "feed_content" value with
        // the moment, plus "commentList", "LikeList" and "AttentionList" arrays.
        JSONArray jsonDetailArray = null;
        try {
            jsonDetailArray = new JSONObject(text).getJSONArray("data");
            JSONObject jsonDetail = null;
            for (int i = 0; i < jsonDetailArray.length(); i++) {
                String commentString = null;
                String likeString = null;
                String attentionString = null;
                String momentObjectString = null;
                MomentDetailBean mMomentBean = null;
                ArrayList<UserBean> mLikeList = new ArrayList<UserBean>();
                ArrayList<UserBean> mAttentionList = new ArrayList<UserBean>();
                ArrayList<CommentBean> mCommentList = new ArrayList<CommentBean>();
                jsonDetail = new JSONObject(jsonDetailArray.get(i).toString());
                commentString = jsonDetail.getJSONArray("commentList").toString();
                likeString = jsonDetail.getJSONArray("LikeList").toString();
                attentionString = jsonDetail.getJSONArray("AttentionList").toString();
                // getString yields the moment's JSON text, which Gson then parses into a
                // MomentDetailBean.
                momentObjectString = jsonDetail.getString("feed_content");
                mMomentBean = stringToGson(momentObjectString, new TypeToken<MomentDetailBean>() {
                }.getType());
                mLikeList = stringToGson(likeString, new TypeToken<ArrayList<UserBean>>() {
                }.getType());
                mAttentionList = stringToGson(attentionString, new TypeToken<ArrayList<UserBean>>() {
                }.getType());
                mCommentList = stringToGson(commentString, new TypeToken<ArrayList<CommentBean>>() {
                }.getType());
                mMomentBean.setmLikeList(mLikeList);
                mMomentBean.setmAttentionList(mAttentionList);
                mMomentBean.setmCommentList(mCommentList);
                // Like and comment counts come from the sizes of the parsed lists, not from
                // feed_content. For example, 3 likes and no comments give 3 and 0.
                mMomentBean.setLikeCount(mLikeList.size());
                mMomentBean.setCommentCount(mCommentList.size());
                mTotalList.add(mMomentBean);
            }
            // mList is replaced only after every element parses. A JSON error, or a null from
            // stringToGson reaching a setter, stops the loop in the catch. That leaves mList as it
            // was, with mTotalList holding the items parsed so far.
            mList = mTotalList;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
