/*
 * Binds the five views of a user list row from the row view into UserListAdapter.ViewHolder, and
 * nulls them on unbind. The five are the round avatar image, name text, content text, follow
 * button and background container. The holder constructor reaches this binder through
 * ButterKnife.bind, so the row layout must hold every one of these ids, each with a matching
 * widget type.
 */
package com.zalvebex.dog.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;
import com.zalvebex.dog.R;

public class UserListAdapter$ViewHolder$$ViewBinder<T extends UserListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each required lookup fails with an error quoting the field name when the id is missing,
        // instead of leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
        target.adapterUserHeadImg = (SelectableRoundedImageView) finder.castView(view, R.id.adapter_user_head_img, "field 'adapterUserHeadImg'");
        view = (View) finder.findRequiredView(source, R.id.adapter_user_name_text, "field 'adapterUserNameText'");
        target.adapterUserNameText = (TextView) finder.castView(view, R.id.adapter_user_name_text, "field 'adapterUserNameText'");
        view = (View) finder.findRequiredView(source, R.id.adapter_user_content_text, "field 'adapterUserContentText'");
        target.adapterUserContentText = (TextView) finder.castView(view, R.id.adapter_user_content_text, "field 'adapterUserContentText'");
        view = (View) finder.findRequiredView(source, R.id.adapter_user_follow_btn, "field 'adapterUserFollowBtn'");
        target.adapterUserFollowBtn = (Button) finder.castView(view, R.id.adapter_user_follow_btn, "field 'adapterUserFollowBtn'");
        // The background container's field name differs from its id, user_list_back_lin; the
        // quoted text names the field.
        view = (View) finder.findRequiredView(source, R.id.user_list_back_lin, "field 'adapterBackLin'");
        target.adapterBackLin = (LinearLayout) finder.castView(view, R.id.user_list_back_lin, "field 'adapterBackLin'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all five fields releases the row's views from the holder.
        target.adapterUserHeadImg = null;
        target.adapterUserNameText = null;
        target.adapterUserContentText = null;
        target.adapterUserFollowBtn = null;
        target.adapterBackLin = null;
    }
}
