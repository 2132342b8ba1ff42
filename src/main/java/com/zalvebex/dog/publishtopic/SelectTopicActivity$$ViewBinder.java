/*
 * Binds the select-topic screen's views into its annotated fields and wires the confirm button to
 * onClick. bind looks up each id in the source through the Finder, casts the view to the field's
 * type and assigns it. unbind nulls the same seven fields again.
 */
package com.zalvebex.dog.publishtopic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

public class SelectTopicActivity$$ViewBinder<T extends SelectTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain every id below. castView then checks the view's type against the field.
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.topic_keyword_edit, "field 'topicKeywordEdit'");
    target.topicKeywordEdit = finder.castView(view, R.id.topic_keyword_edit, "field 'topicKeywordEdit'");
    view = finder.findRequiredView(source, R.id.near_text, "field 'nearText'");
    target.nearText = finder.castView(view, R.id.near_text, "field 'nearText'");
    view = finder.findRequiredView(source, R.id.degree_text, "field 'degreeText'");
    target.degreeText = finder.castView(view, R.id.degree_text, "field 'degreeText'");
    view = finder.findRequiredView(source, R.id.near_topic_listview, "field 'mNearListView'");
    target.mNearListView = finder.castView(view, R.id.near_topic_listview, "field 'mNearListView'");
    view = finder.findRequiredView(source, R.id.degree_topic_listview, "field 'mDegreeListView'");
    target.mDegreeListView = finder.castView(view, R.id.degree_topic_listview, "field 'mDegreeListView'");
    view = finder.findRequiredView(source, R.id.search_topic_listview, "field 'mSearchListView'");
    target.mSearchListView = finder.castView(view, R.id.search_topic_listview, "field 'mSearchListView'");
    // The confirm text gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.topic_confirm_text, "method 'onClick'");
    // Debouncing keeps rapid repeated taps from firing onClick more than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.topicKeywordEdit = null;
    target.nearText = null;
    target.degreeText = null;
    target.mNearListView = null;
    target.mDegreeListView = null;
    target.mSearchListView = null;
  }
}
