/*
 * Wires the view fields of the good detail screen to their layout views, and releases them again.
 * bind first lets the base binder fill the fields it handles. It then looks up each id in source,
 * with findRequiredView failing when a view is absent, and casts the view to the field's type.
 * unbind undoes this by nulling the same eleven fields after the base unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class PointsMallModule_GoodDetailActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.PointsMallModule_GoodDetailActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {

  /**
   * Run for the activity when ButterKnife.bind is called in its onCreate. The description string
   * in each call names the field in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder fills the fields declared in BaseActivity before this screen's own fields
    // are set.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_good_pic, "field 'iv_good_pic'");
    target.iv_good_pic = finder.castView(view, R.id.iv_good_pic, "field 'iv_good_pic'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tv_good_name'");
    target.tv_good_name = finder.castView(view, R.id.tv_good_name, "field 'tv_good_name'");
    view = finder.findRequiredView(source, R.id.tv_good_stock, "field 'tv_good_stock'");
    target.tv_good_stock = finder.castView(view, R.id.tv_good_stock, "field 'tv_good_stock'");
    view = finder.findRequiredView(source, R.id.ib_decrease_good_number, "field 'ib_decrease_good_number'");
    target.ib_decrease_good_number = finder.castView(view, R.id.ib_decrease_good_number, "field 'ib_decrease_good_number'");
    view = finder.findRequiredView(source, R.id.ib_increase_good_number, "field 'ib_increase_good_number'");
    target.ib_increase_good_number = finder.castView(view, R.id.ib_increase_good_number, "field 'ib_increase_good_number'");
    view = finder.findRequiredView(source, R.id.tv_good_number, "field 'tv_good_number'");
    target.tv_good_number = finder.castView(view, R.id.tv_good_number, "field 'tv_good_number'");
    view = finder.findRequiredView(source, R.id.tv_good_description, "field 'tv_good_description'");
    target.tv_good_description = finder.castView(view, R.id.tv_good_description, "field 'tv_good_description'");
    view = finder.findRequiredView(source, R.id.tv_total_cost_points, "field 'tv_total_cost_points'");
    target.tv_total_cost_points = finder.castView(view, R.id.tv_total_cost_points, "field 'tv_total_cost_points'");
    view = finder.findRequiredView(source, R.id.tv_total_number, "field 'tv_total_number'");
    target.tv_total_number = finder.castView(view, R.id.tv_total_number, "field 'tv_total_number'");
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'bt_exchange'");
    target.bt_exchange = finder.castView(view, R.id.bt_exchange, "field 'bt_exchange'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
  }

  /**
   * After the base unbind, each of the eleven fields bound above is set to null, so the activity
   * no longer holds those views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.iv_good_pic = null;
    target.tv_good_name = null;
    target.tv_good_stock = null;
    target.ib_decrease_good_number = null;
    target.ib_increase_good_number = null;
    target.tv_good_number = null;
    target.tv_good_description = null;
    target.tv_total_cost_points = null;
    target.tv_total_number = null;
    target.bt_exchange = null;
    target.srl_refresh = null;
  }
}
