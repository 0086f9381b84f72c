/*
 * Binds the activity's swipe-refresh layout and list view to their fields after the parent binder
 * has bound its own views, and on unbind clears both fields after the parent clears its own.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyPointsHistoryActivity$$ViewBinder<T extends UserCenter_MyPointsHistoryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    // The list is found under lv_list but stored in gvHF_list; the quoted text names the field in
    // any lookup error.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'gvHF_list'");
    target.gvHF_list = finder.castView(view, R.id.lv_list, "field 'gvHF_list'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.srl_refresh = null;
    target.gvHF_list = null;
  }
}
