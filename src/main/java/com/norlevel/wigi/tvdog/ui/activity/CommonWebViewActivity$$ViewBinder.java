/*
 * ButterKnife binder that, after the base activity views are bound, sets
 * CommonWebViewActivity.titleBarLeft from the title bar's left button and clears it again on
 * unbind.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class CommonWebViewActivity$$ViewBinder<T extends CommonWebViewActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.titleBarLeft=null;
    }
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
       // findRequiredView fails, naming the field, when the layout lacks this id.
       View view = finder.findRequiredView(source, R.id.include_title_bar_bt_left, "field 'titleBarLeft'");
       target.titleBarLeft= finder.castView(view, R.id.include_title_bar_bt_left, "field 'titleBarLeft'");
    }
}
