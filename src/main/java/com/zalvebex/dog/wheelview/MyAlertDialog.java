/*
 * Builds a title-less platform Dialog from the view_alert_dialog layout, with a title, a content
 * area and two buttons. builder() must run first: it inflates the layout and creates the dialog,
 * and every setter and show() uses the views and dialog it fills in. The setters return this, so
 * the calls can be chained before show().
 */
package com.zalvebex.dog.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvebex.dog.R;

/**
 * 对话框：标题、一个内容视图、取消和确定按钮。按钮先执行各自的监听再关闭对话框；没设置的按钮不显示。
 */
public class MyAlertDialog {

    private final Context context;
    private Dialog dialog;
    private TextView titleText;
    private FrameLayout contentLayout;
    private Button negativeBtn;
    private Button positiveBtn;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        // Inflated without a parent; the dialog window becomes its parent once setContentView
        // runs.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        titleText = (TextView) view.findViewById(R.id.alert_title_text);
        contentLayout = (FrameLayout) view.findViewById(R.id.alert_content_layout);
        negativeBtn = (Button) view.findViewById(R.id.alert_negative_btn);
        positiveBtn = (Button) view.findViewById(R.id.alert_positive_btn);
        dialog = new Dialog(context);
        // The platform requires requestWindowFeature to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public MyAlertDialog setView(View view) {
        // Each call adds another child to the FrameLayout, so the views stack instead of replacing
        // each other.
        contentLayout.addView(view);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(negativeBtn, text, listener);
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(positiveBtn, text, listener);
    }

    private MyAlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the content view; a null
                // listener throws here on click.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
