/*
 * Connects LoginActivity's annotated view fields and its click handler to the inflated layout
 * through ButterKnife's ViewBinder contract. bind looks up five views by resource id with
 * findRequiredView, which fails when one is absent, casts each into the matching target field, and
 * sends clicks on the code text and the login button to the target's onClick. unbind nulls the
 * same five fields so the target no longer holds the views.
 */
package com.zalvebex.dog.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

public class LoginActivity$$ViewBinder<T extends com.zalvebex.dog.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.login_telephone_edit, "field 'loginTelephoneEdit'");
    target.loginTelephoneEdit = finder.castView(view, R.id.login_telephone_edit, "field 'loginTelephoneEdit'");
    view = finder.findRequiredView(source, R.id.login_verify_code_edit, "field 'loginVerifyCodeEdit'");
    target.loginVerifyCodeEdit = finder.castView(view, R.id.login_verify_code_edit, "field 'loginVerifyCodeEdit'");
    view = finder.findRequiredView(source, R.id.login_getcode_text, "field 'loginGetcodeText' and method 'onClick'");
    target.loginGetcodeText = finder.castView(view, R.id.login_getcode_text, "field 'loginGetcodeText'");
    // Clicks go through ButterKnife's debouncing wrapper before reaching the shared onClick, which
    // tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.loginTelephoneEdit = null;
    target.loginVerifyCodeEdit = null;
    target.loginGetcodeText = null;
    target.loginBtn = null;
  }
}
