/*
 * Finds one list row's three views (the initial text, the icon image and the name text) in the row
 * view and stores them in the holder, and unbind nulls the same three fields. The adapter binds a
 * holder only when it inflates a new row and reuses it through the row's tag afterwards, so these
 * lookups run once per inflated row.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVIconModuleMainFragment$TVIconListAdatper$ViewHolder$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVIconModuleMainFragment.TVIconListAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_initial, "field 'tv_initial'");
    target.tv_initial = finder.castView(view, R.id.tv_initial, "field 'tv_initial'");
    view = finder.findRequiredView(source, R.id.iv_tv_icon, "field 'iv_tv_icon'");
    target.iv_tv_icon = finder.castView(view, R.id.iv_tv_icon, "field 'iv_tv_icon'");
    view = finder.findRequiredView(source, R.id.tv_tv_icon_name, "field 'tv_tv_icon_name'");
    target.tv_tv_icon_name = finder.castView(view, R.id.tv_tv_icon_name, "field 'tv_tv_icon_name'");
  }

  @Override
  public void unbind(T target) {
    target.tv_initial = null;
    target.iv_tv_icon = null;
    target.tv_tv_icon_name = null;
  }
}
