/*
 * Connects the user-center fragment's annotated view fields to the views of an inflated layout,
 * and later releases them. bind lets the base binder fill the inherited fields first. It then
 * looks up each of the thirty ids in source and stores each result on target. unbind calls the
 * base binder and then clears the same thirty fields. The two methods must stay in step with the
 * field declarations: an id added there needs a lookup here and a null assignment in unbind.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * Generic over T, so the same binder serves the fragment or any subclass of it; the inherited
 * fields are left to the parent binder through the super calls.
 */
public class UserCenter_MainFragment$$ViewBinder<T extends UserCenter_MainFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder knows how to search that kind of
   * object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so inherited fields are set before any of this class's fields
    // are filled.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception carrying the description string when the id is absent
    // from source, so a layout missing any of these ids fails binding at once instead of leaving a
    // null field. castView then converts the found view to the field's declared type and fails the
    // same way if the type does not match.
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
    target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
    // Row containers are declared as plain View, so the found view is stored directly with no
    // castView step; only the typed children need the cast.
    view = finder.findRequiredView(source, R.id.iv_item_userinfo_layout, "field 'viewUserInfoLayout'");
    target.viewUserInfoLayout = view;
    view = finder.findRequiredView(source, R.id.iv_item_userinfo_icon, "field 'ivUserHeadIcon'");
    target.ivUserHeadIcon = finder.castView(view, R.id.iv_item_userinfo_icon, "field 'ivUserHeadIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_userinfo_title, "field 'tvUserTitle'");
    target.tvUserTitle = finder.castView(view, R.id.tv_item_userinfo_title, "field 'tvUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_userinfo_description, "field 'tvUserDescription'");
    target.tvUserDescription = finder.castView(view, R.id.tv_item_userinfo_description, "field 'tvUserDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_userinfo_prompot, "field 'tvUserPrompot'");
    target.tvUserPrompot = finder.castView(view, R.id.tv_item_userinfo_prompot, "field 'tvUserPrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_accreditation_layout, "field 'viewAccreditationLayout'");
    target.viewAccreditationLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_accreditation_title, "field 'tvAccreditationTitle'");
    target.tvAccreditationTitle = finder.castView(view, R.id.tv_item_accreditation_title, "field 'tvAccreditationTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_accreditation_description, "field 'tvAccreditationDescription'");
    target.tvAccreditationDescription = finder.castView(view, R.id.tv_item_accreditation_description, "field 'tvAccreditationDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_accreditation_prompot, "field 'tvAccreditationPrompot'");
    target.tvAccreditationPrompot = finder.castView(view, R.id.tv_item_accreditation_prompot, "field 'tvAccreditationPrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_message_layout, "field 'viewMessageLayout'");
    target.viewMessageLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_message_title, "field 'tvMessageTitle'");
    target.tvMessageTitle = finder.castView(view, R.id.tv_item_message_title, "field 'tvMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_message_description, "field 'tvMessageDescription'");
    target.tvMessageDescription = finder.castView(view, R.id.tv_item_message_description, "field 'tvMessageDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_message_prompot, "field 'tvMessagePrompot'");
    target.tvMessagePrompot = finder.castView(view, R.id.tv_item_message_prompot, "field 'tvMessagePrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_favorite_layout, "field 'viewFavoriteLayout'");
    target.viewFavoriteLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_favorite_title, "field 'tvFavoriteTitle'");
    target.tvFavoriteTitle = finder.castView(view, R.id.tv_item_favorite_title, "field 'tvFavoriteTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_favorite_description, "field 'tvFavoriteDescription'");
    target.tvFavoriteDescription = finder.castView(view, R.id.tv_item_favorite_description, "field 'tvFavoriteDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_favorite_prompot, "field 'tvFavoritePrompot'");
    target.tvFavoritePrompot = finder.castView(view, R.id.tv_item_favorite_prompot, "field 'tvFavoritePrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_points_layout, "field 'viewPointsLayout'");
    target.viewPointsLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_points_title, "field 'tvPointsTitle'");
    target.tvPointsTitle = finder.castView(view, R.id.tv_item_points_title, "field 'tvPointsTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_points_description, "field 'tvPointsDescription'");
    target.tvPointsDescription = finder.castView(view, R.id.tv_item_points_description, "field 'tvPointsDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_points_prompot, "field 'tvPointsPrompot'");
    target.tvPointsPrompot = finder.castView(view, R.id.tv_item_points_prompot, "field 'tvPointsPrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_gift_layout, "field 'viewGiftLayout'");
    target.viewGiftLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_gift_title, "field 'tvGiftTitle'");
    target.tvGiftTitle = finder.castView(view, R.id.tv_item_gift_title, "field 'tvGiftTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_gift_description, "field 'tvGiftDescription'");
    target.tvGiftDescription = finder.castView(view, R.id.tv_item_gift_description, "field 'tvGiftDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_gift_prompot, "field 'tvGiftPrompot'");
    target.tvGiftPrompot = finder.castView(view, R.id.tv_item_gift_prompot, "field 'tvGiftPrompot'");
    view = finder.findRequiredView(source, R.id.iv_item_setting_layout, "field 'viewSettingLayout'");
    target.viewSettingLayout = view;
    view = finder.findRequiredView(source, R.id.tv_item_setting_title, "field 'tvSettingTitle'");
    target.tvSettingTitle = finder.castView(view, R.id.tv_item_setting_title, "field 'tvSettingTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_setting_description, "field 'tvSettingDescription'");
    target.tvSettingDescription = finder.castView(view, R.id.tv_item_setting_description, "field 'tvSettingDescription'");
    view = finder.findRequiredView(source, R.id.tv_item_setting_prompot, "field 'tvSettingPrompot'");
    target.tvSettingPrompot = finder.castView(view, R.id.tv_item_setting_prompot, "field 'tvSettingPrompot'");
  }

  /**
   * Drops every reference taken in bind so the fragment stops holding those views; afterwards the
   * fields are null and must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Each field set in bind is cleared here in the same order; a field bound above but left out
    // here would keep its view referenced.
    target.srl_refresh = null;
    target.viewUserInfoLayout = null;
    target.ivUserHeadIcon = null;
    target.tvUserTitle = null;
    target.tvUserDescription = null;
    target.tvUserPrompot = null;
    target.viewAccreditationLayout = null;
    target.tvAccreditationTitle = null;
    target.tvAccreditationDescription = null;
    target.tvAccreditationPrompot = null;
    target.viewMessageLayout = null;
    target.tvMessageTitle = null;
    target.tvMessageDescription = null;
    target.tvMessagePrompot = null;
    target.viewFavoriteLayout = null;
    target.tvFavoriteTitle = null;
    target.tvFavoriteDescription = null;
    target.tvFavoritePrompot = null;
    target.viewPointsLayout = null;
    target.tvPointsTitle = null;
    target.tvPointsDescription = null;
    target.tvPointsPrompot = null;
    target.viewGiftLayout = null;
    target.tvGiftTitle = null;
    target.tvGiftDescription = null;
    target.tvGiftPrompot = null;
    target.viewSettingLayout = null;
    target.tvSettingTitle = null;
    target.tvSettingDescription = null;
    target.tvSettingPrompot = null;
  }
}
