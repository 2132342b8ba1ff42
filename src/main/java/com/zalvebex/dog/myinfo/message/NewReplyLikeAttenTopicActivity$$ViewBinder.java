/*
 * Binds the title text view and the list view of NewReplyLikeAttenTopicActivity from the given
 * source by resource id, failing if either view is absent. Unbind clears both fields again; bind
 * attaches no listeners, so there is nothing else to detach.
 */
package com.zalvebex.dog.myinfo.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class NewReplyLikeAttenTopicActivity$$ViewBinder<T extends NewReplyLikeAttenTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.common_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.common_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mListView = null;
  }
}
