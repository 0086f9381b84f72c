/*
 * Binds the fragment's swipe-refresh layout and list fields to views in the inflated layout, after
 * the base class binds its own fields. On unbind the base fields are released first, then these
 * two fields.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVIconModuleMainFragment$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVIconModuleMainFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both srl_refresh and lv_list.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.srl_refresh = null;
    target.lv_list = null;
  }
}
