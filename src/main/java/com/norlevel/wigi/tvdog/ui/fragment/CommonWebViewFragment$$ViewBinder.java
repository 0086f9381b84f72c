/*
 * Extends the title-bar binder with the page's web view. Unlike the title-bar views, the web view
 * is a required view, so a layout without wv_content throws during bind.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class CommonWebViewFragment$$ViewBinder<T extends CommonWebViewFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Fills the title-bar fields first, then the web view.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'webViewContent'");
    target.webViewContent = finder.castView(view, R.id.wv_content, "field 'webViewContent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webViewContent = null;
  }
}
