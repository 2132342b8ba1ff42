/*
 * Ties RecoFollowClassicalActivity's three radio buttons, their radio group and the view pager to
 * the views with matching ids, throwing if an id is missing. unbind nulls the same five fields. No
 * listeners are set here; the activity registers its own.
 */
package com.zalvebex.dog.homecontent;

import android.view.View;

import butterknife.ButterKnife;

import com.zalvebex.dog.R;

public class RecoFollowClassicalActivity$$ViewBinder<T extends com.zalvebex.dog.homecontent.RecoFollowClassicalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommand_rbtn, "field 'recommandRbtn'");
    target.recommandRbtn = finder.castView(view, R.id.recommand_rbtn, "field 'recommandRbtn'");
    view = finder.findRequiredView(source, R.id.follow_rbtn, "field 'followRbtn'");
    target.followRbtn = finder.castView(view, R.id.follow_rbtn, "field 'followRbtn'");
    view = finder.findRequiredView(source, R.id.classical_rbtn, "field 'classicalRbtn'");
    target.classicalRbtn = finder.castView(view, R.id.classical_rbtn, "field 'classicalRbtn'");
    // The radio group field is bound to title_bar_container, so that view must be a RadioGroup or
    // castView fails.
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'recomfollowRadiogroup'");
    target.recomfollowRadiogroup = finder.castView(view, R.id.title_bar_container, "field 'recomfollowRadiogroup'");
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'contentViewpager'");
    target.contentViewpager = finder.castView(view, R.id.content_viewpager, "field 'contentViewpager'");
  }

  @Override public void unbind(T target) {
    target.recommandRbtn = null;
    target.followRbtn = null;
    target.classicalRbtn = null;
    target.recomfollowRadiogroup = null;
    target.contentViewpager = null;
  }
}
