/*
 * Binds one row holder: each of the seven views in a row layout is found by id in the source view,
 * cast to the holder field's type and stored there, and unbind sets the same seven fields back to
 * null. The activity uses one holder type for both list rows and the list header item, binding
 * each with ButterKnife.bind(holder, view). Every id is required, so a layout lacking any of them
 * makes bind fail instead of leaving a null field.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * Implements ButterKnife.ViewBinder directly with no base binder, so bind and unbind touch only
 * the holder's own fields.
 */
public class TVIcon_TVDetailActivity$ViewHolder$$ViewBinder<T extends TVIcon_TVDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_bbs, "field 'tv_bbs'");
    target.tv_bbs = finder.castView(view, R.id.tv_bbs, "field 'tv_bbs'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.tv_grading, "field 'tv_grading'");
    target.tv_grading = finder.castView(view, R.id.tv_grading, "field 'tv_grading'");
    view = finder.findRequiredView(source, R.id.tv_focus_point, "field 'tv_focus_point'");
    target.tv_focus_point = finder.castView(view, R.id.tv_focus_point, "field 'tv_focus_point'");
    view = finder.findRequiredView(source, R.id.bt_detail, "field 'bt_detail'");
    target.bt_detail = finder.castView(view, R.id.bt_detail, "field 'bt_detail'");
  }

  @Override public void unbind(T target) {

    target.tv_name = null;
    target.tv_bbs = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_grading = null;
    target.tv_focus_point = null;
    target.bt_detail = null;
  }
}
