/*
 * Phone-number login screen: the user enters a mobile number, asks for an SMS verification code,
 * then submits the number and the code. Overridden hooks set the layout and bind views, set the
 * title, attach listeners, and create the countdown and login managers. The number from the last
 * login is filled in when the stored login type is phone login. A shared text watcher enables the
 * code and login buttons by input length. The login button and the keyboard action both run the
 * same validation before LoginManager.login is called with mLoginListener.
 */
package com.zalvebex.dog.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.LoginBean;
import com.zalvebex.dog.manager.CountDownManager;
import com.zalvebex.dog.manager.LoginManager;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.views.ClearEditText;
import com.zalvebex.dog.widget.MyDialog;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.title_name_text)
    TextView mTitleText;
    @Bind(R.id.login_telephone_edit)
    ClearEditText loginTelephoneEdit;
    @Bind(R.id.login_verify_code_edit)
    ClearEditText loginVerifyCodeEdit;
    @Bind(R.id.login_getcode_text)
    TextView loginGetcodeText;
    @Bind(R.id.login_btn)
    Button loginBtn;

    private Context mContext;
    private CountDownManager mCountDownManager;
    private LoginManager mLoginManager;
    private String userName, loginToken;
    /**
     * Login type sent with every login request, and the value that the stored type must equal
     * before the saved number is filled in.
     */
    private String mType = StatusCode.PHONE_LOGIN;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the @Bind fields resolve against the inflated layout; the
        // listener setup and getData read these fields.
        ButterKnife.bind(this);
    }


    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.phone_login_text);
    }

    @Override
    protected void findViews() {
    }


    @Override
    protected void viewSetClickListener() {
        // Only the code field gets the editor listener, so the keyboard action submits from there.
        // Both fields share one watcher, so an edit in either one re-evaluates both button states.
        loginVerifyCodeEdit.setOnEditorActionListener(mOnEditorListener);
        loginTelephoneEdit.addTextChangedListener(mWatch);
        loginVerifyCodeEdit.addTextChangedListener(mWatch);
    }

    @Override
    protected void getData() {
        mCountDownManager = new CountDownManager(); //获取短信验证码控件对象

        String type = CommonStore.readString(mContext, "type");
        // This local variable shadows the userName field; the field is set only from the input
        // boxes.
        String userName = CommonStore.readString(mContext, "userName");
        if (StatusCode.PHONE_LOGIN.equals(type)) {
            loginTelephoneEdit.setText(userName);
        }
        mLoginManager = new LoginManager(mContext);
    }


    /**
     * 判断输入框是否为空
     */
    private void identifierIsNull() {
        CommonUtil.hideSoftInput(mContext);
        userName = loginTelephoneEdit.getText().toString().trim();    //读取输入框内携带的手机号
        loginToken = loginVerifyCodeEdit.getText().toString().trim();    //用户输入的短信验证码
        // The number check runs first, so a bad number shows telephone_error even when the code is
        // also empty. The progress dialog and the login request happen only when both checks pass.
        if (!StringHelper.isMobileNumber(userName)) {
            ToastUtil.makeLongText(mContext, getString(R.string.telephone_error));
        } else if (StringHelper.isEmpty(loginToken)) {
            ToastUtil.makeLongText(mContext, getString(R.string.input_verify_code));
        } else {
            MyDialog.onCreateDialog(mContext, getString(R.string.logining_text));   //显示正在登录Dialog
            login();
        }
    }

    private void login() {
        mLoginManager.login(userName, mType, loginToken, mLoginListener);
    }

    @OnClick({R.id.login_getcode_text, R.id.login_btn})
    @Override
    public void onClick(View view) {
        // One handler serves both views the binder wires; any other id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.login_getcode_text:  //验证码
                getCode();
                break;
            case R.id.login_btn:  //登录
                identifierIsNull();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        userName = loginTelephoneEdit.getText().toString().trim();    //读取输入框内携带的手机号
        if (StringHelper.isEmpty(userName)) {
            ToastUtil.makeLongText(mContext, getString(R.string.telephone_error));
            return;
        }
        if (!StringHelper.isMobileNumber(userName)) {
            ToastUtil.makeLongText(mContext, getString(R.string.telephone_error));
            return;
        }
        // Uses the manager created in getData, so this click handler relies on getData having run
        // first.
        mCountDownManager.startCountDown(mContext, loginGetcodeText, userName); //获取验证码
    }

    /**
     * 输入框键盘确认/回车监听
     */
    private TextView.OnEditorActionListener mOnEditorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Accepts the IME Go action or a hardware Enter key-down. The matching key-up is not
            // matched, so one press submits once. The event is null when the action comes from the
            // soft keyboard rather than a key, which is why it is null-checked.
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                identifierIsNull();
                handled = true;
            }
            // Returning true consumes the action, so the editor's default handling is skipped.
            return handled;
        }
    };

    TextWatcher mWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are re-read instead of using s, because the watcher is shared and s is
            // only whichever field changed.
            userName = loginTelephoneEdit.getText().toString().trim(); // 手机号码
            loginToken = loginVerifyCodeEdit.getText().toString().trim(); // 验证码

            // Only the length is checked here: a 10-character entry keeps the code button
            // disabled. The number format is validated later by isMobileNumber when a button is
            // clicked.
            if (userName.length() == 11) {
                loginGetcodeText.setEnabled(true);
            } else {
                loginGetcodeText.setEnabled(false);
            }

            // The login button needs both an 11-character number and a non-empty code, and its
            // background changes together with its enabled state.
            if (userName.length() == 11 && !StringHelper.isEmpty(loginToken)) {
                loginBtn.setBackgroundResource(R.drawable.login_btn_selector);
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setBackgroundResource(R.drawable.button_shape_pressed);
                loginBtn.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 登录回调监听
     */
    private LoginManager.OnLoginListener mLoginListener = new LoginManager.OnLoginListener() {
        @Override
        public void onSuccessLogin(LoginBean loginBean) {

        }

        @Override
        public void onFailLogin() {

        }
    };
}
