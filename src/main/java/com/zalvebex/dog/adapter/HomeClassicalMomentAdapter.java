/*
 * Supplies the rows of a pull-to-refresh list of pet moments and handles the actions taken on each
 * row. getData either replays the JSON cached under mCode when there is no network, parsing it in
 * jsonToBean into MomentDetailBean items that replace mList, or starts a GetMomentTask for the
 * requested page. getView fills a recycled row through its ViewHolder and wires clicks: like and
 * follow send a CommonOrderTask with the feed id and, on success, change the local item and
 * redraw. Opening a detail screen records mPosition, which refreshData later uses to copy the
 * returned like state and counts back into the same item.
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

/**
 * 经典管理页的列表adapter
 */
public class HomeClassicalMomentAdapter extends ClassicalPullToRefreshMoreAdapter<MomentDetailBean> {
    /**
     * Besides inflating and resource lookups, this context is cast to Activity for sharing and to
     * RecoFollowClassicalActivity when mCode is the follow code, so it must be of those types in
     * those cases.
     */
    private Context mContext;
    /**
     * mCode serves as the cache key for offline data in CommonStore and as the request code passed
     * to GetMomentTask.
     */
    private String mCode;  //所需的接口code码
    /**
     * Filled only by jsonToBean and then assigned to mList, so the two names refer to the same
     * list object afterwards.
     */
    private ArrayList<MomentDetailBean> mTotalList = new ArrayList<>();  //将json转成bean后，总列表
    /**
     * Set only by the recommend-page constructor; when it is empty, topic text in a row acts as a
     * link.
     */
    private String mClassificationId;
    /**
     * Shared by stringToGson for every parse in jsonToBean.
     */
    Gson gson = new Gson();

    private UmengShareManager mShareManager = new UmengShareManager();
    /**
     * Passed to the share manager together with the activity when a share is started.
     */
    private View mParentView;
    /**
     * Written by toDetail and read by refreshData; it links a detail screen back to the row that
     * opened it.
     */
    private int mPosition;

    /*用于关注页*/
    public HomeClassicalMomentAdapter(Context context,String code,View parentView) {
        super(context);
        this.mContext = context;
        this.mParentView = parentView;
        this.mCode = code;
    }

    /**
     * 用于推荐页面
     * @param context
     * @param code
     * @param recId 推荐分类id
     */
    public HomeClassicalMomentAdapter(Context context,String code,View parentView,String recId) {
        super(context);
        this.mContext = context;
        this.mClassificationId = recId;
        this.mParentView = parentView;
        this.mCode = code;
    }

    /**
     * Takes effect on the next getData, which uses the new code both as the request code and as
     * the cache key.
     */
    public void setCode(String code){
        this.mCode =code;
    }

    /**刷新数据，用于从详情页回来后调用*/
    public void refreshData(MomentDetailBean momentbean){
        get(mPosition).setIfLike(momentbean.ifLike);
        get(mPosition).setLikeCount(momentbean.getLikeCount());
        get(mPosition).setCommentCount(momentbean.getCommentCount());
        notifyDataSetChanged();
    }

    /**
     * The tag of the returned row is read as the ViewHolder that createViewHolder builds. Because
     * rows are reused, every visibility and icon is set in both branches so no state from a
     * previous item remains.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = bindView(convertView, parent);
        ViewHolder viewHolder = (ViewHolder) v.getTag();

        /**昵称*/
        viewHolder.adapterNameText.setText(get(position).getNick_name());

        /*地址*/
        String address = get(position).getAdress();
        // An empty address hides the view so the row leaves no blank line; VISIBLE is set again
        // for rows reused from an empty one.
        if (StringHelper.isEmpty(address)){
            viewHolder.adapterAddressText.setVisibility(View.GONE);
        }else {
            viewHolder.adapterAddressText.setVisibility(View.VISIBLE);
            viewHolder.adapterAddressText.setText(address);
        }

