/*
 * Connects the activity's two layout views to its fields. bind looks up the swipe-refresh layout
 * and the list by resource id and fails if either is missing. It then casts each view to its
 * field's type. unbind runs the base class's unbind and then clears both fields.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVStore_MovieNewsActivity$$ViewBinder<T extends TVStore_MovieNewsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.srl_refresh = null;
    target.lv_list = null;
  }
}
