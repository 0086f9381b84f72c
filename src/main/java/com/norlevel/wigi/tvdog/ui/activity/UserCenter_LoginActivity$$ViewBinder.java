/*
 * Connects six login views of UserCenter_LoginActivity to its fields. bind lets the parent binder
 * run first, then for each view id looks up the required view in source and casts it into the
 * matching field. unbind runs the parent's unbind first and then sets those six fields to null.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_LoginActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity> extends com.norlevel.wigi.tvdog.ui.activity.BaseActivity$$ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		super.bind(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from the layout, and the quoted field name
		// describes the view in that error.
		view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
		target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
		view = finder.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword'");
		target.etUserPassword = finder.castView(view, R.id.et_user_password, "field 'etUserPassword'");
		view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin'");
		target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
		view = finder.findRequiredView(source, R.id.bt_login_by_weichat, "field 'btLoginByWeichat'");
		target.btLoginByWeichat = finder.castView(view, R.id.bt_login_by_weichat, "field 'btLoginByWeichat'");
		view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
		target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
		view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
		target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
	}

	/**
	 * Once unbound, the activity no longer holds its views, and any use of these fields before
	 * rebinding meets null.
	 */
	@Override public void unbind(T target) {
		super.unbind(target);

		target.etUserName = null;
		target.etUserPassword = null;
		target.btLogin = null;
		target.btLoginByWeichat = null;
		target.tvForgetPassword = null;
		target.tvRegister = null;
	}
}
