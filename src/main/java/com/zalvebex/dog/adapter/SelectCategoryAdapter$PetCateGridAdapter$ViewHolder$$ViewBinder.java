/*
 * Looks up the three views of a category grid cell by resource id and stores them in the
 * ViewHolder's fields, each cast to its widget type. unbind clears those same fields. The
 * ViewHolder constructor reaches this binder through ButterKnife.bind, so the cell layout must
 * contain all three ids, each with a matching widget type.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectCategoryAdapter$PetCateGridAdapter$ViewHolder$$ViewBinder<T extends SelectCategoryAdapter.PetCateGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the field in the quoted text if the id is
        // absent, rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.child_adapter_head_img, "field 'childAdapterHeadImg'");
        target.childAdapterHeadImg = (ImageView) finder.castView(view, R.id.child_adapter_head_img, "field 'childAdapterHeadImg'");

        view = (View) finder.findRequiredView(source, R.id.child_adapter_name_text, "field 'childAdapterNameText'");
        target.childAdapterNameText = (TextView) finder.castView(view, R.id.child_adapter_name_text, "field 'childAdapterNameText'");

        view = (View) finder.findRequiredView(source, R.id.child_adapter_lin, "field 'childAdapterLin'");
        target.childAdapterLin = (LinearLayout) finder.castView(view, R.id.child_adapter_lin, "field 'childAdapterLin'");
    }

    @Override
    public void unbind(T target) {
        target.childAdapterHeadImg = null;
        target.childAdapterNameText = null;
        target.childAdapterLin = null;
    }
}
