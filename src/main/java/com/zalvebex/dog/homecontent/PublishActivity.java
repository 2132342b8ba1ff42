/*
 * Screen for posting a moment with a picture, text, an optional place and an optional topic. The
 * picture path and name come from the launching intent and can be replaced through the picture
 * popup. The place and topic return through onActivityResult from the pickers it opens. Confirming
 * first uploads the picture; only a successful upload leads to publishCommit, which sends the data
 * through CommonOrderTask and closes the screen when the reply counts as success. A text watcher
 * opens the topic picker on a trailing '#' while no topic is chosen, and drops the topic once its
 * #topic# marker leaves the text.
 */
package com.zalvebex.dog.homecontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvebex.dog.R;
import com.zalvebex.dog.alicloudoss.AliCloudOssManager;
import com.zalvebex.dog.alicloudoss.PutObjectSamples;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.TopicBean;
import com.zalvebex.dog.manager.SelectPictureManager;
import com.zalvebex.dog.publishtopic.SelectNearbyAddresActivity;
import com.zalvebex.dog.publishtopic.SelectTopicActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.widget.MyDialog;

import org.lasque.tusdk.core.TuSdkResult;

/**
 * Discrption:发布麦说  ／ 发布话题详情
 */
public class PublishActivity extends BaseActivity {

    @Bind(R.id.title_name_text)
    TextView mTitleText;             // 标题
    @Bind(R.id.share_address_text)
    TextView mAddressText;
    @Bind(R.id.publish_moment_content_edit)
    EditText publishMomentContentEdit;    // 内容编辑
    @Bind(R.id.publish_img)
    ImageView publishImg;           // 图片

