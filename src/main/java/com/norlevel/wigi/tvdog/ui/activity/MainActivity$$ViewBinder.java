/*
 * Binds the views of MainActivity's layout to its fields, on top of what the BaseActivity binder
 * binds, and releases them again. bind looks up each id in source through the finder, casts the
 * view to the field's type where that type is narrower than View, and stores it on the target.
 * unbind lets the base class clear its own fields first, then sets each of these fields back to
 * null. bind must run once the content view exists, and the fields hold views only until unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Calling super.bind first fills the fields declared in BaseActivity from the same source, so
   * the target gets both sets. The generic T lets this binder serve MainActivity and any subclass
   * of it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not present in source, and the quoted text names the
    // field in that failure. The ll_ containers are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.ll_module_news, "field 'viewModuleNews'");
    target.viewModuleNews = view;
    view = finder.findRequiredView(source, R.id.iv_module_news_icon, "field 'imageViewModuleNews'");
    // castView converts the found view to the field's declared type, here ImageView, and reports
    // the same description if the view has another type.
    target.imageViewModuleNews = finder.castView(view, R.id.iv_module_news_icon, "field 'imageViewModuleNews'");
    view = finder.findRequiredView(source, R.id.tv_module_news_name, "field 'textViewModuleNews'");
    target.textViewModuleNews = finder.castView(view, R.id.tv_module_news_name, "field 'textViewModuleNews'");
    view = finder.findRequiredView(source, R.id.ll_module_tv_rank, "field 'viewModuleTVRank'");
    target.viewModuleTVRank = view;
    view = finder.findRequiredView(source, R.id.iv_module_tv_rank_icon, "field 'imageViewModuleTVRank'");
    target.imageViewModuleTVRank = finder.castView(view, R.id.iv_module_tv_rank_icon, "field 'imageViewModuleTVRank'");
    view = finder.findRequiredView(source, R.id.tv_module_tv_rank_name, "field 'textViewModuleTVRank'");
    target.textViewModuleTVRank = finder.castView(view, R.id.tv_module_tv_rank_name, "field 'textViewModuleTVRank'");
    view = finder.findRequiredView(source, R.id.ll_module_tv_icon, "field 'viewModuleTVIcon'");
    target.viewModuleTVIcon = view;
    view = finder.findRequiredView(source, R.id.iv_module_tv_icon_icon, "field 'imageViewModuleTVIcon'");
    target.imageViewModuleTVIcon = finder.castView(view, R.id.iv_module_tv_icon_icon, "field 'imageViewModuleTVIcon'");
    view = finder.findRequiredView(source, R.id.ll_module_tv_store, "field 'viewModuleTVStore'");
    target.viewModuleTVStore = view;
    view = finder.findRequiredView(source, R.id.iv_module_tv_store_icon, "field 'imageViewModuleTVStore'");
    target.imageViewModuleTVStore = finder.castView(view, R.id.iv_module_tv_store_icon, "field 'imageViewModuleTVStore'");
    view = finder.findRequiredView(source, R.id.tv_module_tv_store_name, "field 'textViewModuleTVStore'");
    target.textViewModuleTVStore = finder.castView(view, R.id.tv_module_tv_store_name, "field 'textViewModuleTVStore'");
    view = finder.findRequiredView(source, R.id.ll_module_user_center, "field 'viewModuleUserCenter'");
    target.viewModuleUserCenter = view;
    view = finder.findRequiredView(source, R.id.iv_module_user_center_icon, "field 'imageViewModuleUserCenter'");
    target.imageViewModuleUserCenter = finder.castView(view, R.id.iv_module_user_center_icon, "field 'imageViewModuleUserCenter'");
    view = finder.findRequiredView(source, R.id.tv_module_user_center_name, "field 'textViewModuleUserCenter'");
    target.textViewModuleUserCenter = finder.castView(view, R.id.tv_module_user_center_name, "field 'textViewModuleUserCenter'");
    // The frame that MainActivity fills with its module fragments is bound last, as a FrameLayout.
    view = finder.findRequiredView(source, R.id.fl_module_fragment_content, "field 'flModuleContent'");
    target.flModuleContent = finder.castView(view, R.id.fl_module_fragment_content, "field 'flModuleContent'");
  }

  /**
   * After this, any read of these fields before the next bind sees null instead of the old views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.viewModuleNews = null;
    target.imageViewModuleNews = null;
    target.textViewModuleNews = null;
    target.viewModuleTVRank = null;
    target.imageViewModuleTVRank = null;
    target.textViewModuleTVRank = null;
    target.viewModuleTVIcon = null;
    target.imageViewModuleTVIcon = null;
    target.viewModuleTVStore = null;
    target.imageViewModuleTVStore = null;
    target.textViewModuleTVStore = null;
    target.viewModuleUserCenter = null;
    target.imageViewModuleUserCenter = null;
    target.textViewModuleUserCenter = null;
    target.flModuleContent = null;
  }
}
