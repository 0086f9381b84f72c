/*
 * Binds the single image view of the top-image page fragment after the BaseFragment binder has
 * filled the inherited fields, and on unbind clears it after the parent binder has cleared its
 * own.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

// Generated code from Butter Knife. Do not modify!
public class TVStoreModule_ViewPagerItemTopImageFragment$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.TVStoreModule_ViewPagerItemTopImageFragment> extends com.norlevel.wigi.tvdog.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The lookup is required, so a layout without iv_news_image makes bind throw.
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'iv_news_image'");
    target.iv_news_image = finder.castView(view, R.id.iv_news_image, "field 'iv_news_image'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_news_image = null;
  }
}
