/*
 * Connects the movie-rating activity's five heart ImageViews and its submit button to their layout
 * views, after the parent binder has bound the shared fields. bind looks up each required view by
 * id and casts it into the matching target field. unbind calls the parent first, then sets the
 * same six fields to null so the activity no longer holds those views.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVStore_MovieGiveMarkActivity$$ViewBinder<T extends TVStore_MovieGiveMarkActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the given field description, when the id is missing from
    // the inflated layout, so every id bound here must exist in that layout.
    view = finder.findRequiredView(source, R.id.iv_star_0, "field 'iv_star_0'");
    target.iv_star_0 = finder.castView(view, R.id.iv_star_0, "field 'iv_star_0'");
    view = finder.findRequiredView(source, R.id.iv_star_1, "field 'iv_star_1'");
    target.iv_star_1 = finder.castView(view, R.id.iv_star_1, "field 'iv_star_1'");
    view = finder.findRequiredView(source, R.id.iv_star_2, "field 'iv_star_2'");
    target.iv_star_2 = finder.castView(view, R.id.iv_star_2, "field 'iv_star_2'");
    view = finder.findRequiredView(source, R.id.iv_star_3, "field 'iv_star_3'");
    target.iv_star_3 = finder.castView(view, R.id.iv_star_3, "field 'iv_star_3'");
    view = finder.findRequiredView(source, R.id.iv_star_4, "field 'iv_star_4'");
    target.iv_star_4 = finder.castView(view, R.id.iv_star_4, "field 'iv_star_4'");
    view = finder.findRequiredView(source, R.id.bt_submit_grade, "field 'bt_submit_grade'");
    target.bt_submit_grade = finder.castView(view, R.id.bt_submit_grade, "field 'bt_submit_grade'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_star_0 = null;
    target.iv_star_1 = null;
    target.iv_star_2 = null;
    target.iv_star_3 = null;
    target.iv_star_4 = null;
    target.bt_submit_grade = null;
  }
}
