/*
 * Butter Knife binder for the chat screen: bind finds the title row and frame layout by id in the
 * source and stores them in the activity's fields; unbind clears them.
 */
package com.zalvebex.dog.easechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ChatActivity$$ViewBinder<T extends com.zalvebex.dog.easechat.ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the field name, when an id is missing, so the source must
   * hold both views.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_lin, "field 'mTitleLin'");
    target.mTitleLin = finder.castView(view, R.id.title_lin, "field 'mTitleLin'");
    view = finder.findRequiredView(source, R.id.chat_framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.chat_framelayout, "field 'mFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleLin = null;
    target.mFrameLayout = null;
  }
}
