/*
 * Fills a catalog strip ViewHolder's root view, name text and selected-mark image from its item
 * layout, failing with the quoted field name if an id is missing, and nulls all three on unbind.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_MainFragment$NewsCatalogRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends NewsModule_MainFragment.NewsCatalogRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    // viewRoot is declared as a plain View, so it is assigned without a cast.
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.tv_catalog_name, "field 'tvCatalogNam'");
    target.tvCatalogNam = finder.castView(view, R.id.tv_catalog_name, "field 'tvCatalogNam'");
    view = finder.findRequiredView(source, R.id.iv_selected_tag, "field 'ivSelectedTag'");
    target.ivSelectedTag = finder.castView(view, R.id.iv_selected_tag, "field 'ivSelectedTag'");
  }

  @Override
  public void unbind(T target) {

    target.viewRoot = null;
    target.tvCatalogNam = null;
    target.ivSelectedTag = null;
  }
}
