/*
 * Fills one favourites row's holder with its image, title, date text and delete button, each
 * looked up by id in the row view and each one required. unbind sets all four fields back to null.
 * It has no parent binder, so nothing runs before or after these lookups.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyFavouriteActivity$NewsListAdapter$ViewHolder$$ViewBinder<T extends UserCenter_MyFavouriteActivity.NewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The quoted field name only labels the failure raised when the id is absent from the row
    // view.
    view = finder.findRequiredView(source, R.id.iv_news_img, "field 'ivNewsImg'");
    target.ivNewsImg = finder.castView(view, R.id.iv_news_img, "field 'ivNewsImg'");
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_date, "field 'tvNewsDate'");
    target.tvNewsDate = finder.castView(view, R.id.tv_news_date, "field 'tvNewsDate'");
    view = finder.findRequiredView(source, R.id.bt_delete, "field 'bt_delete'");
    target.bt_delete = finder.castView(view, R.id.bt_delete, "field 'bt_delete'");
  }

  @Override public void unbind(T target) {
    target.ivNewsImg = null;
    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.bt_delete = null;
  }
}
