/*
 * Binds the title text view and the expandable list of AdviseFeedBackActivity by resource id. It
 * routes taps on the commit button to the activity's onClick through a debouncing listener, which
 * suppresses rapid repeated clicks. Unbind clears only the two fields; the button's listener stays
 * attached to its view.
 */
package com.zalvebex.dog.myinfo.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;
import com.zalvebex.dog.views.MyExpandableListView;

public class AdviseFeedBackActivity$$ViewBinder<T extends AdviseFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.feedback_expandlist, "field 'feedbackExpandlist'");
    target.feedbackExpandlist = finder.castView(view, R.id.feedback_expandlist, "field 'feedbackExpandlist'");
    view = finder.findRequiredView(source, R.id.commit_confirm_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.feedbackExpandlist = null;
  }
}
