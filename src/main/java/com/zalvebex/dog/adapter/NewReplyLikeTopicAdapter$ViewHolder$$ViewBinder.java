/*
 * Copies the seven views of a NewReplyLikeTopicAdapter row into its ViewHolder and sets them back
 * to null on unbind.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.zalvebex.dog.R;

public class NewReplyLikeTopicAdapter$ViewHolder$$ViewBinder<T extends NewReplyLikeTopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the seven lookups requires a view with the given id and casts it to the type of its
   * field. One of them is the rounded avatar image and one is the LinearLayout that wraps the row,
   * whose background getView alternates. If a view is missing or has a different type, the quoted
   * field name identifies which field failed, so a layout change must keep these ids and types in
   * step.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
    target.adapterUserHeadImg = (SelectableRoundedImageView) finder.castView(view, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
    view = finder.findRequiredView(source, R.id.adapter_user_name_text, "field 'adapterUserNameText'");
    target.adapterUserNameText = (TextView) finder.castView(view, R.id.adapter_user_name_text, "field 'adapterUserNameText'");
    view = finder.findRequiredView(source, R.id.adapter_reply_text, "field 'adapterReplyText'");
    target.adapterReplyText = (TextView) finder.castView(view, R.id.adapter_reply_text, "field 'adapterReplyText'");
    view = finder.findRequiredView(source, R.id.adapter_time_text, "field 'adapterTimeText'");
    target.adapterTimeText = (TextView) finder.castView(view, R.id.adapter_time_text, "field 'adapterTimeText'");
    view = finder.findRequiredView(source, R.id.adapter_topic_content_text, "field 'adapterTopicContentText'");
    target.adapterTopicContentText = (TextView) finder.castView(view, R.id.adapter_topic_content_text, "field 'adapterTopicContentText'");
    view = finder.findRequiredView(source, R.id.adapter_topic_img, "field 'adapterTopicImg'");
    target.adapterTopicImg = (ImageView) finder.castView(view, R.id.adapter_topic_img, "field 'adapterTopicImg'");
    view = finder.findRequiredView(source, R.id.new_reply_line, "field 'newReplyLine'");
    target.newReplyLine = (LinearLayout) finder.castView(view, R.id.new_reply_line, "field 'newReplyLine'");
  }

  /**
   * Sets all seven fields back to null, matching bind field for field. After this the holder keeps
   * no reference to the row's views and cannot be used to draw a row until it is bound again.
   */
  @Override public void unbind(T target) {
    target.adapterUserHeadImg = null;
    target.adapterUserNameText = null;
    target.adapterReplyText = null;
    target.adapterTimeText = null;
    target.adapterTopicContentText = null;
    target.adapterTopicImg = null;
    target.newReplyLine = null;
  }
}
