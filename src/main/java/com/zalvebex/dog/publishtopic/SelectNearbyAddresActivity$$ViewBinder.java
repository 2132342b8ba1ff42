/*
 * Connects SelectNearbyAddresActivity's title text and list fields to the inflated layout by id,
 * and hooks a debounced tap on the no_show_posi_text view to the activity's no-argument onClick.
 * Each lookup is required, so a missing id fails with a message that names the field or method.
 * unbind clears both fields.
 */
package com.zalvebex.dog.publishtopic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

public class SelectNearbyAddresActivity$$ViewBinder<T extends com.zalvebex.dog.publishtopic.SelectNearbyAddresActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.select_posi_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.select_posi_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.no_show_posi_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view and still refers to the
    // target through the captured variable.
    target.mTitleText = null;
    target.mListView = null;
  }
}
