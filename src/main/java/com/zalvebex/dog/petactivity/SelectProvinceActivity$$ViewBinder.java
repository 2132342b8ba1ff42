/*
 * Binds SelectProvinceActivity's title text, current-city text and province list view from the
 * source into the activity's fields, and fails during bind if any of the three ids is missing.
 * unbind sets all three fields back to null so the activity no longer holds those views.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;

import com.zalvebex.dog.R;

public class SelectProvinceActivity$$ViewBinder<T extends com.zalvebex.dog.petactivity.SelectProvinceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.select_city_text, "field 'mSelectText'");
    target.mSelectText = finder.castView(view, R.id.select_city_text, "field 'mSelectText'");
    view = finder.findRequiredView(source, R.id.select_province_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.select_province_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mSelectText = null;
    target.mListView = null;
  }
}
