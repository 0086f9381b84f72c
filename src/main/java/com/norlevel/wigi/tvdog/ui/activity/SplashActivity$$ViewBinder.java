/*
 * Binds the splash screen's loading-picture ImageView into SplashActivity.loaddingImageView once
 * the base class has bound its own views, and clears that field again on unbind after the base
 * class unbinds.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_splash_loaddind_pic, "field 'loaddingImageView'");
    target.loaddingImageView = finder.castView(view, R.id.iv_splash_loaddind_pic, "field 'loaddingImageView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.loaddingImageView = null;
  }
}
