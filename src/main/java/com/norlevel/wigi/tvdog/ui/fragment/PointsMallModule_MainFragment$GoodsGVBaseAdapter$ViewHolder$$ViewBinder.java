/*
 * Binds the seven views of one goods grid cell to the fields of a ViewHolder, and clears them
 * again on unbind. The adapter calls bind once for each newly inflated cell and passes the cell
 * view as the source. The five image and text views are cast to their field types. The two spacer
 * views are stored as plain View.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class PointsMallModule_MainFragment$GoodsGVBaseAdapter$ViewHolder$$ViewBinder<T extends PointsMallModule_MainFragment.GoodsGVBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
        target.iv_good = finder.castView(view, R.id.iv_good, "field 'iv_good'");
        view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tv_good_name'");
        target.tv_good_name = finder.castView(view, R.id.tv_good_name, "field 'tv_good_name'");
        view = finder.findRequiredView(source, R.id.tv_good_points, "field 'tv_good_points'");
        target.tv_good_points = finder.castView(view, R.id.tv_good_points, "field 'tv_good_points'");
        view = finder.findRequiredView(source, R.id.tv_good_stock, "field 'tv_good_stock'");
        target.tv_good_stock = finder.castView(view, R.id.tv_good_stock, "field 'tv_good_stock'");
        view = finder.findRequiredView(source, R.id.tv_good_info, "field 'tv_good_info'");
        target.tv_good_info = finder.castView(view, R.id.tv_good_info, "field 'tv_good_info'");
        // No cast is needed here because the spacer fields are plain View. getView shows one
        // spacer or the other by position parity.
        view = finder.findRequiredView(source, R.id.v_space_left, "field 'v_space_left'");
        target.v_space_left = view;
        view = finder.findRequiredView(source, R.id.v_space_right, "field 'v_space_right'");
        target.v_space_right = view;
    }

    @Override
    public void unbind(T target) {

        // Each reference bound above is set to null, so the holder no longer refers to the cell's
        // views.
        target.iv_good = null;
        target.tv_good_name = null;
        target.tv_good_points = null;
        target.tv_good_stock = null;
        target.tv_good_info = null;
        target.v_space_left = null;
        target.v_space_right = null;
    }
}
