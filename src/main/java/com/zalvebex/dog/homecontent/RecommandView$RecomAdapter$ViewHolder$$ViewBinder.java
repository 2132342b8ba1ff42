/*
 * Fills the two row views of a recommendation list item into a holder and clears them again: bind
 * looks each view up by id in the source view and casts it to the field's type, and unbind sets
 * both fields back to null.
 */
package com.zalvebex.dog.homecontent;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;
import com.zalvebex.dog.views.FixedRateImageView;

public class RecommandView$RecomAdapter$ViewHolder$$ViewBinder<T extends RecommandView.RecomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.adapter_recommand_img, "field 'adapterRecommandImg'");
    target.adapterRecommandImg = finder.castView(view, R.id.adapter_recommand_img, "field 'adapterRecommandImg'");
    view = finder.findRequiredView(source, R.id.adapter_recommand_title_text, "field 'adapterRecommandTitleText'");
    target.adapterRecommandTitleText = finder.castView(view, R.id.adapter_recommand_title_text, "field 'adapterRecommandTitleText'");
  }

  @Override public void unbind(T target) {
    target.adapterRecommandImg = null;
    target.adapterRecommandTitleText = null;
  }
}
