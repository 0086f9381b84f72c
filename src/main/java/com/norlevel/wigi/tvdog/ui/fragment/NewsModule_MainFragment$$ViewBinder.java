/*
 * Binds the four views that NewsModule_MainFragment uses to its fields by id, after the base
 * fragment's binder has run, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a layout missing one of these ids fails at bind time with the quoted field
 * name instead of leaving the field null.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_MainFragment$$ViewBinder<T extends NewsModule_MainFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView converts the found view to the field's declared type; a view of the wrong class
    // also fails here with the same field description.
    view = finder.findRequiredView(source, R.id.recyclerView_catlog, "field 'newsCatalogRecyclerView'");
    target.newsCatalogRecyclerView = finder.castView(view, R.id.recyclerView_catlog, "field 'newsCatalogRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_catalog_list, "field 'newsCatalogFlowLayout'");
    target.newsCatalogFlowLayout = finder.castView(view, R.id.layout_catalog_list, "field 'newsCatalogFlowLayout'");
    view = finder.findRequiredView(source, R.id.iv_showCatalogSwitch, "field 'ivShowCatalogOrNews'");
    target.ivShowCatalogOrNews = finder.castView(view, R.id.iv_showCatalogSwitch, "field 'ivShowCatalogOrNews'");
    view = finder.findRequiredView(source, R.id.vp_news_list, "field 'newsListViewPager'");
    target.newsListViewPager = finder.castView(view, R.id.vp_news_list, "field 'newsListViewPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.newsCatalogRecyclerView = null;
    target.newsCatalogFlowLayout = null;
    target.ivShowCatalogOrNews = null;
    target.newsListViewPager = null;
  }
}
