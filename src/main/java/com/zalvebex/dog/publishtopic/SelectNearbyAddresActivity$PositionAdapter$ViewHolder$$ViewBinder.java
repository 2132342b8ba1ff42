/*
 * Fills a list row's ViewHolder from a row view: the name and address text views are looked up by
 * id and cast into the holder. Each lookup is required, so a row layout without either id fails at
 * bind time. unbind clears both fields.
 */
package com.zalvebex.dog.publishtopic;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectNearbyAddresActivity$PositionAdapter$ViewHolder$$ViewBinder<T extends com.zalvebex.dog.publishtopic.SelectNearbyAddresActivity.PositionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source here is the row view passed to the ViewHolder constructor, not the activity.
    view = finder.findRequiredView(source, R.id.position_adapter_name_text, "field 'posiAdapterNameText'");
    target.posiAdapterNameText = finder.castView(view, R.id.position_adapter_name_text, "field 'posiAdapterNameText'");
    view = finder.findRequiredView(source, R.id.position_adapter_add_text, "field 'posiAdapterAddText'");
    target.posiAdapterAddText = finder.castView(view, R.id.position_adapter_add_text, "field 'posiAdapterAddText'");
  }

  @Override public void unbind(T target) {
    target.posiAdapterNameText = null;
    target.posiAdapterAddText = null;
  }
}
