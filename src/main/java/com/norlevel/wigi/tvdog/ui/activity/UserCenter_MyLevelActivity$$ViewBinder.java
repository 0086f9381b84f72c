/*
 * Connects the my-level screen's layout views to the activity's fields and later lets go of them.
 * Binding runs first into the base screen's fields, then into this screen's refresh layout,
 * diamond icon and text, and five icon and text pairs. Unbinding follows the same order and sets
 * each field back to null, so binding must have happened before these fields are read.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * Extends the base screen's binder, so each call reaches both the shared title-bar fields and the
 * fields of this screen.
 */
public class UserCenter_MyLevelActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyLevelActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {
  /**
   * The super call comes first so that the shared views are already set before this screen's views
   * are looked up; it does not change the order in which views are found in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each view is found as a required view and then cast to its field's type, so a layout that
    // lacks one of these ids fails here with the quoted field name.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    view = finder.findRequiredView(source, R.id.iv_diamonds_icon, "field 'iv_diamonds_icon'");
    target.iv_diamonds_icon = finder.castView(view, R.id.iv_diamonds_icon, "field 'iv_diamonds_icon'");
    view = finder.findRequiredView(source, R.id.tv_diamonds_description, "field 'tv_diamonds_description'");
    target.tv_diamonds_description = finder.castView(view, R.id.tv_diamonds_description, "field 'tv_diamonds_description'");
    view = finder.findRequiredView(source, R.id.iv_item_icon_0, "field 'iv_item_icon_0'");
    target.iv_item_icon_0 = finder.castView(view, R.id.iv_item_icon_0, "field 'iv_item_icon_0'");
    view = finder.findRequiredView(source, R.id.tv_item_description_0, "field 'tv_item_description_0'");
    target.tv_item_description_0 = finder.castView(view, R.id.tv_item_description_0, "field 'tv_item_description_0'");
    view = finder.findRequiredView(source, R.id.iv_item_icon_1, "field 'iv_item_icon_1'");
    target.iv_item_icon_1 = finder.castView(view, R.id.iv_item_icon_1, "field 'iv_item_icon_1'");
    view = finder.findRequiredView(source, R.id.tv_item_description_1, "field 'tv_item_description_1'");
    target.tv_item_description_1 = finder.castView(view, R.id.tv_item_description_1, "field 'tv_item_description_1'");
    view = finder.findRequiredView(source, R.id.iv_item_icon_2, "field 'iv_item_icon_2'");
    target.iv_item_icon_2 = finder.castView(view, R.id.iv_item_icon_2, "field 'iv_item_icon_2'");
    view = finder.findRequiredView(source, R.id.tv_item_description_2, "field 'tv_item_description_2'");
    target.tv_item_description_2 = finder.castView(view, R.id.tv_item_description_2, "field 'tv_item_description_2'");
    view = finder.findRequiredView(source, R.id.iv_item_icon_3, "field 'iv_item_icon_3'");
    target.iv_item_icon_3 = finder.castView(view, R.id.iv_item_icon_3, "field 'iv_item_icon_3'");
    view = finder.findRequiredView(source, R.id.tv_item_description_3, "field 'tv_item_description_3'");
    target.tv_item_description_3 = finder.castView(view, R.id.tv_item_description_3, "field 'tv_item_description_3'");
    view = finder.findRequiredView(source, R.id.iv_item_icon_4, "field 'iv_item_icon_4'");
    target.iv_item_icon_4 = finder.castView(view, R.id.iv_item_icon_4, "field 'iv_item_icon_4'");
    view = finder.findRequiredView(source, R.id.tv_item_description_4, "field 'tv_item_description_4'");
    target.tv_item_description_4 = finder.castView(view, R.id.tv_item_description_4, "field 'tv_item_description_4'");
  }

  /**
   * Clears the parent's fields first, then this screen's thirteen view fields, so the activity no
   * longer holds its views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.srl_refresh = null;
    target.iv_diamonds_icon = null;
    target.tv_diamonds_description = null;
    target.iv_item_icon_0 = null;
    target.tv_item_description_0 = null;
    target.iv_item_icon_1 = null;
    target.tv_item_description_1 = null;
    target.iv_item_icon_2 = null;
    target.tv_item_description_2 = null;
    target.iv_item_icon_3 = null;
    target.tv_item_description_3 = null;
    target.iv_item_icon_4 = null;
    target.tv_item_description_4 = null;
  }
}
