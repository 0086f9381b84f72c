/*
 * Fills this screen's four view fields (the old, new and confirm password inputs and the submit
 * button) by looking up their ids in the bound layout after the parent binder has run, and sets
 * the same fields back to null on unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_ChangePasswordActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.UserCenter_ChangePasswordActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without one of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.et_password_old, "field 'et_password_old'");
    target.et_password_old = finder.castView(view, R.id.et_password_old, "field 'et_password_old'");
    view = finder.findRequiredView(source, R.id.et_password_new, "field 'et_password_new'");
    target.et_password_new = finder.castView(view, R.id.et_password_new, "field 'et_password_new'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'et_password_confirm'");
    target.et_password_confirm = finder.castView(view, R.id.et_password_confirm, "field 'et_password_confirm'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.et_password_old = null;
    target.et_password_new = null;
    target.et_password_confirm = null;
    target.bt_submit = null;

  }
}
