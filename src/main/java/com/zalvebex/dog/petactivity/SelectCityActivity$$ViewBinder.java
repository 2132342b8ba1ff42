/*
 * Binds SelectCityActivity's title TextView and list view by id, failing if either is absent from
 * the layout; unbind clears both fields.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.select_province_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.select_province_listview, "field 'mListView'");
  }

  /**
   * Clearing both fields drops the activity's hold on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mListView = null;
  }
}
