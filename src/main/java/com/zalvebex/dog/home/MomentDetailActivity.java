/*
 * Shows one moment with its like list and comments, and lets the user like, share, comment, reply
 * to others and delete their own comments. getData takes the moment from the intent or fetches it
 * by feedid, then starts the like-list and comment-list requests. Each request is an async task
 * whose callback passes the status bean through UtilOperation.analysisBean before changing any
 * state. feedId, the reply target replyId and the input flag isShowSoft are shared by the click,
 * item and callback handlers. On leaving, resultReturn hands the possibly updated moment back to
 * the caller.
 */
package com.zalvebex.dog.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.MomentCommentAdapter;
import com.zalvebex.dog.base.BaseFragmentActivity;
import com.zalvebex.dog.bean.CommentBean;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MomentDetailBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.homecontent.RecommandActivity;
import com.zalvebex.dog.manager.UmengShareManager;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetMomentCommentListTask;
import com.zalvebex.dog.task.GetMomentDetailTask;
import com.zalvebex.dog.task.GetMomentLikeListTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.FixedSuareRateImageView;
import com.zalvebex.dog.widget.DeleteCommonDialog;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

/**
 * The activity is its own listener for comment-list clicks and long clicks, for emoji input and
 * backspace from the emoji panel, and for touches on the comment box.
 */
public class MomentDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnTouchListener, AdapterView.OnItemLongClickListener {
    private Context mContext;
    private MomentCommentAdapter mCommentAdapter;
    /**
     * Set true when the keyboard is requested for the comment box, and false once it is hidden or
     * replaced by the emoji panel. onItemClick reads it to decide whether a tap only closes the
     * input.
     */
    private boolean isShowSoft;
    /**
     * Starts as the intent's feedid and becomes the moment's _id once showDetail runs. It is the
     * sole or first argument of every request except the delete.
     */
    private String feedId = "";
    /**
     * The _id of the comment tapped in onItemClick; an empty value means a plain comment.
     * publishComment clears it when the box shows the default hint again.
     */
    private String replyId = "";

    @Bind(R.id.title_name_text)
    TextView mTitleText;//标题
    @Bind(R.id.moment_detail_topic_text)
    TextView mTopicText;
    @Bind(R.id.moment_detail_content_text)
    TextView mContentText;
    @Bind(R.id.btn_back)
    ImageView mTitleBackImg;
    @Bind(R.id.moment_like_text)
    TextView mLikeCountText;
    @Bind(R.id.moment_detail_like_img)
    ImageView mLikeImg;
    @Bind(R.id.moment_detail_img)
    FixedSuareRateImageView momentDetailImg;
    @Bind(R.id.moment_detail_like_gridview)
    GridView likeGridView;
    @Bind(R.id.detail_comment_listview)
    ListView mCommentListView;
    @Bind(R.id.moment_detail_comment_lin)
    LinearLayout mCommentLin;
    @Bind(R.id.detail_lin)
    LinearLayout mDetailLin;
    @Bind(R.id.detail_rela)
    RelativeLayout mDetailRela;
    @Bind(R.id.moment_detail_title_lin)
    LinearLayout mTitleLin;
    @Bind(R.id.moment_detail_scrollview)
    ScrollView mScrollView;
    @Bind(R.id.moment_detail_edit)
    EmojiconEditText mMomentEdit;
    @Bind(R.id.emojicons_framelayout)
    FrameLayout mEmojiconFramelayout;
    @Bind(R.id.moment_detail_emoji_img)
    ImageView mEmojiImg;

    /**
     * Holds either the intent's bean or the fetched one. The like and comment callbacks update its
     * counts and ifLike in place, so resultReturn sends back the current state.
     */
    private MomentDetailBean mMomentBean;
    private ArrayList<UserBean> mLikeList = new ArrayList<>();
    private ArrayList<CommentBean> mCommentList = new ArrayList<>();

    private UmengShareManager mShareManager;
    /**
     * A second inflation of the activity layout, not the one on screen. It is used only as the
     * anchor view handed to the share manager.
     */
    private View mParentView;
    private DeleteCommonDialog mDeleteDialog;
    private LikeAdapter mLikeAdapter;

