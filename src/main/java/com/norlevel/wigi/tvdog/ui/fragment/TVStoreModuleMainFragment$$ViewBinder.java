/*
 * Binds the main fragment's catalog strip, tag flow layout, toggle arrow and page ViewPager from
 * its inflated view into the fragment's fields, and clears them again on unbind. bind lets the
 * BaseFragment binder fill the inherited fields first, then looks up each id and casts it to the
 * field's declared type. unbind mirrors this, calling super before nulling the same four fields.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

// Generated code from Butter Knife. Do not modify!
public class TVStoreModuleMainFragment$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVStoreModuleMainFragment> extends com.norlevel.wigi.tvdog.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so any
    // layout this fragment binds must contain all four ids.
    view = finder.findRequiredView(source, R.id.recyclerView_catlog, "field 'newsCatalogRecyclerView'");
    target.newsCatalogRecyclerView = finder.castView(view, R.id.recyclerView_catlog, "field 'newsCatalogRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_catalog_list, "field 'newsCatalogFlowLayout'");
    target.newsCatalogFlowLayout = finder.castView(view, R.id.layout_catalog_list, "field 'newsCatalogFlowLayout'");
    view = finder.findRequiredView(source, R.id.iv_showCatalogSwitch, "field 'ivShowCatalogOrNews'");
    target.ivShowCatalogOrNews = finder.castView(view, R.id.iv_showCatalogSwitch, "field 'ivShowCatalogOrNews'");
    view = finder.findRequiredView(source, R.id.vp_news_list, "field 'newsListViewPager'");
    target.newsListViewPager = finder.castView(view, R.id.vp_news_list, "field 'newsListViewPager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.newsCatalogRecyclerView = null;
    target.newsCatalogFlowLayout = null;
    target.ivShowCatalogOrNews = null;
    target.newsListViewPager = null;
  }
}
