package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_ViewPagerItemTopImageNewsFragment$$ViewBinder<T extends NewsModule_ViewPagerItemTopImageNewsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The image view must exist in the layout; the lookup fails if the id is missing.
    view = finder.findRequiredView(source, R.id.iv_news_image, "field 'iv_news_image'");
    target.iv_news_image = finder.castView(view, R.id.iv_news_image, "field 'iv_news_image'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The field is cleared after the parent's unbind so the fragment no longer holds the image
    // view.
    target.iv_news_image = null;
  }
}
