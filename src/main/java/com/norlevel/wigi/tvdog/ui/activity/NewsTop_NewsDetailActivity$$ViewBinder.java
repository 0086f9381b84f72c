/*
 * Connects the news detail screen's widgets to the activity's fields. bind looks up six views by
 * id in the given source, casts each one to the type of its target field and stores it. unbind
 * clears the same six fields. Both methods call the superclass binder first, so the shared
 * title-bar views are handled as well. bind must run after the layout is set, because every lookup
 * is required to find its view.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/*
ButterKnife视图绑定类：把布局中的控件绑定到NewsTop_NewsDetailActivity的字段上
 */



public class NewsTop_NewsDetailActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.NewsTop_NewsDetailActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id makes binding fail with an error that names
   * the field in the quoted description, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_news_detail_title, "field 'tv_news_detail_title'");
    target.tv_news_detail_title = finder.castView(view, R.id.tv_news_detail_title, "field 'tv_news_detail_title'");
    view = finder.findRequiredView(source, R.id.tv_news_detail_date, "field 'tv_news_detail_date'");
    target.tv_news_detail_date = finder.castView(view, R.id.tv_news_detail_date, "field 'tv_news_detail_date'");
    view = finder.findRequiredView(source, R.id.tv_news_detail_source, "field 'tv_news_detail_source'");
    target.tv_news_detail_source = finder.castView(view, R.id.tv_news_detail_source, "field 'tv_news_detail_source'");
    view = finder.findRequiredView(source, R.id.tv_news_detail_content, "field 'tv_news_detail_content'");
    target.tv_news_detail_content = finder.castView(view, R.id.tv_news_detail_content, "field 'tv_news_detail_content'");
    view = finder.findRequiredView(source, R.id.tv_news_detail_top_image, "field 'tv_news_detail_top_image'");
    target.tv_news_detail_top_image = finder.castView(view, R.id.tv_news_detail_top_image, "field 'tv_news_detail_top_image'");
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
  }

  /**
   * Nulling the fields after unbind lets the views be released along with the activity.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.tv_news_detail_title = null;
    target.tv_news_detail_date = null;
    target.tv_news_detail_source = null;
    target.tv_news_detail_content = null;
    target.tv_news_detail_top_image = null;
    target.srl_refresh = null;
  }
}
