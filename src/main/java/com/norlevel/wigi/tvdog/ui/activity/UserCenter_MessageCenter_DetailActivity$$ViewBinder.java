/*
 * Binds the message detail screen's views after the base class binding runs. bind finds the
 * swipe-refresh layout and the list view by id in source, casts each one to its field type and
 * stores it on the target. unbind clears the base fields first, then sets both fields to null.
 * findRequiredView fails when an id is missing from the layout.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MessageCenter_DetailActivity$$ViewBinder<T extends UserCenter_MessageCenter_DetailActivity>
        extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
        target.srl_refresh = finder.<SwipeRefreshLayout>castView(view, R.id.srl_refresh, "field 'srl_refresh'");
        view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
        target.lv_list = finder.<ListView>castView(view, R.id.lv_list, "field 'lv_list'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.srl_refresh = null;
        target.lv_list = null;
    }
}
