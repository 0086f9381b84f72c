/*
 * Binds the fragment's swipe-refresh layout and its header-and-footer grid from the inflated view
 * into the fragment's fields, after the base class binder has bound its own, and sets them back to
 * null on unbind, again after the base class.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVStoreModule_ViewPagerItemFragment$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVStoreModule_ViewPagerItemFragment> extends com.norlevel.wigi.tvdog.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails, naming the quoted field, when the layout has no such id.
    view = finder.findRequiredView(source, R.id.refresh_news_list, "field 'refreshNewsList'");
    target.refreshNewsList = finder.castView(view, R.id.refresh_news_list, "field 'refreshNewsList'");
    view = finder.findRequiredView(source, R.id.gvHF_list, "field 'gvHF_list'");
    target.gvHF_list = finder.castView(view, R.id.gvHF_list, "field 'gvHF_list'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshNewsList = null;
    target.gvHF_list = null;
  }
}
