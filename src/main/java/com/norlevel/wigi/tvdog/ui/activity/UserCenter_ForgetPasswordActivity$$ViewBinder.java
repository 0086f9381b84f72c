/*
 * Fills the six view fields of the forgotten-password screen (mobile, verify code, the get-code
 * button, password, confirm password and the submit button) from ids in the bound layout once the
 * parent binder has run, and clears them again on unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_ForgetPasswordActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.UserCenter_ForgetPasswordActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first in both bind and unbind, so whatever it handles is set, and
    // later cleared, before these fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_user_mobile, "field 'etUserMobile'");
    target.etUserMobile = finder.castView(view, R.id.et_user_mobile, "field 'etUserMobile'");
    view = finder.findRequiredView(source, R.id.et_user_verify_code, "field 'etUserVerifyCode'");
    target.etUserVerifyCode = finder.castView(view, R.id.et_user_verify_code, "field 'etUserVerifyCode'");
    view = finder.findRequiredView(source, R.id.bt_get_user_verify_code, "field 'btGetUserVerifyCode'");
    target.btGetUserVerifyCode = finder.castView(view, R.id.bt_get_user_verify_code, "field 'btGetUserVerifyCode'");
    view = finder.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword'");
    target.etUserPassword = finder.castView(view, R.id.et_user_password, "field 'etUserPassword'");
    // The field etUserConfrmPassword is bound from et_user_confirm_password; renaming the field in
    // the activity needs the same change in both description strings and the assignments here.
    view = finder.findRequiredView(source, R.id.et_user_confirm_password, "field 'etUserConfrmPassword'");
    target.etUserConfrmPassword = finder.castView(view, R.id.et_user_confirm_password, "field 'etUserConfrmPassword'");
    view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister'");
    target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.etUserMobile = null;
    target.etUserVerifyCode = null;
    target.btGetUserVerifyCode = null;
    target.etUserPassword = null;
    target.etUserConfrmPassword = null;
    target.btRegister = null;

  }
}
