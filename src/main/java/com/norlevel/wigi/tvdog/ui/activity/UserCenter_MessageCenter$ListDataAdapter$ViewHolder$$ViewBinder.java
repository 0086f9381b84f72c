/*
 * Fills a message row holder's icon, title, description and prompt views from a row view, casting
 * each found view to its field's type, and unbind sets the four fields back to null. Every lookup
 * is required, so the row layout must hold all four ids or binding fails.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MessageCenter$ListDataAdapter$ViewHolder$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.UserCenter_MessageCenter.ListDataAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is the freshly inflated row view that getView passes in.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_prompot, "field 'tv_prompot'");
    target.tv_prompot = finder.castView(view, R.id.tv_prompot, "field 'tv_prompot'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_description = null;
    target.tv_prompot = null;
  }
}
