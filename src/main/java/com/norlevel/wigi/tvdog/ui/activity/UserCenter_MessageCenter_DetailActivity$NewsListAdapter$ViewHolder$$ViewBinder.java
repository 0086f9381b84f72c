/*
 * Fills a message row's holder with its three text views. bind looks up each id in the row view,
 * casts it to TextView and stores it on the holder. unbind sets all three fields back to null. The
 * adapter binds a holder only when it inflates a new row, so a recycled row keeps the references
 * it found the first time.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MessageCenter_DetailActivity$NewsListAdapter$ViewHolder$$ViewBinder<T extends UserCenter_MessageCenter_DetailActivity.NewsListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.<TextView>castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
        target.tv_description = finder.<TextView>castView(view, R.id.tv_description, "field 'tv_description'");
        view = finder.findRequiredView(source, R.id.tv_prompot, "field 'tv_prompot'");
        target.tv_prompot = finder.<TextView>castView(view, R.id.tv_prompot, "field 'tv_prompot'");
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.tv_description = null;
        target.tv_prompot = null;
    }
}
