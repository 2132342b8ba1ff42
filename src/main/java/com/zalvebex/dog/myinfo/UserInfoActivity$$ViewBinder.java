/*
 * Binds each view field of UserInfoActivity to its layout view and clears them again. bind looks
 * up every required id in source through the ButterKnife Finder, casts the view to the field's
 * declared type and assigns it. The back image and the follow button also get debounced click
 * listeners that forward to the activity's single onClick, which tells them apart by view id.
 * unbind nulls the same eighteen fields so the activity no longer holds the views.
 */
package com.zalvebex.dog.myinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

public class UserInfoActivity$$ViewBinder<T extends com.zalvebex.dog.myinfo.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only feed ButterKnife's error messages. findRequiredView throws when
   * the id is absent from source, and castView throws when the view has the wrong type, so a
   * layout missing any of these ids fails here rather than later with a NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_refresh_layout, "field 'mPullRefreshLayout'");
    target.mPullRefreshLayout = finder.castView(view, R.id.user_info_refresh_layout, "field 'mPullRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pull_scroll_view, "field 'mOverScrollView'");
    target.mOverScrollView = finder.castView(view, R.id.pull_scroll_view, "field 'mOverScrollView'");
    view = finder.findRequiredView(source, R.id.viewpager_title_lin1, "field 'mTopLin1'");
    target.mTopLin1 = finder.castView(view, R.id.viewpager_title_lin1, "field 'mTopLin1'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'mTitleRela'");
    target.mTitleRela = finder.castView(view, R.id.title_bar_container, "field 'mTitleRela'");
    view = finder.findRequiredView(source, R.id.user_info_detail_rela, "field 'mUserInfoRela'");
    target.mUserInfoRela = finder.castView(view, R.id.user_info_detail_rela, "field 'mUserInfoRela'");
    // The view that was looked up is both stored in mBackImg and given the listener, so the field
    // and the click target are the same view.
    view = finder.findRequiredView(source, R.id.user_info_back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = finder.castView(view, R.id.user_info_back_img, "field 'mBackImg'");
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_username_text, "field 'mUserNameText'");
    target.mUserNameText = finder.castView(view, R.id.user_info_username_text, "field 'mUserNameText'");
    view = finder.findRequiredView(source, R.id.user_info_follow_btn, "field 'mFollowBtn' and method 'onClick'");
    target.mFollowBtn = finder.castView(view, R.id.user_info_follow_btn, "field 'mFollowBtn'");
    // Clicks on the follow button reach the same onClick as the back image, and the activity's
    // switch on the view id sends them to follow, unfollow or chat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_info_background_img, "field 'mBackgroundImg'");
    target.mBackgroundImg = finder.castView(view, R.id.user_info_background_img, "field 'mBackgroundImg'");
    view = finder.findRequiredView(source, R.id.user_info_head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.user_info_head_img, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.user_info_nameage_text, "field 'mCategoryAgeText'");
    target.mCategoryAgeText = finder.castView(view, R.id.user_info_nameage_text, "field 'mCategoryAgeText'");
    view = finder.findRequiredView(source, R.id.user_info_sex_img, "field 'mSexImg'");
    target.mSexImg = finder.castView(view, R.id.user_info_sex_img, "field 'mSexImg'");
    view = finder.findRequiredView(source, R.id.user_follow_count_text, "field 'mFollowText'");
    target.mFollowText = finder.castView(view, R.id.user_follow_count_text, "field 'mFollowText'");
    view = finder.findRequiredView(source, R.id.user_fans_count_text, "field 'mFansText'");
    target.mFansText = finder.castView(view, R.id.user_fans_count_text, "field 'mFansText'");
    view = finder.findRequiredView(source, R.id.user_address_text, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.user_address_text, "field 'mAddressText'");
    view = finder.findRequiredView(source, R.id.viewpager_title_lin2, "field 'mTopLin2'");
    target.mTopLin2 = finder.castView(view, R.id.viewpager_title_lin2, "field 'mTopLin2'");
    view = finder.findRequiredView(source, R.id.user_info_radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.user_info_radiogroup, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.content_viewpager, "field 'mViewPager'");
  }

  /**
   * Every field assigned in bind is set back to null here. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mPullRefreshLayout = null;
    target.mOverScrollView = null;
    target.mTopLin1 = null;
    target.mTitleRela = null;
    target.mUserInfoRela = null;
    target.mBackImg = null;
    target.mUserNameText = null;
    target.mFollowBtn = null;
    target.mBackgroundImg = null;
    target.mHeadImg = null;
    target.mCategoryAgeText = null;
    target.mSexImg = null;
    target.mFollowText = null;
    target.mFansText = null;
    target.mAddressText = null;
    target.mTopLin2 = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
  }
}
