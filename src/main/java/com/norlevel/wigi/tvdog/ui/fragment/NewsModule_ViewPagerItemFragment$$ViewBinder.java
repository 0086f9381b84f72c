/*
 * Binds the fragment's swipe-refresh layout and news list view from the inflated root into its
 * fields, after the base binder has done its own binding, and nulls them again on unbind. Both
 * lookups are required, so a layout lacking either id fails during binding with the quoted field
 * name in the message.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_ViewPagerItemFragment$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.NewsModule_ViewPagerItemFragment> extends com.norlevel.wigi.tvdog.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh_news_list, "field 'refreshNewsList'");
    target.refreshNewsList = finder.castView(view, R.id.refresh_news_list, "field 'refreshNewsList'");
    view = finder.findRequiredView(source, R.id.listView_news_list, "field 'listViewNewsList'");
    target.listViewNewsList = finder.castView(view, R.id.listView_news_list, "field 'listViewNewsList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.refreshNewsList = null;
    target.listViewNewsList = null;
  }
}
