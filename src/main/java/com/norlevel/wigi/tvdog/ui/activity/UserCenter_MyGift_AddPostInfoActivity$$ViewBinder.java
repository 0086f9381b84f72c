/*
 * Fills the activity's five view fields from the layout after the parent binder has bound its own,
 * and clears them again on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at bind time rather than leaving a null field.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyGift_AddPostInfoActivity$$ViewBinder<T extends UserCenter_MyGift_AddPostInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.iv_item_area_layout, "field 'iv_item_area_layout'");
    // No cast is needed here because the field is typed as a plain View.
    target.iv_item_area_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
    target.tv_item_area_prompot = finder.castView(view, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
    view = finder.findRequiredView(source, R.id.et_detail_address, "field 'et_detail_address'");
    target.et_detail_address = finder.castView(view, R.id.et_detail_address, "field 'et_detail_address'");
  }

  @Override public void unbind(T target) {
    // Parent fields are released first, then the five fields this binder set.
    super.unbind(target);

    target.et_name = null;
    target.et_phone = null;
    target.iv_item_area_layout = null;
    target.tv_item_area_prompot = null;
    target.et_detail_address = null;
  }
}
