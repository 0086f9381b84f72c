/*
 * Binds the favourites screen's views to its activity. bind first runs the parent binder, then
 * looks up the pull-to-refresh layout and the list by id, each one required, and stores them in
 * the activity's fields. unbind clears those two fields after the parent's unbind has run.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyFavouriteActivity$$ViewBinder<T extends UserCenter_MyFavouriteActivity> extends BaseActivity$$ViewBinder<T> {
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
