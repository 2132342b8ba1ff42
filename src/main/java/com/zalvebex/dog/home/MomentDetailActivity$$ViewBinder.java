/*
 * Wires MomentDetailActivity's layout to its fields and its click handler. bind looks up each
 * required view in the source by resource id and casts it into the matching field of the target.
 * For eight views it also installs a debouncing click listener that forwards to the target's
 * single onClick(View). unbind clears the same seventeen fields so the activity stops holding the
 * view tree, but it leaves the listeners on the views. bind has to run after the layout is in
 * place, because every lookup is required.
 */
package com.zalvebex.dog.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvebex.dog.R;

/**
 * Generic over MomentDetailActivity and its subclasses. It writes the activity's fields directly,
 * which is why those fields are package-visible and not private.
 */
public class MomentDetailActivity$$ViewBinder<T extends MomentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the finder searches, which is the activity itself when bound with
   * ButterKnife.bind(this). One local view is reused for every lookup, so each listener must be
   * attached right after its own lookup and before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent. A layout missing
    // any of these ids therefore aborts the whole bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_name_text, "field 'mTitleText'");
    // castView casts to the field's declared type, TextView here, so a mismatched view type in the
    // layout fails at this step.
    target.mTitleText = finder.castView(view, R.id.title_name_text, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.moment_detail_topic_text, "field 'mTopicText' and method 'onClick'");
    target.mTopicText = finder.castView(view, R.id.moment_detail_topic_text, "field 'mTopicText'");
    // The debouncing wrapper filters out clicks that arrive in quick succession before calling
    // doClick, so a double tap reaches onClick once. p0 is the clicked view, and onClick switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moment_detail_content_text, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.moment_detail_content_text, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mTitleBackImg' and method 'onClick'");
    target.mTitleBackImg = finder.castView(view, R.id.btn_back, "field 'mTitleBackImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moment_like_text, "field 'mLikeCountText' and method 'onClick'");
    target.mLikeCountText = finder.castView(view, R.id.moment_like_text, "field 'mLikeCountText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moment_detail_like_img, "field 'mLikeImg' and method 'onClick'");
    target.mLikeImg = finder.castView(view, R.id.moment_detail_like_img, "field 'mLikeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The image, like grid and comment list get no click listener here. The activity attaches item
    // listeners to the list itself.
    view = finder.findRequiredView(source, R.id.moment_detail_img, "field 'momentDetailImg'");
    target.momentDetailImg = finder.castView(view, R.id.moment_detail_img, "field 'momentDetailImg'");
    view = finder.findRequiredView(source, R.id.moment_detail_like_gridview, "field 'likeGridView'");
    target.likeGridView = finder.castView(view, R.id.moment_detail_like_gridview, "field 'likeGridView'");
    view = finder.findRequiredView(source, R.id.detail_comment_listview, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.detail_comment_listview, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.moment_detail_comment_lin, "field 'mCommentLin'");
    target.mCommentLin = finder.castView(view, R.id.moment_detail_comment_lin, "field 'mCommentLin'");
    view = finder.findRequiredView(source, R.id.detail_lin, "field 'mDetailLin' and method 'onClick'");
    target.mDetailLin = finder.castView(view, R.id.detail_lin, "field 'mDetailLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_rela, "field 'mDetailRela'");
    target.mDetailRela = finder.castView(view, R.id.detail_rela, "field 'mDetailRela'");
    view = finder.findRequiredView(source, R.id.moment_detail_title_lin, "field 'mTitleLin'");
    target.mTitleLin = finder.castView(view, R.id.moment_detail_title_lin, "field 'mTitleLin'");
    view = finder.findRequiredView(source, R.id.moment_detail_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.moment_detail_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.moment_detail_edit, "field 'mMomentEdit'");
    target.mMomentEdit = finder.castView(view, R.id.moment_detail_edit, "field 'mMomentEdit'");
    view = finder.findRequiredView(source, R.id.emojicons_framelayout, "field 'mEmojiconFramelayout'");
    target.mEmojiconFramelayout = finder.castView(view, R.id.emojicons_framelayout, "field 'mEmojiconFramelayout'");
    view = finder.findRequiredView(source, R.id.moment_detail_emoji_img, "field 'mEmojiImg' and method 'onClick'");
    target.mEmojiImg = finder.castView(view, R.id.moment_detail_emoji_img, "field 'mEmojiImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The more and send buttons get a listener but no field, so the activity can reach them only
    // through onClick.
    view = finder.findRequiredView(source, R.id.moment_detail_more_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moment_detail_send_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same seventeen fields bind set. The two listener-only views have nothing to clear,
   * and the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mTopicText = null;
    target.mContentText = null;
    target.mTitleBackImg = null;
    target.mLikeCountText = null;
    target.mLikeImg = null;
    target.momentDetailImg = null;
    target.likeGridView = null;
    target.mCommentListView = null;
    target.mCommentLin = null;
    target.mDetailLin = null;
    target.mDetailRela = null;
    target.mTitleLin = null;
    target.mScrollView = null;
    target.mMomentEdit = null;
    target.mEmojiconFramelayout = null;
    target.mEmojiImg = null;
  }
}
