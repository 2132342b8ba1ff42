/*
 * Fills the three view fields of a MomentCommentAdapter.ViewHolder from a row view and sets them
 * back to null on unbind.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class MomentCommentAdapter$ViewHolder$$ViewBinder<T extends MomentCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id with findRequiredView and then cast with castView. The quoted
   * field name goes with both calls, so a missing view or a view of the wrong type is reported
   * against that field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adapter_comment_head_img, "field 'adapterCommentHeadImg'");
    target.adapterCommentHeadImg = (ImageView) finder.castView(view, R.id.adapter_comment_head_img, "field 'adapterCommentHeadImg'");
    view = finder.findRequiredView(source, R.id.adapter_comment_name_text, "field 'adapterCommentNameText'");
    target.adapterCommentNameText = (TextView) finder.castView(view, R.id.adapter_comment_name_text, "field 'adapterCommentNameText'");
    view = finder.findRequiredView(source, R.id.adapter_comment_content_text, "field 'adapterCommentContentText'");
    target.adapterCommentContentText = (TextView) finder.castView(view, R.id.adapter_comment_content_text, "field 'adapterCommentContentText'");
  }

  /**
   * Clears exactly the fields that bind sets, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.adapterCommentHeadImg = null;
    target.adapterCommentNameText = null;
    target.adapterCommentContentText = null;
  }
}
