/*
 * Runs a resend countdown on a verification-code view: startCountDown requests a code and, only on
 * success, starts a Timer that sends count-- to the Handler each second. The handler shows the
 * seconds left for 59 down to 1. At 0, it resets count, cancels the timer and re-enables the view
 * with the send text.
 */
package com.zalvebex.dog.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zalvebex.dog.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码的倒记时
 *
 */
public class CountDownManager {
	private int	count	= 60;
	private Timer timer;
	private TextView mCodeView;
	private Context mContext;
	private LoginManager mLoginRegiManager;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// timer停止
			if (msg.what == 0) {
				count = 60;
				timer.cancel();
				mCodeView.setEnabled(true);
				mCodeView.setText(mContext.getString(R.string.send_code));
			} else if (msg.what > 0 && msg.what < 60) {
				// 正常倒计时状态
				int time = msg.what;
				mCodeView.setEnabled(false);
				// Single digits get a leading zero, e.g. 7 shows as "07".
				if (time > 0 && time < 10) {// 个位数前补0
					mCodeView.setText(String.format(mContext.getString(R.string.left_second_text), "0" + time));
				} else {
					mCodeView.setText(String.format(mContext.getString(R.string.left_second_text), time));
				}
			}
		}
	};
	private String telephone;

	public void startCountDown(Context context, TextView view, String telephone) {
		this.mContext = context;
		this.mCodeView = view;
		this.telephone = telephone;
		mLoginRegiManager = new LoginManager(mContext);
		requestVerifyCode();
	}

	/**
	 * 获取验证码
	 */
	private void requestVerifyCode() {
		mLoginRegiManager.getVerifyCode(telephone, mContext, new LoginManager.OnVerifyCodeListener() {
			@Override
			public void onSuccessGet() {
				mCodeView.setEnabled(false);
				initTimer();
			}

			@Override
			public void onFailGet() {
			}
		});
	}

	private void initTimer() {
		timer = new Timer();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Post-decrement sends 60 first, which the handler ignores, then 59 down to 0 a
				// second apart.
				handler.sendEmptyMessage(count--);
			}
		}, 0, 1000);
	}

}