        /*话题*/
        String topic = get(position).getInheritText();
        if (StringHelper.isEmpty(topic)){
            viewHolder.adapterTopicText.setVisibility(View.GONE);
        }else {
            // Topic text is trimmed before display and again when passed as the topic name, so
            // leading or trailing spaces never reach the screen or the next activity.
            topic = topic.trim();
            viewHolder.adapterTopicText.setVisibility(View.VISIBLE);
            viewHolder.adapterTopicText.setText(topic);
            /*当点击话题文字时，跳转到话题详情*/
            if (StringHelper.isEmpty(mClassificationId)) {
                viewHolder.adapterTopicText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read again when the click happens, not when the row was
                        // bound.
                        MomentDetailBean bean = get(position);
                        String topicId = bean.getInheritId();
                        UtilOperation.toNewActivityWithTwoStringExtra(mContext,
                                RecommandActivity.class, "recommandid", topicId, "recomName",
                                get(position).getInheritText().trim());
                    }
                });
            }
        }

        /*动态文字*/
        String content = get(position).getText();
        // Missing text hides the content view, which also removes that click target for the row.
        if (StringHelper.isEmpty(content)){
            viewHolder.adapterContentText.setVisibility(View.GONE);
        }else {
            content = content.trim();
            viewHolder.adapterContentText.setVisibility(View.VISIBLE);
            viewHolder.adapterContentText.setText(content);
        }

        /*点赞数目*/
        viewHolder.adapterLikeText.setText("" + get(position).getLikeCount());
        /*评论数目*/
        viewHolder.adapterCommenttext.setText("" + get(position).getCommentCount());

        /*头像*/
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterUserHeadImg, get(position).getHeadPortrait());
        /*宠物图*/
        UrlImageViewHelper.setUrlDrawable(viewHolder.adapterPetImg, get(position).getImgList());

        /*当点击用户头像时，跳转到用户信息页面*/
        viewHolder.adapterUserHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilOperation.toNewActivityWithStringExtra(mContext, UserInfoActivity.class,
                        "petid", get(position).getPet_id());
            }
        });

        /*当点击评论部分时，跳转到动态详情页面，并刷新数据*/
        viewHolder.adapterCommentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        /*记录每次最后一条数据的时间，以便于需要更多数据时作为最新时间请求*/
        if (position == getCount() - 1) {
            CommonStore.storeString(mContext, "lastcreatetime", get(position).getCreate_time());
        }

        /*点击图片分享*/
        viewHolder.adapterShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is built from the item's _id; for an _id of "abc" it ends in
                // "feed_id=abc".
                mShareManager.share(mParentView, (Activity) mContext,get(position).getImgList(), mContext.getString(R.string.share_title_text),
                        get(position).getText(), "http://www.petapp.example/share?feed_id=" + get(position).get_id());
            }
        });

        /*当点击宠物图片时，跳转到详情页面*/
        viewHolder.adapterPetImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        /*当点击动态文字部分时，也跳转到详情页面*/
        viewHolder.adapterContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(position);
            }
        });

        // The like icon follows the local ifLike flag, which the like callbacks update after a
        // successful request.
        if (get(position).ifLike) {
            viewHolder.adapterLikeImg.setImageResource(R.drawable.icon_like_selected_img);
        } else {
            viewHolder.adapterLikeImg.setImageResource(R.drawable.icon_like_unselect_img);
        }

        if (get(position).ifAttention){
            viewHolder.adapterFollowImg.setImageResource(R.drawable.icon_follow_selected_img);
        }else {
            viewHolder.adapterFollowImg.setImageResource(R.drawable.icon_follow_unselect_img);
        }
        // feedId is captured when the row is bound, while position is read from the list when the
        // click happens.
        final String feedId = get(position).get_id();
        viewHolder.adapterLikeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting dialog opens before the request and is closed in the task's
                // onFinish, whatever the result.
                MyDialog.onCreateDialog(mContext,mContext.getString(R.string.wait_get_content));
                if (get(position).ifLike){
                    cancelLikeOperation(feedId,position);
                }else {
                    addLikeOperation(feedId, position);
                }
            }
        });

        viewHolder.adapterFollowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.onCreateDialog(mContext,mContext.getString(R.string.wait_get_content));
                if (get(position).ifAttention){
                    cancelAttentionOperation(feedId,position);
                }else {
                    addAttentionOperation(feedId, position);
                }
            }
        });

        return v;

    }

    /**点赞操作*/
    private void addLikeOperation(String feedId,final int position){
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                // The item changes only inside onSuccessAnalys, so a failed request leaves the
                // icon and the count as they were.
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        get(position).setIfLike(true);
                        get(position).setLikeCount(get(position).getLikeCount()+1);
                        ToastUtil.makeShortText(mContext,mContext.getString(R.string.add_like_success));
                        refreshAdapter();
                    }
                });

            }
        }, StatusCode.ADD_LIKE_NUM).execute(feedId);
    }

    /**取消点赞*/
    private void cancelLikeOperation(String feedId,final int position){
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        get(position).setIfLike(false);
                        get(position).setLikeCount(get(position).getLikeCount()-1);
                        ToastUtil.makeShortText(mContext,mContext.getString(R.string.cancel_like_success));
                        refreshAdapter();
                    }
                });

            }
        }, StatusCode.CANCEL_LIKE_NUM).execute(feedId);
    }

    /*添加关注*/
    private void addAttentionOperation(String feedId,final int position){
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        get(position).setIfAttention(true);
                        ToastUtil.makeShortText(mContext,mContext.getString(R.string.add_atten_success));
                        refreshAdapter();
                    }
                });

            }
        }, StatusCode.ADD_ATTENTION_NUM).execute(feedId);
    }

    /*当点击评论部分时，跳转到动态详情页面，并刷新数据*/
    private void toDetail(int position){
        mPosition = position;
        UtilOperation.toNewActivityWithSerialBeanResult(mContext, MomentDetailActivity.class, "momentbean",
                    get(position));
    }

    /*取消关注*/
    private void cancelAttentionOperation(String feedId,final int position){
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        get(position).setIfAttention(false);
                        ToastUtil.makeShortText(mContext,mContext.getString(R.string.cancel_atten_success));
                        if (StatusCode.FOLLOW_MOMENT_CODE_NUM.equals(mCode)){
                            ((RecoFollowClassicalActivity) mContext).refreshFollowTopic();
                        }else {
                            refreshAdapter();
                        }

                    }
                });

            }
        }, StatusCode.CANCEL_ATTENTION_NUM).execute(feedId);
    }

    /*刷新adapter*/
    private void refreshAdapter(){
        notifyDataSetChanged();
    }



    /**
     * Each row is inflated from adapter_home_moment_item, whose ids must match those bound in
     * ViewHolder.
     */
    @Override
    protected int getResource() {
        return R.layout.adapter_home_moment_item;
    }

    /**
     * The returned holder is what getView later reads back from the row's tag.
     */
    @Override
    protected Object createViewHolder(View itemView) {
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Left empty because each row handles its clicks through listeners on its own views.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Offline, the page number is ignored: the whole cached response for mCode is parsed again,
     * the dialog closes and the head view is removed. Online, the task gets an empty first
     * argument and the page as a string, for example "2".
     */
    @Override
    protected void getData(int page) {
        if (!CommonUtil.internetIsConnect(mContext)) {
            mTotalList.clear();
            String json = CommonStore.readString(mContext, mCode);
            Log.d("cache",json);
            jsonToBean(json);
            MyDialog.onfinishDialog();
            removeHeadView();
        } else {
            new GetMomentTask(mContext,this,mCode).execute("",String.valueOf(page));
        }

    }

    /**
     * Returns null instead of throwing when Gson cannot parse the text; the result type is taken
     * from the assignment at the call site.
     */
    public <T> T stringToGson(String response, Type type) {
        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects an object whose "data" array holds elements with commentList, LikeList and
     * AttentionList arrays and a feed_content value. Like and comment counts come from the list
     * sizes, so an element with 3 likes and 0 comments gets 3 and 0 whatever feed_content says.
     */
    private void jsonToBean(String json){
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonDetailArray = jsonObj.getJSONArray("data");
            for (int i = 0; i< jsonDetailArray.length(); i++){
                ArrayList<UserBean> mLikeList = new ArrayList<>();
                ArrayList<CommentBean> mCommentList = new ArrayList<>();
                ArrayList<UserBean> mAttentionList = new ArrayList<>();
                // Each array element is rebuilt from its text, so it is handled as a standalone
                // JSONObject.
                JSONObject jsonDetail = new JSONObject(jsonDetailArray.get(i).toString());
                String commentString = jsonDetail.getJSONArray("commentList").toString();
                String likeString = jsonDetail.getJSONArray("LikeList").toString();
                String attentionString = jsonDetail.getJSONArray("AttentionList").toString();
                // feed_content is read as a string and handed to Gson, which builds the
                // MomentDetailBean from it.
                String momentObjectString = jsonDetail.getString("feed_content");
                //将每一组数据转化为相互对应的含整个数据信息的bean
                MomentDetailBean mMomentBean = stringToGson(momentObjectString,
                        new TypeToken<MomentDetailBean>(){}.getType());
                mLikeList = stringToGson(likeString,
                        new TypeToken<ArrayList<UserBean>>(){}.getType());
                mAttentionList = stringToGson(attentionString,
                        new TypeToken<ArrayList<UserBean>>(){}.getType());
                mCommentList = stringToGson(commentString,
                        new TypeToken<ArrayList<CommentBean>>(){}.getType());
                // If any of these parses returned null, the NullPointerException below ends the
                // loop, and mList is not reassigned.
                mMomentBean.setmLikeList(mLikeList);
                mMomentBean.setmAttentionList(mAttentionList);
                mMomentBean.setmCommentList(mCommentList);
                mMomentBean.setLikeCount(mLikeList.size());
                mMomentBean.setCommentCount(mCommentList.size());
                //将每一个完整的数据bean放入总列表，返回给主流程
                mTotalList.add(mMomentBean);
            }
            // mList is replaced only after every element parsed, so a JSON error leaves the old
            // mList shown.
            mList = mTotalList;
            Log.d("qingyuan","size="+mList.size());
            refreshAdapter();

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每一个布局中控件的view
     */
    static class ViewHolder {
        @Bind(R.id.adapter_user_head_img)  //头像
        ImageView adapterUserHeadImg;

        @Bind(R.id.adapter_name_text)  //用户昵称
        TextView adapterNameText;

        @Bind(R.id.adapter_address_text)  //地址
        TextView adapterAddressText;

        @Bind(R.id.adapter_follow_img)  //关注图标
        ImageView adapterFollowImg;

        @Bind(R.id.adapter_pet_img)  //宠物照片
        FixedSuareRateImageView adapterPetImg;

        @Bind(R.id.adapter_topic_text)  //宠物话题
        TextView adapterTopicText;

        @Bind(R.id.adapter_content_text)  //宠物动态
        TextView adapterContentText;

        @Bind(R.id.adapter_like_lin)  //点赞图标及数目的父布局
        LinearLayout adapterLikeLin;

        @Bind(R.id.adapter_comment_lin)  //评论图标及数目的父布局
        LinearLayout adapterCommentLin;

        @Bind(R.id.adapter_like_text)  //点赞数目
        TextView adapterLikeText;

        @Bind(R.id.adapter_like_img)  //点赞按钮
        ImageView adapterLikeImg;

        @Bind(R.id.adapter_commenttext)  //评论数目
        TextView adapterCommenttext;

        @Bind(R.id.adapter_share_img)  //分享按钮
        ImageView adapterShareImg;

        /**
         * ButterKnife.bind fills every annotated field from the given row view, so it must be
         * called before getView uses the holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
