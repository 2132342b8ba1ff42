/*
 * Fills the list row holder's single name TextView from a row view and clears it in unbind; the
 * holder's constructor triggers this binding for each new row.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectCityActivity$ProvinceAdapter$ViewHolder$$ViewBinder<T extends SelectCityActivity.ProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.province_adapter_name_text, "field 'provinceAdapterNameText'");
    target.provinceAdapterNameText = finder.castView(view, R.id.province_adapter_name_text, "field 'provinceAdapterNameText'");
  }

  @Override public void unbind(T target) {
    target.provinceAdapterNameText = null;
  }
}
