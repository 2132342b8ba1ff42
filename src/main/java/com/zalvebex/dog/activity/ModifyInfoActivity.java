/*
 * Single-field edit screen. The caller passes a title, the initial text, a maximum length and an
 * input type as extras. The commit button returns the trimmed text as modiInfo with RESULT_OK. A
 * text watcher shows how many characters remain and removes input beyond maxLength.
 */
package com.zalvebex.dog.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.UtilOperation;

public class ModifyInfoActivity extends BaseActivity {

    private Context mContext;
    private EditText infoEdit;
    private TextView okBtn, titleText, numTotalText;
    private String title, info;
    private String infoModify = "";
    /**
     * These defaults survive only when reading the extras throws before the matching line. A
     * missing int extra reads as 0, not 8.
     */
    private int maxLength = 8;
    private int type = StatusCode.STRING_TYPE;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void initTitleBar() {
        titleText = (TextView) findViewById(R.id.title_name_text);
        okBtn = (TextView) findViewById(R.id.editdata_commit_text);
    }

    @Override
    protected void findViews() {
        infoEdit = (EditText) findViewById(R.id.modifyEdit);
        numTotalText = (TextView) findViewById(R.id.numTotalText);
    }

    @Override
    protected void viewSetClickListener() {
        okBtn.setOnClickListener(this);
        infoEdit.addTextChangedListener(mTextChangeListener);
    }

    @Override
    protected void getData() {
        // Any exception here, such as no extras at all, skips the rest of the block and leaves the
        // later fields at their defaults; the keyboard is still shown afterwards.
        try {
            // maxLength is read before setText, so the watcher fired by setText already checks
            // against the caller's limit.
            maxLength = getIntent().getExtras().getInt("maxlength");
            title = getIntent().getExtras().getString("title");
            info = getIntent().getExtras().getString("info");
            type = getIntent().getExtras().getInt("type");
            titleText.setText(title);
            infoEdit.setText(info);
            UtilOperation.inputType(type, infoEdit);
        } catch (Exception e) {

        }
        CommonUtil.showSoftInput(mContext, infoEdit);//弹出键盘
    }

    private TextWatcher mTextChangeListener = new TextWatcher() {

        // Latest text saved by onTextChanged and read in afterTextChanged.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = infoEdit.getSelectionStart();
            editEnd = infoEdit.getSelectionEnd();
            // Example with maxLength 8: five characters show 3 remaining. Typing a ninth character
            // deletes the character before the cursor and shows 0.
            if (temp.length() <= maxLength) {// maxLength字以内，记录剩余字数
                int number = maxLength - temp.length();
                numTotalText.setText(String.valueOf(number));
            } else {// 超出maxLength字，剩余字数为0
                numTotalText.setText("0");
                s.delete(editStart - 1, editEnd);
                // setText moves the cursor, so the saved start position is applied again
                // afterwards.
                int tempSelection = editStart;
                infoEdit.setText(s);
                infoEdit.setSelection(tempSelection);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editdata_commit_text:
                finishBtn();
                break;
        }
    }

    private void finishBtn() {
        infoModify = infoEdit.getText().toString().trim();
        backParamsToFront(RESULT_OK);
    }

    private void backParamsToFront(int resultCode) {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        CommonUtil.hideSoftInput(mContext);
        Intent intentBack = new Intent();
        // infoModify stays empty until finishBtn trims the input into it, and it is always sent
        // under the key modiInfo.
        intentBack.putExtra("modiInfo", infoModify);
        setResult(resultCode, intentBack);
        finish();
    }

}
