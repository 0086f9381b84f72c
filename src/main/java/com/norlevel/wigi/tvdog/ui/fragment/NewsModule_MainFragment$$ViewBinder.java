package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_MainFragment$$ViewBinder<T extends NewsModule_MainFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared in BaseFragment are bound by the parent binder first.
    super.bind(finder, target, source);

    View view;
    // Each view is looked up by id and must be present. It is then cast to the field's type.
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

    // The view fields are cleared on unbind so the fragment no longer holds the views.
    target.newsCatalogRecyclerView = null;
    target.newsCatalogFlowLayout = null;
    target.ivShowCatalogOrNews = null;
    target.newsListViewPager = null;
  }
}
