/*
 * Fills the four title-bar fields of a BaseActivity with the views found in the source, and clears
 * them again on unbind. Every lookup is optional, so a layout without one of these ids leaves that
 * field null instead of failing.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * Binds and clears the title-bar fields for any BaseActivity subclass. Subclass binders extend
 * this class and call super first.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds the view by id and then casts it to the field's type. The quoted name is only
   * for the error message when the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.include_title_bar_tv_middle, null);
    target.tvHeadTitle = finder.castView(view, R.id.include_title_bar_tv_middle, "field 'tvHeadTitle'");
    view = finder.findOptionalView(source, R.id.include_title_bar_bt_left, null);
    target.ivHeadLeftImageButton = finder.castView(view, R.id.include_title_bar_bt_left, "field 'ivHeadLeftImageButton'");
    view = finder.findOptionalView(source, R.id.include_title_bar_tv_right, null);
    target.tvHeadRightText = finder.castView(view, R.id.include_title_bar_tv_right, "field 'tvHeadRightText'");
    view = finder.findOptionalView(source, R.id.include_title_bar_bt_right, null);
    target.ivHeadRightImageButton = finder.castView(view, R.id.include_title_bar_bt_right, "field 'ivHeadRightImageButton'");
  }

  /**
   * Must clear the same four fields that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.ivHeadLeftImageButton = null;
    target.tvHeadRightText = null;
    target.ivHeadRightImageButton = null;
  }
}
