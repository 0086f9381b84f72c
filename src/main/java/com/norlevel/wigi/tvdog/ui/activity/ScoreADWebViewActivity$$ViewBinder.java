/*
 * Connects the web page screen's widgets to the activity's fields. bind looks up the web view, the
 * progress bar and two bottom navigation buttons by id, casts each to its field's type and stores
 * it, while unbind clears those four fields. Both methods call the superclass first, so the shared
 * title-bar views are bound and released too.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.tencent.smtt.sdk.WebView;

/*
ButterKnife视图绑定类：把布局中的控件绑定到ScoreADWebViewActivity的字段上
 */



public class ScoreADWebViewActivity$$ViewBinder<T extends com.norlevel.wigi.tvdog.ui.activity.ScoreADWebViewActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * A missing id makes binding fail with an error that quotes the field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'webViewContent'");
    target.webViewContent = finder.castView(view, R.id.wv_content, "field 'webViewContent'");
    view = finder.findRequiredView(source, R.id.pb_webpage_progress, "field 'pb_webpage_progress'");
    target.pb_webpage_progress = finder.castView(view, R.id.pb_webpage_progress, "field 'pb_webpage_progress'");
    view = finder.findRequiredView(source, R.id.bt_bottom_left, "field 'bt_bottom_left'");
    target.bt_bottom_left = finder.castView(view, R.id.bt_bottom_left, "field 'bt_bottom_left'");
    view = finder.findRequiredView(source, R.id.bt_bottom_right, "field 'bt_bottom_right'");
    target.bt_bottom_right = finder.castView(view, R.id.bt_bottom_right, "field 'bt_bottom_right'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.webViewContent = null;
    target.pb_webpage_progress = null;
    target.bt_bottom_left = null;
    target.bt_bottom_right = null;
  }
}
