/*
 * Binds the title text view and the content text view of CompanyIntoduceActivity by resource id,
 * failing if either is absent from the source. Unbind sets both fields back to null.
 */
package com.zalvebex.dog.myinfo.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class CompanyIntoduceActivity$$ViewBinder<T extends CompanyIntoduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.into_protocal_content_text, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.into_protocal_content_text, "field 'mContentText'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mContentText = null;
  }
}
