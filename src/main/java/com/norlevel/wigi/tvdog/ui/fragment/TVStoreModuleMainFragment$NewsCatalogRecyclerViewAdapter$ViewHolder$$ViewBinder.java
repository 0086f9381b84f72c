/*
 * Binds the three views of one row in the main fragment's horizontal catalog strip into its
 * ViewHolder, and nulls them on unbind. It has no parent binder to call. viewRoot is assigned
 * without castView because that field is a plain View.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

// Generated code from Butter Knife. Do not modify!
public class TVStoreModuleMainFragment$NewsCatalogRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVStoreModuleMainFragment.NewsCatalogRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so the row layout must declare all three ids or bind throws.
    view = finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.tv_catalog_name, "field 'tvCatalogNam'");
    target.tvCatalogNam = finder.castView(view, R.id.tv_catalog_name, "field 'tvCatalogNam'");
    view = finder.findRequiredView(source, R.id.iv_selected_tag, "field 'ivSelectedTag'");
    target.ivSelectedTag = finder.castView(view, R.id.iv_selected_tag, "field 'ivSelectedTag'");
  }

  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.tvCatalogNam = null;
    target.ivSelectedTag = null;
  }
}
