/*
 * Fills a list row holder's image and text fields from the row view passed as source, and clears
 * them again on unbind; the holder's constructor triggers this through ButterKnife.bind.
 */
package com.zalvebex.dog.publishtopic;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectTopicActivity$TopicAdapter$ViewHolder$$ViewBinder<T extends SelectTopicActivity.TopicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the row layout, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.topic_item_img, "field 'topicItemImg'");
    target.topicItemImg = finder.castView(view, R.id.topic_item_img, "field 'topicItemImg'");
    view = finder.findRequiredView(source, R.id.topic_item_text, "field 'topicItemText'");
    target.topicItemText = finder.castView(view, R.id.topic_item_text, "field 'topicItemText'");
  }

  @Override public void unbind(T target) {
    target.topicItemImg = null;
    target.topicItemText = null;
  }
}
