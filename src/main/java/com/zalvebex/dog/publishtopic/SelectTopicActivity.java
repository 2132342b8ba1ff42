/*
 * Lets the user pick one topic from nearby, popular or keyword-search lists and returns it to the
 * caller. getData starts two GetTopicTask loads that fill mNearList and mDegreeList. Typing, or
 * tapping confirm, starts a search that hides both sections and shows mSearchListView. initAdapter
 * builds a fresh TopicAdapter over a copy of the chosen list and attaches that list's item
 * listener, so a tap maps the row position back to the same field and resultFinish returns that
 * TopicBean. hideSearchTopic restores whichever sections have data once the keyword is cleared.
 */
package com.zalvebex.dog.publishtopic;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.TopicBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetTopicTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.ClearEditText;

import java.util.ArrayList;

/**
 * 选择话题页
 */
public class SelectTopicActivity extends BaseActivity {

    /**
     * These seven views are package-private because the companion binder writes them directly
     * during ButterKnife.bind in initView. They are null until then, so initTitleBar and the
     * listeners depend on initView running first.
     */
    @Bind(R.id.near_topic_listview)
    ListView mNearListView;
    @Bind(R.id.degree_topic_listview)
    ListView mDegreeListView;
    @Bind(R.id.search_topic_listview)
    ListView mSearchListView;
    @Bind(R.id.title_name_text)
    TextView mTitleText;
    @Bind(R.id.topic_keyword_edit)
    ClearEditText topicKeywordEdit;
    @Bind(R.id.near_text)
    TextView nearText;
    @Bind(R.id.degree_text)
    TextView degreeText;
    private Context mContext;
    /**
     * Holds only the most recently built adapter. Each ListView keeps its own adapter through
     * setAdapter, so reassigning this field does not detach earlier lists.
     */
    private TopicAdapter mTopicAdapter;
    /**
     * mNearList and mDegreeList are replaced by the lists the tasks return, while mSearchList is
     * emptied and refilled in place. The item listeners read whichever list these fields hold at
     * tap time.
     */
    private ArrayList<TopicBean> mNearList;
    private ArrayList<TopicBean> mDegreeList;
    private ArrayList<TopicBean> mSearchList;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_select_topic);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.select_topic);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {
        topicKeywordEdit.addTextChangedListener(mWatchListener);
    }

    @Override
    protected void getData() {
        // The lists are created before any task starts, so hideSearchTopic and the search
        // callback, which clears mSearchList in place, have a list to work on.
        mSearchList = new ArrayList<TopicBean>();
        mNearList = new ArrayList<TopicBean>();
        mDegreeList = new ArrayList<TopicBean>();
        // 获取附近话题
        new GetTopicTask(mContext, new Callback<Pair<CommonBean, ArrayList<TopicBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<TopicBean>> t) {
                if (t != null) {
                    UtilOperation.analysisLoginBean(mContext, t.first, new UtilOperation.OnLoginListener() {
                        @Override
                        public void onSuccessLogin() {
                            if (StringHelper.isListEmpty(t.second)) {
                                hideTopicListView(mNearListView, nearText);
                            } else {
                                mNearList = t.second;
                                // During a search the section waits for hideSearchTopic.
                                if (StringHelper.isEmpty(topicKeywordEdit.getText().toString())) {
                                    showTopicListView(mNearListView, nearText);
                                }
                                // The adapter is attached even when the section stays hidden, so
                                // it is ready when hideSearchTopic reveals it.
                                initAdapter(mNearListView, StatusCode.NEAR_TOPIC_NUM);
                            }

                        }

                        @Override
                        public void onFailLogin() {
                            hideTopicListView(mNearListView, nearText);
                        }
                    });
                } else {
                    hideTopicListView(mNearListView, nearText);
                }
            }
        }, StatusCode.NEAR_TOPIC_NUM).execute("");
        // 获取高人气话题
        new GetTopicTask(mContext, new Callback<Pair<CommonBean, ArrayList<TopicBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<TopicBean>> t) {
                if (t != null) {
                    UtilOperation.analysisLoginBean(mContext, t.first, new UtilOperation.OnLoginListener() {
                        @Override
                        public void onSuccessLogin() {
                            if (StringHelper.isListEmpty(t.second)) {
                                hideTopicListView(mDegreeListView, degreeText);
                            } else {
                                mDegreeList = t.second;
                                // Same rule as the nearby section: while a keyword is in the
                                // field, this section stays hidden.
                                if (StringHelper.isEmpty(topicKeywordEdit.getText().toString())) {
                                    showTopicListView(mDegreeListView, degreeText);
                                }
                                initAdapter(mDegreeListView, StatusCode.DEGREE_TOPIC_NUM);
                            }
                        }

                        @Override
                        public void onFailLogin() {
                            hideTopicListView(mDegreeListView, degreeText);
                        }
                    });
                } else {
                    hideTopicListView(mDegreeListView, degreeText);
                }
            }
        }, StatusCode.DEGREE_TOPIC_NUM).execute("");
    }

    @Override
    @OnClick(R.id.topic_confirm_text)
    public void onClick(View v) {
        // The keyword is trimmed, so input like "  cat " is searched as "cat".
        String keyword = topicKeywordEdit.getText().toString().trim();
        if (StringHelper.isEmpty(keyword)) {
            // An empty keyword restores the default sections instead of searching, then warns the
            // user with a toast.
            hideSearchTopic();
            ToastUtil.makeShortText(mContext, getString(R.string.search_keyword_null));
        } else {
            hideTopicListView(mNearListView, nearText);
            hideTopicListView(mDegreeListView, degreeText);
            getSearchTopic(keyword);
        }


    }

    /**
     * Searches on every text change using the untrimmed text, so each keystroke starts its own
     * task. Typing "ca" then "cat" starts two searches, and the stale check in getSearchTopic
     * drops the "ca" answer if it arrives after the field reads "cat".
     */
    private TextWatcher mWatchListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (StringHelper.isEmpty(s.toString())) {
                hideSearchTopic();
            } else {
                hideTopicListView(mNearListView, nearText);
                hideTopicListView(mDegreeListView, degreeText);
                getSearchTopic(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The string picks both the source list and the click listener. The nearby and popular codes
     * select their own lists, and any other value falls through to the search list. The adapter
     * copies the list, so later changes to the field show only after this runs again.
     */
    private void initAdapter(ListView mListView, String searchInterface) {
        if (StatusCode.NEAR_TOPIC_NUM.equals(searchInterface)) {
            mTopicAdapter = new TopicAdapter(mNearList);
            mListView.setOnItemClickListener(mNearListener);
        } else if (StatusCode.DEGREE_TOPIC_NUM.equals(searchInterface)) {
            mTopicAdapter = new TopicAdapter(mDegreeList);
            mListView.setOnItemClickListener(mDegreeListener);
        } else {
            mTopicAdapter = new TopicAdapter(mSearchList);
            mListView.setOnItemClickListener(mSearchListener);
        }
        mListView.setAdapter(mTopicAdapter);
    }

    private void getSearchTopic(final String topicKeyword) {
        // The keyword travels as the task argument, while the nearby and popular loads pass an
        // empty string.
        new GetTopicTask(mContext, new Callback<Pair<CommonBean, ArrayList<TopicBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<TopicBean>> t) {
                // An answer for a keyword that is no longer in the field is dropped.
                if (!topicKeyword.trim().equals(topicKeywordEdit.getText().toString().trim())) {
                    return;
                }
                if (t != null) {
                    UtilOperation.analysisLoginBean(mContext, t.first, new UtilOperation.OnLoginListener() {
                        @Override
                        public void onSuccessLogin() {
                            if (StringHelper.isListEmpty(t.second)) {
                                mSearchListView.setVisibility(View.GONE);
                            } else {
                                // Refilling in place keeps mSearchList and the new adapter's copy
                                // in the same order, so the position mSearchListener receives
                                // indexes the row the user tapped.
                                mSearchList.clear();
                                mSearchList.addAll(t.second);
                                mSearchListView.setVisibility(View.VISIBLE);
                                initAdapter(mSearchListView, StatusCode.SEARCH_TOPIC_NUM);
                            }
                        }

                        @Override
                        public void onFailLogin() {
                            mSearchListView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mSearchListView.setVisibility(View.GONE);
                }
            }
        }, StatusCode.SEARCH_TOPIC_NUM).execute(topicKeyword);
    }

    /**
     * Brings back only the sections whose lists already hold data, so a load that failed or
     * returned nothing stays hidden after the search list is dismissed.
     */
    private void hideSearchTopic() {
        mSearchListView.setVisibility(View.GONE);
        if (!StringHelper.isListEmpty(mNearList)) {
            showTopicListView(mNearListView, nearText);
        }
        if (!StringHelper.isListEmpty(mDegreeList)) {
            showTopicListView(mDegreeListView, degreeText);
        }
    }

    private void hideTopicListView(ListView listView, TextView textView) {
        listView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    private void showTopicListView(ListView listView, TextView textView) {
        listView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    private AdapterView.OnItemClickListener mNearListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            resultFinish(mNearList, position);
        }
    };
    private AdapterView.OnItemClickListener mDegreeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            resultFinish(mDegreeList, position);
        }
    };
    private AdapterView.OnItemClickListener mSearchListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            resultFinish(mSearchList, position);
        }
    };

    /**
     * position indexes the list behind the tapped ListView. The topic goes back under the extra
     * key "selectopic" with result code 18, which the caller must match, and putExtra accepts
     * TopicBean only as a Serializable or Parcelable.
     */
    private void resultFinish(ArrayList<TopicBean> mList, int position) {
        Intent result = new Intent();
        result.putExtra("selectopic", mList.get(position));
        setResult(18, result);
        finish();
    }

    /**
     * Shows a private copy of the list it is built with, so clearing or refilling the activity's
     * list does not change rows already on screen.
     */
    class TopicAdapter extends BaseAdapter {

        ArrayList<TopicBean> mTopicList = new ArrayList<TopicBean>();

        public TopicAdapter(ArrayList<TopicBean> list) {
            mTopicList.clear();
            mTopicList.addAll(list);
        }

        @Override
        public int getCount() {
            return mTopicList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTopicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, because no topic id is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the item layout and stores its ViewHolder in the tag, while a
            // recycled row reuses that holder. Both fields are rebound on every call, so a reused
            // row never keeps the previous topic's image or text.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_topic_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UrlImageViewHelper.setUrlDrawable(viewHolder.topicItemImg, mTopicList.get(position).getImg());
            viewHolder.topicItemText.setText(mTopicList.get(position).getText());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.topic_item_img)
            ImageView topicItemImg;
            @Bind(R.id.topic_item_text)
            TextView topicItemText;

            /**
             * ButterKnife.bind on the holder runs the holder binder against this row view, filling
             * both fields.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
