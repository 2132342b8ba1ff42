/*
 * Binds the holder's image field to the view with id adapter_photo_img, cast to the square image
 * view, and clears it on unbind so the holder lets go of that view.
 */
package com.zalvebex.dog.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;
import com.zalvebex.dog.views.FixedSuareRateImageView;

public class UserTopicPhotoAdapter$ViewHolder$$ViewBinder<T extends UserTopicPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source view.
    view = finder.findRequiredView(source, R.id.adapter_photo_img, "field 'adapterPhotoImg'");
    target.adapterPhotoImg = (FixedSuareRateImageView) finder.castView(view, R.id.adapter_photo_img, "field 'adapterPhotoImg'");
  }

	@Override public void unbind(T target) {
    target.adapterPhotoImg = null;
  }
}
