/*
 * Attaches the pull-to-refresh layout, the certificate list and the name and phone text views of
 * the movie-more-info screen to TVIcon_MovieMoreInfoActivity's fields, after the base class binds
 * its own views. unbind first lets the base class release its views, then nulls the same four
 * fields.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVIcon_MovieMoreInfoActivity$$ViewBinder<T extends TVIcon_MovieMoreInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView needs each id to be present in the inflated layout; the quoted text names
    // the field in the error it reports otherwise.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.<SwipeRefreshLayout>castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.<ListView>castView(view, R.id.lv_list, "field 'lv_list'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num'");
    target.tv_phone_num = finder.<TextView>castView(view, R.id.tv_phone_num, "field 'tv_phone_num'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.srl_refresh = null;
    target.lv_list = null;
    target.tv_name = null;
    target.tv_phone_num = null;
  }
}
