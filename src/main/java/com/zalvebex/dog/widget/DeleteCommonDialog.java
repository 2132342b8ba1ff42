/*
 * Shows a confirmation dialog whose single text view carries the given delete text; tapping that
 * text calls the listener, then dismisses. The constructor stores its arguments, inflates the
 * layout and shows at once, which triggers onCreate to bind the text and size the window. The
 * context must be an Activity, because it is cast to one.
 */
package com.zalvebex.dog.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvebex.dog.R;

/**
 * 删除确认对话框, 点击内容文字时回调监听并关闭
 * 
 */
public class DeleteCommonDialog extends Dialog implements View.OnClickListener {

    private MyDialogListener listener;

    private String mDeleteString;

	private Window window = null;

	private Activity mContext;
	private TextView mContentText;
	private View customView;


	public DeleteCommonDialog(Context context,String deleteContent,MyDialogListener listener) {
		super(context, R.style.add_dialog);

        this.listener = listener;
        mDeleteString = deleteContent;
		// The cast is needed so initDialogView can reach the Activity's window manager for the
		// screen width.
		mContext = (Activity)context;
        customView = getLayoutInflater().inflate(R.layout.activity_deletelin_dialog, null);
		// Showing from the constructor means onCreate runs before the caller gets the instance, so
		// customView must already be inflated here.
		showCommonDialog();
	}


	public void showCommonDialog() {
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		window = getWindow();

		window.setWindowAnimations(R.style.dialogWindowAnim);
		show();
	}

	public View getCustomView() {
		return customView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(customView);
		initViews();
        initDialogView();
	}


	private void initViews() {
		mContentText = (TextView) findViewById(R.id.delete_dialog_text);
		mContentText.setOnClickListener(this);
		mContentText.setText(mDeleteString);
	}

	private void initDialogView() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
		// Width is the screen width minus 80 pixels, e.g. 1080 gives 1000.
		p.width = d.getWidth() - 80;    //宽度设置为屏幕宽度减80
		dialogWindow.setAttributes(p);

	}


	
	public interface MyDialogListener{
		public void onClick();
	}



	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, so it sees the dialog still showing.
		listener.onClick();
		dismiss();
	}


}