    @Override
    protected void initView() {
        mContext = this;
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.acticity_moment_detail, null);
        setContentView(R.layout.acticity_moment_detail);
        // Must come after setContentView, because the generated binder looks up every bound view
        // in the activity's content and fails on a missing one.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(getString(R.string.img_detail));
    }

    @Override
    protected void findViews() {
        // Places an EmojiconsFragment in the emoji frame. Its taps arrive through
        // onEmojiconClicked and onEmojiconBackspaceClicked below. The frame's visibility, not the
        // fragment, decides whether the panel is shown.
        setEmojiconFragment(false);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons_framelayout, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    protected void viewSetClickListener() {
        // The activity's onClick is the same handler that @OnClick routes to, so back taps reach
        // resultReturn either way.
        mTitleBackImg.setOnClickListener(this);
        mMomentEdit.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        showSoftInputManager();
        // Returning false lets the edit text still handle the touch for focus and cursor after the
        // keyboard is requested.
        return false;
    }

    @Override
    protected void getData() {
        mShareManager = new UmengShareManager();
        mMomentBean = (MomentDetailBean) getIntent().getSerializableExtra("momentbean");
        feedId = getIntent().getStringExtra("feedid");
        // A bean with no feedid is shown at once; any feedid, even alongside a bean, triggers a
        // fetch. For example, when the screen is opened with only momentbean, showDetail sets
        // feedId to the bean's _id before the like and comment requests below read it.
        if (mMomentBean != null && StringHelper.isEmpty(feedId)) {
            showDetail();
        } else {
            // Placeholder, so callbacks that set counts on mMomentBean have an object before the
            // fetched bean replaces it.
            mMomentBean = new MomentDetailBean();
            //根据feedid获取bean
            new GetMomentDetailTask(mContext, new Callback<Pair<CommonBean, MomentDetailBean>>() {
                @Override
                public void onFinish(final Pair<CommonBean, MomentDetailBean> result) {
                    if (result != null) {
                        UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                if (result.second != null) {//有详情bean则显示详情
                                    mMomentBean = result.second;
                                    showDetail();
                                }
                            }
                        });
                    }
                }
            }).execute(new String[]{feedId});
        }
        // Runs without waiting for the detail fetch. In the fetch branch feedId is already the
        // intent's value, so these requests do not depend on the fetched bean.
        getLikeListRefresh();//获取点赞列表
        // This wait dialog is dismissed by the comment-list callback, not by the like-list one.
        MyDialog.onCreateDialog(mContext, mContext.getString(R.string.wait_get_content));
        // false, because this is the first load, which only creates the adapter and never scrolls.
        getCommentList(false);
    }

    //显示本页
    private void showDetail() {
        // Rebinds feedId to the bean's own id, so later requests use it even when the screen was
        // opened with a bean and no feedid.
        feedId = mMomentBean._id;
        UrlImageViewHelper.setUrlDrawable(momentDetailImg, mMomentBean.getImgList());
        if (mMomentBean.ifLike) {
            mLikeImg.setImageResource(R.drawable.icon_like_selected_img);
        } else {
            mLikeImg.setImageResource(R.drawable.icon_like_unselect_img);
        }
        // The inherit text feeds the topic link and the moment text feeds the body. Each TextView
        // is hidden when its string is empty and otherwise shows the trimmed string.
        String inheriText = mMomentBean.getInheritText();
        if (StringHelper.isEmpty(inheriText)) {
            mTopicText.setVisibility(View.GONE);
        } else {
            mTopicText.setVisibility(View.VISIBLE);
            inheriText = inheriText.trim();
            mTopicText.setText(inheriText);
        }
        String topicText = mMomentBean.getText();
        if (StringHelper.isEmpty(topicText)) {
            mContentText.setVisibility(View.GONE);
        } else {
            mContentText.setVisibility(View.VISIBLE);
            topicText = topicText.trim();
            mContentText.setText(topicText);
        }
    }

    //获取评论列表
    private void getCommentList(final boolean isScroll) {
        // isScroll is carried into the callback, so only the refresh after posting a comment
        // scrolls down to the list.
        new GetMomentCommentListTask(mContext, new Callback<Pair<CommonBean, ArrayList<CommentBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<CommentBean>> result) {
                // Closes the open wait dialog, from getData or deleteMyComment, even when the
                // result is null.
                MyDialog.onfinishDialog();
                if (result != null) {
                    UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            // Clearing and refilling keeps the same list instance that was passed
                            // to setView. The bean's comment count then follows the fetched size;
                            // for example, 3 comments gives 3.
                            mCommentList.clear();
                            mCommentList.addAll(result.second);
                            mMomentBean.setCommentCount(mCommentList.size());
                            initCommentList(isScroll);
                        }
                    });
                }
            }
        }).execute(new String[]{feedId});
    }

    //初始化评论列表
    private void initCommentList(boolean isSCrooll) {
        // The first call only creates the adapter and attaches the list's click and long-click
        // listeners. Later calls refresh it, and only they can scroll.
        if (mCommentAdapter == null) {
            mCommentAdapter = new MomentCommentAdapter(mContext);
            mCommentAdapter.setView(mCommentList, mCommentListView);
            mCommentListView.setOnItemClickListener(this);
            mCommentListView.setOnItemLongClickListener(this);
        } else {
            mCommentAdapter.notifyDataSetChanged();
            if (isSCrooll) {
                // The scroll runs after the pending layout pass for the changed rows, and reads the
                // bottom then.
                mCommentListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls the outer ScrollView, not the list, so that the bottom edge of
                        // the comment list comes into view.
                        mScrollView.scrollTo(0, mCommentListView.getBottom());
                    }
                });
            }
        }
    }


    //初始化喜欢列表
    private void initLikeList() {
        // The adapter is created on the first like-list result, and later results only notify it.
        // It reads mLikeList directly.
        if (mLikeAdapter == null) {
            mLikeAdapter = new LikeAdapter();
            likeGridView.setAdapter(mLikeAdapter);
        } else {
            mLikeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    @OnClick({R.id.detail_lin, R.id.moment_detail_topic_text, R.id.moment_like_text, R.id.moment_detail_like_img,
            R.id.moment_detail_more_img, R.id.moment_detail_emoji_img, R.id.moment_detail_send_btn, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_lin:
                // Tapping the detail area closes the keyboard or emoji panel and resets the
                // comment box. Restoring the default hint drops any reply target.
                onPublishSuccess();
                break;
            case R.id.moment_detail_topic_text://跳转相关图片
                // Opens the related list for the inherited topic with its id and trimmed name. The
                // topic view is visible only when that text is non-empty.
                UtilOperation.toNewActivityWithTwoStringExtra(mContext, RecommandActivity.class, "recommandid", mMomentBean.getInheritId(), "recomName", mMomentBean.getInheritText().trim());
                break;
            case R.id.moment_like_text://点赞列表
                // Opens the full like-user list with the moment id and the like-list request code.
                UtilOperation.toNewActivityWithTwoStringExtra(mContext, MomentLikeUserActivity.class, "feedid", feedId, "code", StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM);
                break;
            case R.id.moment_detail_like_img://点赞
                // The dialog is shown before either request, and both like callbacks dismiss it.
                // ifLike picks the action, so a liked moment is unliked and an unliked one is
                // liked.
                MyDialog.onCreateDialog(mContext, mContext.getString(R.string.wait_get_content));
                if (mMomentBean.ifLike) {
                    cancelLikeOperation();
                } else {
                    addLikeOperation();
                }
                break;
            case R.id.moment_detail_more_img://更多
                String momentContent = mMomentBean.getText();
                // Shares the image list, a fixed title, the moment text and a share URL built from
                // the moment id, anchored on mParentView.
                mShareManager.share(mParentView, (Activity) mContext, mMomentBean.getImgList(), mContext.getString(R.string.share_title_text),
                        momentContent, "http://www.pets.example/share?feed_id=" + mMomentBean.get_id());
                break;
            case R.id.moment_detail_emoji_img:
                // Toggles between emoji panel and keyboard. If the panel is showing,
                // showSoftInputManager hides it and raises the keyboard; otherwise the keyboard is
                // hidden first and the panel takes its place.
                if (mEmojiconFramelayout.getVisibility() == View.VISIBLE) {
                    showSoftInputManager();
                } else {
                    CommonUtil.hideSoftInput(mContext);//隐藏软件盘
                    mEmojiconFramelayout.setVisibility(View.VISIBLE);
                    isShowSoft = false;
                }
                break;
            case R.id.moment_detail_send_btn://评论
                publishComment();
                break;
            case R.id.btn_back:
                resultReturn();
                break;
        }
    }

    private void resultReturn() {
        // Always returns RESULT_OK with the current bean, which carries any like or comment-count
        // changes made on this screen.
        Intent intent = new Intent();
        intent.putExtra("momentbean", mMomentBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on the back key's down event. Returning true for back keys consumes them, so
        // the default back handling does not also run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            resultReturn();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    //发表评论
    private void publishComment() {
        String commentCont = mMomentEdit.getText().toString();
        if (StringHelper.isEmpty(commentCont)) {
            ToastUtil.makeShortText(mContext, getString(R.string.comment_content_null));
        } else {
            // The hint marks a reply: onItemClick sets it to the reply text and onPublishSuccess
            // restores the default. For example, tap someone's comment and then tap the detail
            // area; the hint is default again, so this clears replyId and the text posts as a
            // plain comment.
            if (getString(R.string.input_comment_hint).equals(mMomentEdit.getHint())) {
                replyId = "";
            }
            MyDialog.onCreateDialog(mContext, getString(R.string.publish_topic_loading));
            // Sends feedId, replyId and the text in that order with the publish request code. On
            // success the input is reset and the comment list is reloaded with scrolling.
            new CommonOrderTask(mContext, new Callback<CommonBean>() {
                @Override
                public void onFinish(final CommonBean commonBean) {
                    MyDialog.onfinishDialog();
                    UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            onPublishSuccess();
                            getCommentList(true);
                        }
                    });
                }
            }, StatusCode.PUBLISH_COMMENT_NUM).execute(new String[]{feedId, replyId, commentCont});
        }
    }

    private void onPublishSuccess() {
        // Also serves as the general close-input routine. It dismisses any wait dialog, hides the
        // keyboard and emoji panel, and empties the box with the default hint, which
        // publishComment reads as no reply.
        MyDialog.onfinishDialog();
        CommonUtil.hideSoftInput(mContext);//隐藏软件盘
        isShowSoft = false;
        if (mEmojiconFramelayout.getVisibility() == View.VISIBLE) {
            mEmojiconFramelayout.setVisibility(View.GONE);
        }
        mMomentEdit.setText("");
        mMomentEdit.setHint(getString(R.string.input_comment_hint));
    }

    //显示软键盘
    private void showSoftInputManager() {
        // The panel is hidden before the keyboard is requested so the two are not shown at once.
        if (mEmojiconFramelayout.getVisibility() == View.VISIBLE) {
            mEmojiconFramelayout.setVisibility(View.GONE);
        }
        CommonUtil.showSoftInput(mContext, mMomentEdit);
        isShowSoft = true;
    }

    //添加点赞
    private void addLikeOperation() {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(final CommonBean result) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, result, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        // The local flag and icon change only after the server accepts the like.
                        // The like list is then reloaded to refresh the count and avatars.
                        mMomentBean.setIfLike(true);
                        ToastUtil.makeShortText(mContext, mContext.getString(R.string.add_like_success));
                        mLikeImg.setImageResource(R.drawable.icon_like_selected_img);
                        getLikeListRefresh();
                    }
                });
            }
        }, StatusCode.ADD_LIKE_NUM).execute(new String[]{feedId});


    }

    //取消点赞
    private void cancelLikeOperation() {
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(final CommonBean result) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, result, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        // Same steps as addLikeOperation, but it sets ifLike false, shows the
                        // unselected icon and uses the cancel request code.
                        mMomentBean.setIfLike(false);
                        ToastUtil.makeShortText(mContext, mContext.getString(R.string.cancel_like_success));
                        mLikeImg.setImageResource(R.drawable.icon_like_unselect_img);
                        getLikeListRefresh();
                    }
                });
            }
        }, StatusCode.CANCEL_LIKE_NUM).execute(new String[]{feedId});
    }

    //获取喜欢列表
    private void getLikeListRefresh() {
        new GetMomentLikeListTask(mContext, new Callback<Pair<CommonBean, ArrayList<UserBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<UserBean>> result) {
                if (result != null) {
                    UtilOperation.analysisBean(mContext, result.first, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            // A null or empty list resets the count to 0. Otherwise the count is
                            // the list size; for example, 5 users shows "5". Both paths refill
                            // mLikeList, which the adapter reads.
                            if (!StringHelper.isListEmpty(result.second)) {
                                mLikeList.clear();
                                mLikeList.addAll(result.second);
                                mMomentBean.setLikeCount(mLikeList.size());
                                mLikeCountText.setText(mLikeList.size() + "");
                                initLikeList();
                            } else {
                                mLikeList.clear();
                                mMomentBean.setLikeCount(0);
                                mLikeCountText.setText("0");
                                initLikeList();
                            }
                        }
                    });
                }
            }
        }, StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM).execute(new String[]{feedId});
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the comment index, and an id of -1 is ignored.
        int index = (int) id;
        if (id != -1) {
            // While the keyboard or emoji panel is open, a tap only closes the input and does not
            // start a reply.
            if (isShowSoft || mEmojiconFramelayout.getVisibility() == View.VISIBLE) {//关闭输入框
                onPublishSuccess();
            } else {//我的评论不弹出
                String myid = CommonStore.readString(mContext, "petid");
                // A comment whose _id equals the stored petid gets no reply prompt. Any other
                // comment becomes the reply target, and the hint names its nickname.
                if (!myid.equals(mCommentList.get(index).get_id())) {
                    showSoftInputManager();
                    mMomentEdit.setHint(String.format(getString(R.string.reply_someone), mCommentList.get(index).getNick_name()));
                    replyId = mCommentList.get(index).get_id();
                }
            }
        }

    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mMomentEdit);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mMomentEdit, emojicon);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Only a long press on a comment whose _id matches the stored petid is consumed. Others
        // return false and are left unhandled.
        boolean consumed = false;
        String myid = CommonStore.readString(mContext, "petid");
        if (myid.equals(mCommentList.get(position).get_id())) {
            consumed = true;
            mDeleteDialog = new DeleteCommonDialog(mContext, mContext.getString(R.string.delete_comment), new DeleteCommonDialog.MyDialogListener() {
                @Override
                public void onClick() {
                    // Confirming deletes this row's comment, identified by its comment time.
                    deleteMyComment(mCommentList.get(position).getCommentTime());
                }
            });
        }
        return consumed;
    }

    /**
     * A comment is identified by the moment id plus its comment time. The wait dialog is closed when
     * the answer arrives.
     */
    private void deleteMyComment(String commentTime) {
        MyDialog.onCreateDialog(mContext, mContext.getString(R.string.wait_get_content));
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        // Reloads without scrolling, so the outer scroll position stays where the
                        // user was.
                        getCommentList(false);
                    }
                });
            }
        }, StatusCode.DELETE_MY_COMMENT_NUM).execute(new String[]{mMomentBean.get_id(), commentTime});
    }

    /**
     * Feeds the like grid straight from mLikeList, so callers change that list and then notify.
     */
    class LikeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mLikeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mLikeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the like grid has no item listener that reads ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call, and convertView is not reused.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_moment_like_item, parent, false);
            ImageView headImg = (ImageView) convertView.findViewById(R.id.moment_detail_head_img);
            UrlImageViewHelper.setUrlDrawable(headImg, mLikeList.get(position).getPhoto());
            // Whichever avatar is tapped, this opens the same like-user list for the whole moment.
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilOperation.toNewActivityWithTwoStringExtra(mContext, MomentLikeUserActivity.class, "feedid", feedId, "code", StatusCode.GET_MOMENT_LIKE_LIST_CODE_NUM);
                }
            });
            return convertView;
        }
    }

}
