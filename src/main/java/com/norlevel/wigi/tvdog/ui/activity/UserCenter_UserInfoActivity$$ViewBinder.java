/*
 * Looks up each view field of UserCenter_UserInfoActivity in the layout by its R.id and assigns
 * it, after the parent binder has bound its own fields. unbind undoes this by setting the same
 * fields to null. The activity relies on bind having run, through ButterKnife.bind, before it
 * touches any of these fields. Any change to the field list must be made in both bind and unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * The type bound T extends the activity, so the parent binder's bind and unbind can be reused for
 * the fields it declares.
 */
public class UserCenter_UserInfoActivity$$ViewBinder<T extends UserCenter_UserInfoActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * super.bind runs first, so any fields the parent binder sets are assigned before this class's
   * fields. A failure there stops binding before any field below is touched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception that quotes the description string when the id is
    // missing from source. So a layout that lacks any of these ids stops binding instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'iv_head_icon'");
    target.iv_head_icon = finder.castView(view, R.id.iv_head_icon, "field 'iv_head_icon'");
    view = finder.findRequiredView(source, R.id.iv_change_head_icon, "field 'iv_change_head_icon'");
    // The field is declared as a plain View, so the found view is assigned as is, without
    // castView.
    target.iv_change_head_icon = view;
    view = finder.findRequiredView(source, R.id.iv_item_change_password_layout, "field 'iv_item_change_password_layout'");
    target.iv_item_change_password_layout = view;
    view = finder.findRequiredView(source, R.id.et_user_nickname, "field 'et_user_nickname'");
    // castView converts the found view to the field's declared type, here EditText. The
    // description is used in the error if the view has another type.
    target.et_user_nickname = finder.castView(view, R.id.et_user_nickname, "field 'et_user_nickname'");
    view = finder.findRequiredView(source, R.id.iv_change_user_nickname, "field 'iv_change_user_nickname'");
    target.iv_change_user_nickname = view;
    view = finder.findRequiredView(source, R.id.tv_item_phone_num_prompot, "field 'tv_item_phone_num_prompot'");
    target.tv_item_phone_num_prompot = finder.castView(view, R.id.tv_item_phone_num_prompot, "field 'tv_item_phone_num_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_accreditation_num_layout, "field 'iv_item_accreditation_num_layout'");
    target.iv_item_accreditation_num_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_accreditation_num_prompot, "field 'tv_item_accreditation_num_prompot'");
    target.tv_item_accreditation_num_prompot = finder.castView(view, R.id.tv_item_accreditation_num_prompot, "field 'tv_item_accreditation_num_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_my_level_layout, "field 'iv_item_my_level_layout'");
    target.iv_item_my_level_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_my_level_prompot, "field 'tv_item_my_level_prompot'");
    target.tv_item_my_level_prompot = finder.castView(view, R.id.tv_item_my_level_prompot, "field 'tv_item_my_level_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_occupation_layout, "field 'iv_item_occupation_layout'");
    target.iv_item_occupation_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_occupation_prompot, "field 'tv_item_occupation_prompot'");
    target.tv_item_occupation_prompot = finder.castView(view, R.id.tv_item_occupation_prompot, "field 'tv_item_occupation_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_sex_layout, "field 'iv_item_sex_layout'");
    target.iv_item_sex_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_sex_prompot, "field 'tv_item_sex_prompot'");
    target.tv_item_sex_prompot = finder.castView(view, R.id.tv_item_sex_prompot, "field 'tv_item_sex_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_birthday_layout, "field 'iv_item_birthday_layout'");
    target.iv_item_birthday_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_birthday_prompot, "field 'tv_item_birthday_prompot'");
    target.tv_item_birthday_prompot = finder.castView(view, R.id.tv_item_birthday_prompot, "field 'tv_item_birthday_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_area_layout, "field 'iv_item_area_layout'");
    target.iv_item_area_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
    target.tv_item_area_prompot = finder.castView(view, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
  }

  /**
   * Sets every field that bind assigned back to null, after super.unbind handles the parent's
   * fields. Nothing in this binder then keeps references to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.iv_head_icon = null;
    target.iv_change_head_icon = null;
    target.iv_item_change_password_layout = null;
    target.et_user_nickname = null;
    target.iv_change_user_nickname = null;
    target.tv_item_phone_num_prompot = null;
    target.iv_item_accreditation_num_layout = null;
    target.tv_item_accreditation_num_prompot = null;
    target.iv_item_my_level_layout = null;
    target.tv_item_my_level_prompot = null;
    target.iv_item_occupation_layout = null;
    target.tv_item_occupation_prompot = null;
    target.iv_item_sex_layout = null;
    target.tv_item_sex_prompot = null;
    target.iv_item_birthday_layout = null;
    target.tv_item_birthday_prompot = null;
    target.iv_item_area_layout = null;
    target.tv_item_area_prompot = null;
  }
}
