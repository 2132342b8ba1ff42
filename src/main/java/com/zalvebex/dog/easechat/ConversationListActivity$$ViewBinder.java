/*
 * Butter Knife binder for the conversation list: bind finds the title text, back button image and
 * frame layout by id and assigns them to the activity's fields, and unbind sets all three back to
 * null.
 */
package com.zalvebex.dog.easechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ConversationListActivity$$ViewBinder<T extends com.zalvebex.dog.easechat.ConversationListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the field, when its id is missing from the source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mTitleBackImg'");
    target.mTitleBackImg = finder.castView(view, R.id.btn_back, "field 'mTitleBackImg'");
    view = finder.findRequiredView(source, R.id.chat_framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.chat_framelayout, "field 'mFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleText = null;
    target.mTitleBackImg = null;
    target.mFrameLayout = null;
  }
}
