/*
 * Copies the views of the movie detail layout into the matching fields of a
 * TVStore_MovieDetailActivity, and clears them again later. bind first lets the BaseActivity
 * binder fill the inherited fields. It then looks up each id below in source and casts the view to
 * the field's type. unbind reverses this in the same order, parent first. The activity must set
 * its content view before binding, because every lookup here is required and fails when its id is
 * missing.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * Generic over T so subclasses of the activity can reuse this binder; the superclass binder
 * handles the fields declared in BaseActivity.
 */
public class TVStore_MovieDetailActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.TVStore_MovieDetailActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the parent binder first, so the title bar fields that the activity's initData uses are
    // filled together with the fields below.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error built from the quoted description when the id is
    // absent, so a layout missing any of these ids stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    // castView converts to the declared field type, here a SwipeRefreshLayout, and reports the
    // same description on a type mismatch.
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    view = finder.findRequiredView(source, R.id.iv_movie, "field 'iv_movie'");
    target.iv_movie = finder.castView(view, R.id.iv_movie, "field 'iv_movie'");
    view = finder.findRequiredView(source, R.id.iv_movie_play, "field 'iv_movie_play'");
    target.iv_movie_play = finder.castView(view, R.id.iv_movie_play, "field 'iv_movie_play'");
    view = finder.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name'");
    target.tv_movie_name = finder.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'");
    view = finder.findRequiredView(source, R.id.tv_movie_message, "field 'tv_movie_message'");
    target.tv_movie_message = finder.castView(view, R.id.tv_movie_message, "field 'tv_movie_message'");
    view = finder.findRequiredView(source, R.id.layout_collection, "field 'layout_collection'");
    // Layout containers are held as plain View fields, so no cast is needed; the activity uses
    // them only as click targets.
    target.layout_collection = view;
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'iv_collection'");
    target.iv_collection = finder.castView(view, R.id.iv_collection, "field 'iv_collection'");
    view = finder.findRequiredView(source, R.id.layout_grade, "field 'layout_grade'");
    target.layout_grade = view;
    view = finder.findRequiredView(source, R.id.iv_grade, "field 'iv_grade'");
    target.iv_grade = finder.castView(view, R.id.iv_grade, "field 'iv_grade'");
    view = finder.findRequiredView(source, R.id.tv_movie_detail, "field 'tv_movie_detail'");
    target.tv_movie_detail = finder.castView(view, R.id.tv_movie_detail, "field 'tv_movie_detail'");
    // Each of the three item rows (news, start, questionnaire) binds a container plus a
    // description and a prompt text view; the containers are the click targets wired in initData.
    view = finder.findRequiredView(source, R.id.layout_item_news, "field 'layout_item_news'");
    target.layout_item_news = view;
    view = finder.findRequiredView(source, R.id.tv_item_news_description, "field 'tv_item_news_description'");
    target.tv_item_news_description = finder.castView(view, R.id.tv_item_news_description, "field 'tv_item_news_description'");
    view = finder.findRequiredView(source, R.id.tv_item_news_prompot, "field 'tv_item_news_prompot'");
    target.tv_item_news_prompot = finder.castView(view, R.id.tv_item_news_prompot, "field 'tv_item_news_prompot'");
    view = finder.findRequiredView(source, R.id.layout_item_start, "field 'layout_item_start'");
    target.layout_item_start = view;
    view = finder.findRequiredView(source, R.id.tv_item_start_description, "field 'tv_item_start_description'");
    target.tv_item_start_description = finder.castView(view, R.id.tv_item_start_description, "field 'tv_item_start_description'");
    view = finder.findRequiredView(source, R.id.tv_item_start_prompot, "field 'tv_item_start_prompot'");
    target.tv_item_start_prompot = finder.castView(view, R.id.tv_item_start_prompot, "field 'tv_item_start_prompot'");
    view = finder.findRequiredView(source, R.id.layout_item_questionnaire, "field 'layout_item_questionnaire'");
    target.layout_item_questionnaire = view;
    view = finder.findRequiredView(source, R.id.tv_item_questionnaire_description, "field 'tv_item_questionnaire_description'");
    target.tv_item_questionnaire_description = finder.castView(view, R.id.tv_item_questionnaire_description, "field 'tv_item_questionnaire_description'");
    view = finder.findRequiredView(source, R.id.tv_item_questionnaire_prompot, "field 'tv_item_questionnaire_prompot'");
    target.tv_item_questionnaire_prompot = finder.castView(view, R.id.tv_item_questionnaire_prompot, "field 'tv_item_questionnaire_prompot'");
  }

  /**
   * Nulls every field bound above so the views can be released with the activity; the activity
   * must not touch them again until it is bound once more.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.srl_refresh = null;
    target.iv_movie = null;
    target.iv_movie_play = null;
    target.tv_movie_name = null;
    target.tv_movie_message = null;
    target.layout_collection = null;
    target.iv_collection = null;
    target.layout_grade = null;
    target.iv_grade = null;
    target.tv_movie_detail = null;
    target.layout_item_news = null;
    target.tv_item_news_description = null;
    target.tv_item_news_prompot = null;
    target.layout_item_start = null;
    target.tv_item_start_description = null;
    target.tv_item_start_prompot = null;
    target.layout_item_questionnaire = null;
    target.tv_item_questionnaire_description = null;
    target.tv_item_questionnaire_prompot = null;
  }
}
