/*
 * Binds the four views of one list row to a ViewHolder, looking each up in the row view passed as
 * source, and clears them on unbind; unlike the activity binder it has no parent binder to call
 * first.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyPointsHistoryActivity$GoodsGVBaseAdapter$ViewHolder$$ViewBinder<T extends UserCenter_MyPointsHistoryActivity.GoodsGVBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.ll_item_layout, "field 'll_item_layout'");
    // ll_item_layout is declared as a plain View, so it is stored without castView.
    target.ll_item_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tv_item_title'");
    target.tv_item_title = finder.castView(view, R.id.tv_item_title, "field 'tv_item_title'");
    view = finder.findRequiredView(source, R.id.tv_item_description, "field 'tv_item_description'");
    target.tv_item_description = finder.castView(view, R.id.tv_item_description, "field 'tv_item_description'");
    // Every lookup is required, so a row layout lacking any of these ids makes the bind fail.
    view = finder.findRequiredView(source, R.id.tv_item_prompot, "field 'tv_item_prompot'");
    target.tv_item_prompot = finder.castView(view, R.id.tv_item_prompot, "field 'tv_item_prompot'");
  }

  @Override public void unbind(T target) {

    target.ll_item_layout = null;
    target.tv_item_title = null;
    target.tv_item_description = null;
    target.tv_item_prompot = null;
  }
}
