/*
 * Attaches each widget field of the moment-row holder to its view inside a row, and detaches them
 * again. bind looks up each id under source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same thirteen fields back to null, so
 * the pair is symmetric: every field assigned in bind is cleared in unbind.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;
import com.zalvebex.dog.views.FixedSuareRateImageView;

/**
 * The bound on T lets this binder fill the fields of the ViewHolder or of any subclass of it.
 */
public class HomeClassicalMomentAdapter$ViewHolder$$ViewBinder<T extends HomeClassicalMomentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string such as "field 'adapterNameText'", which ButterKnife
   * puts in its error message if that view cannot be found or cast. Here source is the row view
   * that ViewHolder's constructor hands to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, so a layout missing the id
    // fails while the row is being bound rather than later in getView.
    view = finder.findRequiredView(source, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
    // castView takes its target type from the field being assigned, so the view in the layout must
    // be an ImageView or a subclass.
    target.adapterUserHeadImg = finder.castView(view, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
    view = finder.findRequiredView(source, R.id.adapter_name_text, "field 'adapterNameText'");
    target.adapterNameText = finder.castView(view, R.id.adapter_name_text, "field 'adapterNameText'");
    view = finder.findRequiredView(source, R.id.adapter_address_text, "field 'adapterAddressText'");
    target.adapterAddressText = finder.castView(view, R.id.adapter_address_text, "field 'adapterAddressText'");
    view = finder.findRequiredView(source, R.id.adapter_follow_img, "field 'adapterFollowImg'");
    target.adapterFollowImg = finder.castView(view, R.id.adapter_follow_img, "field 'adapterFollowImg'");
    // This field's declared type is FixedSuareRateImageView, so the layout must use that exact
    // view class for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.adapter_pet_img, "field 'adapterPetImg'");
    target.adapterPetImg = finder.castView(view, R.id.adapter_pet_img, "field 'adapterPetImg'");
    view = finder.findRequiredView(source, R.id.adapter_topic_text, "field 'adapterTopicText'");
    target.adapterTopicText = finder.castView(view, R.id.adapter_topic_text, "field 'adapterTopicText'");
    view = finder.findRequiredView(source, R.id.adapter_content_text, "field 'adapterContentText'");
    target.adapterContentText = finder.castView(view, R.id.adapter_content_text, "field 'adapterContentText'");
    // The like and comment areas are bound as LinearLayouts so the whole area, icon plus count,
    // can take a click.
    view = finder.findRequiredView(source, R.id.adapter_like_lin, "field 'adapterLikeLin'");
    target.adapterLikeLin = finder.castView(view, R.id.adapter_like_lin, "field 'adapterLikeLin'");
    view = finder.findRequiredView(source, R.id.adapter_comment_lin, "field 'adapterCommentLin'");
    target.adapterCommentLin = finder.castView(view, R.id.adapter_comment_lin, "field 'adapterCommentLin'");
    view = finder.findRequiredView(source, R.id.adapter_like_text, "field 'adapterLikeText'");
    target.adapterLikeText = finder.castView(view, R.id.adapter_like_text, "field 'adapterLikeText'");
    view = finder.findRequiredView(source, R.id.adapter_like_img, "field 'adapterLikeImg'");
    target.adapterLikeImg = finder.castView(view, R.id.adapter_like_img, "field 'adapterLikeImg'");
    view = finder.findRequiredView(source, R.id.adapter_commenttext, "field 'adapterCommenttext'");
    target.adapterCommenttext = finder.castView(view, R.id.adapter_commenttext, "field 'adapterCommenttext'");
    view = finder.findRequiredView(source, R.id.adapter_share_img, "field 'adapterShareImg'");
    target.adapterShareImg = finder.castView(view, R.id.adapter_share_img, "field 'adapterShareImg'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.adapterUserHeadImg = null;
    target.adapterNameText = null;
    target.adapterAddressText = null;
    target.adapterFollowImg = null;
    target.adapterPetImg = null;
    target.adapterTopicText = null;
    target.adapterContentText = null;
    target.adapterLikeLin = null;
    target.adapterCommentLin = null;
    target.adapterLikeText = null;
    target.adapterLikeImg = null;
    target.adapterCommenttext = null;
    target.adapterShareImg = null;
  }
}
