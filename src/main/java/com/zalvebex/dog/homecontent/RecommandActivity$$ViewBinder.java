/*
 * Looks up RecommandActivity's title text, list view and pull-to-refresh layout by id, throwing if
 * one is missing, and stores them in the matching fields; unbind nulls those three fields.
 */
package com.zalvebex.dog.homecontent;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class RecommandActivity$$ViewBinder<T extends com.zalvebex.dog.homecontent.RecommandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    // content_view and refresh_view are the same ids used in the home screen's list layout.
    view = finder.findRequiredView(source, R.id.content_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.content_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_view, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mListView = null;
    target.refreshLayout = null;
  }
}
