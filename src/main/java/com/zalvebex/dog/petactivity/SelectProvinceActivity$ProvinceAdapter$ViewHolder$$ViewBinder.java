/*
 * Fills a province row holder's name TextView from the row view passed as source, and clears it on
 * unbind. It runs when the ViewHolder constructor calls ButterKnife.bind on a newly inflated row.
 */
package com.zalvebex.dog.petactivity;

import android.view.View;

import com.zalvebex.dog.R;

public class SelectProvinceActivity$ProvinceAdapter$ViewHolder$$ViewBinder<T extends com.zalvebex.dog.petactivity.SelectProvinceActivity.ProvinceAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.province_adapter_name_text, "field 'provinceAdapterNameText'");
    target.provinceAdapterNameText = finder.castView(view, R.id.province_adapter_name_text, "field 'provinceAdapterNameText'");
  }

  @Override public void unbind(T target) {
    target.provinceAdapterNameText = null;
  }
}
