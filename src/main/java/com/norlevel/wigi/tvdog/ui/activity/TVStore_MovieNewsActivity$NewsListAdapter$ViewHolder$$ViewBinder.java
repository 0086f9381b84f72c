/*
 * Fills a list row's holder with the row's image view, title text and date text. Each view is
 * found by resource id in the given source view, which must contain all three, and is cast to its
 * field's type. ButterKnife.bind in the adapter calls bind once for each newly inflated row, and
 * unbind sets the three fields back to null.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVStore_MovieNewsActivity$NewsListAdapter$ViewHolder$$ViewBinder<T extends TVStore_MovieNewsActivity.NewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
