/*
 * Fills the group header ViewHolder's icon, name and expand-indicator fields from the header row
 * by resource id, and nulls them again on unbind. It is reached through ButterKnife.bind in the
 * holder constructor, so every group row layout needs all three ids.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class SelectCategoryAdapter$ViewHolder$$ViewBinder<T extends SelectCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.group_adapter_head_img, "field 'groupAdapterHeadImg'");
        target.groupAdapterHeadImg = (ImageView) finder.castView(view, R.id.group_adapter_head_img, "field 'groupAdapterHeadImg'");

        view = (View) finder.findRequiredView(source, R.id.group_adapter_name_text, "field 'groupAdapterNameText'");
        target.groupAdapterNameText = (TextView) finder.castView(view, R.id.group_adapter_name_text, "field 'groupAdapterNameText'");

        // This third image is the one getGroupView switches between the select and unselect icons
        // as the group expands and collapses.
        view = (View) finder.findRequiredView(source, R.id.group_adapter_select_img, "field 'groupAdapterSelectImg'");
        target.groupAdapterSelectImg = (ImageView) finder.castView(view, R.id.group_adapter_select_img, "field 'groupAdapterSelectImg'");
    }

    @Override
    public void unbind(T target) {
        target.groupAdapterHeadImg = null;
        target.groupAdapterNameText = null;
        target.groupAdapterSelectImg = null;
    }
}
