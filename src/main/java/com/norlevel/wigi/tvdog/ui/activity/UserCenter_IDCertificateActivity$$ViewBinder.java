/*
 * Connects the view fields of UserCenter_IDCertificateActivity to views in its layout and later
 * clears them. bind() lets the BaseActivity binder fill the parent's fields first. It then looks
 * up each id in the source and stores the found view on the target, casting it with castView where
 * the field is narrower than View. unbind() runs the parent's unbind and then sets the same fields
 * back to null. Both lists must match the activity's @Bind fields one for one: a field left out
 * here stays null after binding, or keeps its view after unbinding.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

/**
 * T is bounded by the activity rather than fixed to it, so a subclass of the activity can be bound
 * by this same code; every field written below must exist on that type.
 */
public class UserCenter_IDCertificateActivity$$ViewBinder<T extends UserCenter_IDCertificateActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The finder searches the source, and each quoted string only labels its field in the error a
   * failed lookup raises. findRequiredView throws rather than returning null, so a layout without
   * one of these ids stops binding at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the parent's views are set before any field of this class
    // is bound.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each result is stored on the target before the next
    // lookup overwrites it.
    View view;
    // Fields declared as plain View, such as the clickable rows, take the lookup result as it is,
    // with no cast.
    view = finder.findRequiredView(source, R.id.ll_item_level_layout, "field 'll_item_level_layout'");
    target.ll_item_level_layout = view;
    view = finder.findRequiredView(source, R.id.ll_mylevel, "field 'll_mylevel'");
    // castView checks the found view against the field's declared type, here LinearLayout, and
    // fails with an error naming the field if the layout holds another kind of view at that id.
    target.ll_mylevel = finder.castView(view, R.id.ll_mylevel, "field 'll_mylevel'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.tv_item_idcertificate_prompot, "field 'tv_item_idcertificate_prompot'");
    target.tv_item_idcertificate_prompot = finder.castView(view, R.id.tv_item_idcertificate_prompot, "field 'tv_item_idcertificate_prompot'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.ll_item_weixin, "field 'll_item_weixin'");
    target.ll_item_weixin = view;
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    view = finder.findRequiredView(source, R.id.bt_get_user_verify_code, "field 'bt_get_user_verify_code'");
    target.bt_get_user_verify_code = finder.castView(view, R.id.bt_get_user_verify_code, "field 'bt_get_user_verify_code'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // Each picker item binds three views in the same order: the clickable row, the text that shows
    // the chosen value, and the arrow image that the activity shows or hides by edit state.
    view = finder.findRequiredView(source, R.id.iv_item_birthday_layout, "field 'iv_item_birthday_layout'");
    target.iv_item_birthday_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_birthday_prompot, "field 'tv_item_birthday_prompot'");
    target.tv_item_birthday_prompot = finder.castView(view, R.id.tv_item_birthday_prompot, "field 'tv_item_birthday_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_birthday_arraw, "field 'iv_item_birthday_arraw'");
    target.iv_item_birthday_arraw = finder.castView(view, R.id.iv_item_birthday_arraw, "field 'iv_item_birthday_arraw'");
    view = finder.findRequiredView(source, R.id.iv_item_occupation_layout, "field 'iv_item_occupation_layout'");
    target.iv_item_occupation_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_occupation_prompot, "field 'tv_item_occupation_prompot'");
    target.tv_item_occupation_prompot = finder.castView(view, R.id.tv_item_occupation_prompot, "field 'tv_item_occupation_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_occupation_arraw, "field 'iv_item_occupation_arraw'");
    target.iv_item_occupation_arraw = finder.castView(view, R.id.iv_item_occupation_arraw, "field 'iv_item_occupation_arraw'");
    view = finder.findRequiredView(source, R.id.iv_item_area_layout, "field 'iv_item_area_layout'");
    target.iv_item_area_layout = view;
    view = finder.findRequiredView(source, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
    target.tv_item_area_prompot = finder.castView(view, R.id.tv_item_area_prompot, "field 'tv_item_area_prompot'");
    view = finder.findRequiredView(source, R.id.iv_item_area_arraw, "field 'iv_item_area_arraw'");
    target.iv_item_area_arraw = finder.castView(view, R.id.iv_item_area_arraw, "field 'iv_item_area_arraw'");
    // The four preference items below follow the same row, text and arrow pattern, though their
    // ids use different prefixes from the items above.
    view = finder.findRequiredView(source, R.id.iv_item_movieKind, "field 'iv_item_movieKind'");
    target.iv_item_movieKind = view;
    view = finder.findRequiredView(source, R.id.tv_movieKind, "field 'tv_movieKind'");
    target.tv_movieKind = finder.castView(view, R.id.tv_movieKind, "field 'tv_movieKind'");
    view = finder.findRequiredView(source, R.id.iv_item_movieKind_arraw, "field 'iv_item_movieKind_arraw'");
    target.iv_item_movieKind_arraw = finder.castView(view, R.id.iv_item_movieKind_arraw, "field 'iv_item_movieKind_arraw'");
    view = finder.findRequiredView(source, R.id.iv_item_TVChannel, "field 'iv_item_TVChannel'");
    target.iv_item_TVChannel = view;
    view = finder.findRequiredView(source, R.id.tv_TVChannel, "field 'tv_TVChannel'");
    target.tv_TVChannel = finder.castView(view, R.id.tv_TVChannel, "field 'tv_TVChannel'");
    view = finder.findRequiredView(source, R.id.iv_item_TVChannel_arraw, "field 'iv_item_TVChannel_arraw'");
    target.iv_item_TVChannel_arraw = finder.castView(view, R.id.iv_item_TVChannel_arraw, "field 'iv_item_TVChannel_arraw'");
    view = finder.findRequiredView(source, R.id.iv_item_TVTime, "field 'iv_item_TVTime'");
    target.iv_item_TVTime = view;
    view = finder.findRequiredView(source, R.id.tv_TVTime, "field 'tv_TVTime'");
    target.tv_TVTime = finder.castView(view, R.id.tv_TVTime, "field 'tv_TVTime'");
    view = finder.findRequiredView(source, R.id.iv_item_TVTime_arraw, "field 'iv_item_TVTime_arraw'");
    target.iv_item_TVTime_arraw = finder.castView(view, R.id.iv_item_TVTime_arraw, "field 'iv_item_TVTime_arraw'");
    view = finder.findRequiredView(source, R.id.iv_item_TVStation, "field 'iv_item_TVStation'");
    target.iv_item_TVStation = view;
    view = finder.findRequiredView(source, R.id.tv_TVStation, "field 'tv_TVStation'");
    target.tv_TVStation = finder.castView(view, R.id.tv_TVStation, "field 'tv_TVStation'");
    view = finder.findRequiredView(source, R.id.iv_item_TVStation_arraw, "field 'iv_item_TVStation_arraw'");
    target.iv_item_TVStation_arraw = finder.castView(view, R.id.iv_item_TVStation_arraw, "field 'iv_item_TVStation_arraw'");
  }

  /**
   * Clears in the same order that bind() sets; the parent runs first here too.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting each field to null drops the target's hold on views from the layout it was bound to;
    // code that reads these fields after unbind() gets null.
    target.ll_item_level_layout = null;
    target.ll_mylevel = null;
    target.et_name = null;
    target.tv_item_idcertificate_prompot = null;
    target.et_phone = null;
    target.ll_item_weixin = null;
    target.et_verify_code = null;
    target.bt_get_user_verify_code = null;
    target.et_password = null;
    target.iv_item_birthday_layout = null;
    target.tv_item_birthday_prompot = null;
    target.iv_item_birthday_arraw = null;
    target.iv_item_occupation_layout = null;
    target.tv_item_occupation_prompot = null;
    target.iv_item_occupation_arraw = null;
    target.iv_item_area_layout = null;
    target.tv_item_area_prompot = null;
    target.iv_item_area_arraw = null;
    target.iv_item_movieKind = null;
    target.tv_movieKind = null;
    target.iv_item_movieKind_arraw = null;
    target.iv_item_TVChannel = null;
    target.tv_TVChannel = null;
    target.iv_item_TVChannel_arraw = null;
    target.iv_item_TVTime = null;
    target.tv_TVTime = null;
    target.iv_item_TVTime_arraw = null;
    target.iv_item_TVStation = null;
    target.tv_TVStation = null;
    target.iv_item_TVStation_arraw = null;
  }
}
