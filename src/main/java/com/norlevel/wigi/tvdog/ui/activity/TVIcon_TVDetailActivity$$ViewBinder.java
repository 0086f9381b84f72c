/*
 * Binds the activity's list view and swipe-refresh layout by id after the base binder has bound
 * its own fields, and clears both on unbind. findRequiredView fails when either id is absent from
 * the source view.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVIcon_TVDetailActivity$$ViewBinder<T extends TVIcon_TVDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then these two, in the same order bind sets them.
    super.unbind(target);

    target.lv_list = null;
    target.srl_refresh = null;
  }
}
