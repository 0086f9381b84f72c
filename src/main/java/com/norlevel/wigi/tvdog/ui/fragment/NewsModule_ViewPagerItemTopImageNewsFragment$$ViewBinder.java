/*
 * Binds the single image view of the pinned-news page to its field after the base binder runs,
 * failing with the field name if the layout lacks the id, and clears it on unbind.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_ViewPagerItemTopImageNewsFragment$$ViewBinder<T extends NewsModule_ViewPagerItemTopImageNewsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'iv_news_image'");
    target.iv_news_image = finder.castView(view, R.id.iv_news_image, "field 'iv_news_image'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.iv_news_image = null;
  }
}
