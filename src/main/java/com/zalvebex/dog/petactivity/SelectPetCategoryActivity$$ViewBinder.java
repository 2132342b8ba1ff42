/*
 * Binds SelectPetCategoryActivity's title text and expandable category list from the source by id
 * into the activity's fields, and sends confirm-button taps to its onClick. Binding fails at once
 * if any of the three ids is missing from the source. unbind clears only the two fields and leaves
 * the click listener in place.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;

import com.zalvebex.dog.R;

public class SelectPetCategoryActivity$$ViewBinder<T extends com.zalvebex.dog.petactivity.SelectPetCategoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.pet_category_expandlist, "field 'petCategoryExpandlist'");
    target.petCategoryExpandlist = finder.castView(view, R.id.pet_category_expandlist, "field 'petCategoryExpandlist'");
    // The confirm button is looked up only to attach a listener, and the debouncing wrapper drops
    // a tap that closely follows another, so a quick double tap calls onClick once.
    view = finder.findRequiredView(source, R.id.create_confirm_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.petCategoryExpandlist = null;
  }
}