    private String mContentPublish = "";    // 发布内容
    /**
     * Set only in onSuccessUpload, so it stays null until an upload has succeeded.
     */
    private String mImgUrl;          // 上传后图片的url
    private String mImgPath;         //选择图片的路径
    private AliCloudOssManager mUploadManager;
    private String mPublishAdd;  // 发布地点
    private Context mContext;
    private SelectPictureManager mSelectPicManager;
    /**
     * Used both as the upload's object name and as the tail of mImgUrl, so the published URL
     * points at the uploaded name.
     */
    private String mImgName;
    /**
     * mTopicId and mTopicContent stay null until a topic result or the watcher sets them; the
     * watcher resets both to empty strings.
     */
    private String mTopicId;         // 选择话题id
    private String mTopicContent;    // 话题内容
    private TopicBean topicBean;
    @Bind(R.id.share_address_img)
    ImageView mShareAddImg;
    private View mParentView;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_publish);
        // A separate, detached copy of the layout, used only as the parent view the picture popup
        // is shown against.
        mParentView = LayoutInflater.from(this).inflate(
                R.layout.activity_publish, null);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(getString(R.string.publish_moment_title));
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {
        publishMomentContentEdit.addTextChangedListener(mWatch);
    }

    @Override
    protected void getData() {
        mSelectPicManager = new SelectPictureManager();
        // Start from the picture handed in by the caller; a later pick in setimgUrl replaces both
        // path and name.
        mImgPath = getIntent().getStringExtra("imgpath");
        mImgName = getIntent().getStringExtra("imgname");
        UtilOperation.showSdCardImg(mImgPath, publishImg);
    }

    @OnClick({R.id.create_confirm_btn,
            R.id.share_address_text, R.id.share_address_img,
            R.id.publish_img})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_confirm_btn:                       // 确认
                // Every confirm uploads the picture first; nothing is published unless that upload
                // succeeds.
                uploadAndPublish();
                break;
            case R.id.publish_img:                      // 选择发布图片
                mSelectPicManager.showPopWindow(mContext, mParentView);
                mSelectPicManager.selectPicPopWindow(mOnSelectListener);
                break;
            case R.id.share_address_text:
            case R.id.share_address_img:                  // 选择地点
                // The picker's answer comes back in onActivityResult, where result code 0x11 is
                // handled as a place.
                UtilOperation.toNewActivityForResult(mContext, SelectNearbyAddresActivity.class);
                break;
        }
    }

    // 选择图片
    private SelectPictureManager.OnSelectPicListener mOnSelectListener = new SelectPictureManager.OnSelectPicListener() {

        @Override
        public void onSelectPhoto(TuSdkResult picResult) {
            setimgUrl(picResult);
        }

        @Override
        public void onSelectCamera(TuSdkResult cameraResult) {
            setimgUrl(cameraResult);
        }

        @Override
        public void onCancel() {

        }
    };

    // 设置图片url
    private void setimgUrl(TuSdkResult picResult) {
        // The new name is the picked image's id followed by what getLocalPath returns for its
        // path, replacing the name from the intent.
        mImgName = String.valueOf(picResult.imageSqlInfo.id)
                + UtilOperation.getLocalPath(picResult.imageSqlInfo.path);
        mImgPath = picResult.imageSqlInfo.path;
        UtilOperation.showSdCardImg(mImgPath, publishImg);
    }

    // 上传图片，成功后发布
    private void uploadAndPublish() {
        // Text is read and trimmed at confirm time, before the upload, so edits made during the
        // upload are not sent.
        mContentPublish = publishMomentContentEdit.getText().toString().trim();
        // This dialog is closed on upload failure or when the publish reply arrives.
        MyDialog.onCreateDialog(mContext, getString(R.string.publish_topic_loading));
        mUploadManager = new AliCloudOssManager();
        mUploadManager.initAliOssParam(
                mContext, new PutObjectSamples.OnUploadListener() {

                    @Override
                    public void onSuccessUpload() {
                        // A fixed bucket address plus mImgName, matching the object name given to
                        // the upload below.
                        mImgUrl = "http://media-bucket.example/" + mImgName;
                        publishCommit();
                    }

                    @Override
                    public void onFailUpload() {
                        // On failure only the dialog closes; no publish request is sent and the
                        // screen stays open.
                        MyDialog.onfinishDialog();
                    }
                }, mImgName, mImgPath);
    }

    // 发布麦说
    private void publishCommit() {
        Looper.prepare();
        // 发布地点
        mPublishAdd = mAddressText.getText().toString().trim();
        CommonOrderTask myOrderTask = new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                // The dialog closes on any reply; analysisBean decides success, and only then does
                // the screen show a toast and finish.
                MyDialog.onfinishDialog();
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        ToastUtil.makeShortText(mContext, getString(R.string.publish_success));
                        finish();
                    }
                });
            }
        }, StatusCode.PULISH_MOMENT_NUM);
        // Topic text and id are still null here if no topic was chosen and the text never changed.
        myOrderTask.execute(mImgUrl, mContentPublish, mPublishAdd, mTopicContent, mTopicId);

    }

    // 选择话题
    private TextWatcher mWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // With no topic chosen, text ending in '#', e.g. typing "hi#", opens the topic picker.
            // The check looks at the last character of the whole text, not the one just typed.
            if (topicBean == null && !StringHelper.isEmpty(s.toString())) {// 未选话题时输入#，跳转选择话题页
                String substring = s.toString().substring(s.length() - 1);
                if ("#".equals(substring)) {
                    UtilOperation.toNewActivityForResult(mContext, SelectTopicActivity.class);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String publishContent = s.toString();
            // The topic survives only while the text holds '#' + topic + '#': with topic "dogs",
            // "hi#dogs# " keeps it, but deleting the s to get "hi#dog# " clears it.
            if (StringHelper.isEmpty(publishContent) || !(publishContent.contains("#" + mTopicContent + "#"))) {// 如果用户修改了话题，取消该话题id
                topicBean = null;
                mTopicContent = "";
                mTopicId = "";
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            // 0x11 is handled as the place result and 0x12 as the topic result; any other code is
            // ignored.
            if (resultCode == 0x11) {
                showModifyInfo(data, mAddressText);
            } else if (resultCode == 0x12) {
                // topicBean is set before setText because setText runs the watcher, and with it
                // non-null onTextChanged skips the '#' check.
                topicBean = (TopicBean) data.getSerializableExtra("selectopic");
                if (topicBean != null) {
                    mTopicContent = topicBean.getText(); // 话题内容
                    mTopicId = topicBean.getId();// 话题id
                    // Appends the topic and a closing "# " after the '#' already typed, e.g. "hi#"
                    // becomes "hi#dogs# ". The trailing space keeps the last character from being
                    // '#', and afterTextChanged finds "#dogs#", so the topic is kept.
                    publishMomentContentEdit.setText(publishMomentContentEdit.getText() + mTopicContent + "# ");
                    publishMomentContentEdit.setSelection(publishMomentContentEdit.getText().toString().length());
                }
            }
        }
    }

    //显示修改过的内容
    private void showModifyInfo(Intent data, TextView textView) {
        String posi = data.getStringExtra("selectposi");// 地址
        // An empty place shows the icon again and hides and clears the text, which is what
        // publishCommit sends as the place.
        if (StringHelper.isEmpty(posi)) {   // 选择地点/不显示 无位置
            mShareAddImg.setVisibility(View.VISIBLE);
            mAddressText.setVisibility(View.GONE);
            textView.setText("");
        } else {
            // The icon and the text swap visibility, so only one of them shows at a time.
            mShareAddImg.setVisibility(View.GONE);
            mAddressText.setVisibility(View.VISIBLE);
            textView.setText(data.getStringExtra("selectposi"));
        }
    }

}
