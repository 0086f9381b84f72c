/*
 * Binds one news row's image, title and date views into a NewsListAdapter.ViewHolder and nulls
 * them on unbind. NewsListAdapter.getView runs it once for each newly inflated row, and recycled
 * rows reuse the holder kept in the view's tag. There is no base binder to chain to.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class NewsModule_ViewPagerItemFragment$NewsListAdapter$ViewHolder$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.fragment.NewsModule_ViewPagerItemFragment.NewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_news_img, "field 'ivNewsImg'");
    target.ivNewsImg = finder.castView(view, R.id.iv_news_img, "field 'ivNewsImg'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_date, "field 'tvNewsDate'");
    target.tvNewsDate = finder.castView(view, R.id.tv_news_date, "field 'tvNewsDate'");
  }

  @Override public void unbind(T target) {

    target.ivNewsImg = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
  }
}
