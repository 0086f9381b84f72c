/*
 * Binds the five title-bar views of a fragment layout to the target's fields, and clears them
 * again on unbind. Each view is looked up as optional, so a layout without the title bar leaves
 * the field null instead of failing. Subclass binders call this bind first and then add their own
 * fields.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null for an absent id, and castView passes that null through, so a
    // missing title bar is not an error.
    view = finder.findOptionalView(source, R.id.include_title_bar_tv_middle, null);
    target.tvHeadTitle = finder.castView(view, R.id.include_title_bar_tv_middle, "field 'tvHeadTitle'");
    view = finder.findOptionalView(source, R.id.include_title_bar_tv_left, null);
    target.tvHeadLeftText = finder.castView(view, R.id.include_title_bar_tv_left, "field 'tvHeadLeftText'");
    view = finder.findOptionalView(source, R.id.include_title_bar_bt_left, null);
    target.tvHeadLeftImageButton = finder.castView(view, R.id.include_title_bar_bt_left, "field 'tvHeadLeftImageButton'");
    view = finder.findOptionalView(source, R.id.include_title_bar_tv_right, null);
    target.tvHeadRightText = finder.castView(view, R.id.include_title_bar_tv_right, "field 'tvHeadRightText'");
    view = finder.findOptionalView(source, R.id.include_title_bar_bt_right, null);
    target.tvHeadRightImageButton = finder.castView(view, R.id.include_title_bar_bt_right, "field 'tvHeadRightImageButton'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment no longer holds the old views.
   */
  @Override public void unbind(T target) {
    target.tvHeadTitle = null;
    target.tvHeadLeftText = null;
    target.tvHeadLeftImageButton = null;
    target.tvHeadRightText = null;
    target.tvHeadRightImageButton = null;
  }
}
