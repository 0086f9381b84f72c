/*
 * Fills the icon and the two text views of one certificate row's ViewHolder from that row's view.
 * CusListAdapter.getView calls it only for a newly inflated row and afterwards reuses the holder
 * through the view tag. Having no superclass, it binds and clears just these three fields.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class TVIcon_MovieMoreInfoActivity$CusListAdapter$ViewHolder$$ViewBinder<T extends TVIcon_MovieMoreInfoActivity.CusListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.<ImageView>castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_key, "field 'tv_key'");
    target.tv_key = finder.<TextView>castView(view, R.id.tv_key, "field 'tv_key'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tv_value'");
    target.tv_value = finder.<TextView>castView(view, R.id.tv_value, "field 'tv_value'");
  }

  @Override public void unbind(T target) {
    target.iv_icon = null;
    target.tv_key = null;
    target.tv_value = null;
  }
}
