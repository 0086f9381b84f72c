/*
 * Binds six views of CommonWebViewActivityTemp's layout to its fields after the base activity
 * binding, and sets the same six to null on unbind. Four are cast to their field types: the web
 * view, the progress bar and two image buttons; the head and foot containers stay plain View.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class CommonWebViewActivityTemp$$ViewBinder<T extends CommonWebViewActivityTemp> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.webViewContent=null;
        target.pb_webpage_progress=null;
        target.bt_bottom_left=null;
        target.bt_bottom_right=null;
        target.include_head=null;
        target.include_foot=null;
    }
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // castView checks the found view against the field type, so a layout id on a different
        // widget class fails here at bind time.
        target.webViewContent= finder.castView(finder.findRequiredView(source, R.id.wv_content, "field 'webViewContent'"), R.id.wv_content, "field 'webViewContent'");
        target.pb_webpage_progress= finder.castView(finder.findRequiredView(source, R.id.pb_webpage_progress, "field 'pb_webpage_progress'"), R.id.pb_webpage_progress, "field 'pb_webpage_progress'");
        target.bt_bottom_left= finder.castView(finder.findRequiredView(source, R.id.bt_bottom_left, "field 'bt_bottom_left'"), R.id.bt_bottom_left, "field 'bt_bottom_left'");
        target.bt_bottom_right= finder.castView(finder.findRequiredView(source, R.id.bt_bottom_right, "field 'bt_bottom_right'"), R.id.bt_bottom_right, "field 'bt_bottom_right'");
        // No cast is needed because the head and foot fields are declared as View.
        target.include_head= finder.findRequiredView(source, R.id.include_head, "field 'include_head'");
        target.include_foot= finder.findRequiredView(source, R.id.include_foot, "field 'include_foot'");
    }
}
