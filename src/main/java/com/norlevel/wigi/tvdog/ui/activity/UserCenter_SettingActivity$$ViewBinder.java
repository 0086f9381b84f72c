/*
 * Binds the setting activity's views so the activity's code can reach them. bind first lets the
 * base binder fill the inherited fields. It then looks up each row's container, title and prompot
 * view by id in the source and stores it in the matching field of the target, casting the text
 * views to TextView. unbind reverses this in the same order, so bind must run before the activity
 * touches these fields.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_SettingActivity$$ViewBinder<T extends UserCenter_SettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields, such as the header views, are set before
    // this class's own fields.
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws with this field description when the id is absent from the layout,
    // so binding stops instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_item_version_layout, "field 'iv_item_version_layout'");
    target.iv_item_version_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_version_title, "field 'tv_item_version_title'");
    // castView converts the found View to the field's TextView type; container fields like the one
    // above store the plain View with no cast.
    target.tv_item_version_title = finder.castView(view, R.id.tv_item_version_title, "field 'tv_item_version_title'");
    view = finder.findRequiredView(source, R.id.tv_item_version_prompot, "field 'tv_item_version_prompot'");
    target.tv_item_version_prompot = finder.castView(view, R.id.tv_item_version_prompot, "field 'tv_item_version_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_feedback_layout, "field 'iv_item_feedback_layout'");
    target.iv_item_feedback_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_feedback_title, "field 'tv_item_feedback_title'");
    target.tv_item_feedback_title = finder.castView(view, R.id.tv_item_feedback_title, "field 'tv_item_feedback_title'");
    view = finder.findRequiredView(source, R.id.tv_item_feedback_prompot, "field 'tv_item_feedback_prompot'");
    target.tv_item_feedback_prompot = finder.castView(view, R.id.tv_item_feedback_prompot, "field 'tv_item_feedback_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_service_agreement_layout, "field 'iv_item_service_agreement_layout'");
    target.iv_item_service_agreement_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_service_agreement_title, "field 'tv_item_service_agreement_title'");
    target.tv_item_service_agreement_title = finder.castView(view, R.id.tv_item_service_agreement_title, "field 'tv_item_service_agreement_title'");
    view = finder.findRequiredView(source, R.id.tv_item_service_agreement_prompot, "field 'tv_item_service_agreement_prompot'");
    target.tv_item_service_agreement_prompot = finder.castView(view, R.id.tv_item_service_agreement_prompot, "field 'tv_item_service_agreement_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_about_layout, "field 'iv_item_about_layout'");
    target.iv_item_about_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_about_title, "field 'tv_item_about_title'");
    target.tv_item_about_title = finder.castView(view, R.id.tv_item_about_title, "field 'tv_item_about_title'");
    view = finder.findRequiredView(source, R.id.tv_item_about_prompot, "field 'tv_item_about_prompot'");
    target.tv_item_about_prompot = finder.castView(view, R.id.tv_item_about_prompot, "field 'tv_item_about_prompot'");
    // The logout row is bound only as a container; unlike the four rows above it has no title or
    // prompot fields.
    view = finder.findRequiredView(source, R.id.iv_item_logout_layout, "field 'iv_item_logout_layout'");
    target.iv_item_logout_layout = view;
  }

  @Override public void unbind(T target) {
    // The base class clears its own fields first, then each of the thirteen fields set in bind is
    // nulled so the activity keeps no reference to its views.
    super.unbind(target);
    target.iv_item_version_layout = null;
    target.tv_item_version_title = null;
    target.tv_item_version_prompot = null;
    target.iv_item_feedback_layout = null;
    target.tv_item_feedback_title = null;
    target.tv_item_feedback_prompot = null;
    target.iv_item_service_agreement_layout = null;
    target.tv_item_service_agreement_title = null;
    target.tv_item_service_agreement_prompot = null;
    target.iv_item_about_layout = null;
    target.tv_item_about_title = null;
    target.tv_item_about_prompot = null;
    target.iv_item_logout_layout = null;
  }
}
