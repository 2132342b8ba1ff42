/*
 * Ties PublishActivity's fields and clicks to its layout. bind looks up each view by id and stores
 * it in the matching field. The place text, picture, place icon and confirm button each get a
 * debounced listener that forwards to target.onClick, which then switches on the view id. unbind
 * nulls the five view fields, but the listeners stay on the views.
 */
package com.zalvebex.dog.homecontent;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

public class PublishActivity$$ViewBinder<T extends com.zalvebex.dog.homecontent.PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the quoted text only names, in that
    // error, what needed the view.
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.share_address_text, "field 'mAddressText' and method 'onClick'");
    target.mAddressText = finder.castView(view, R.id.share_address_text, "field 'mAddressText'");
    // Clicks are dropped while an earlier click from any such listener is still being handled, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_moment_content_edit, "field 'publishMomentContentEdit'");
    target.publishMomentContentEdit = finder.castView(view, R.id.publish_moment_content_edit, "field 'publishMomentContentEdit'");
    view = finder.findRequiredView(source, R.id.publish_img, "field 'publishImg' and method 'onClick'");
    target.publishImg = finder.castView(view, R.id.publish_img, "field 'publishImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share_address_img, "field 'mShareAddImg' and method 'onClick'");
    target.mShareAddImg = finder.castView(view, R.id.share_address_img, "field 'mShareAddImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button gets a listener but no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.create_confirm_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mAddressText = null;
    target.publishMomentContentEdit = null;
    target.publishImg = null;
    target.mShareAddImg = null;
  }
}
