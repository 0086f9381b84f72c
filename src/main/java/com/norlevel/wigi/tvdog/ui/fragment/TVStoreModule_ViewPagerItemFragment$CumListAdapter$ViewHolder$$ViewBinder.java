/*
 * Binds the five views of one list row (image, score, state, name and message) into a row holder,
 * and nulls them on unbind. The list adapter calls bind once for each newly inflated row and keeps
 * the holder in the row's tag, so recycled rows skip these lookups.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVStoreModule_ViewPagerItemFragment$CumListAdapter$ViewHolder$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVStoreModule_ViewPagerItemFragment.CumListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout; a missing one makes the required lookup fail and names
    // the field.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_score = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_msg = null;
  }
}
