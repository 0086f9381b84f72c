/*
 * Fills a list row's ViewHolder with the image, info text and more-info button found by id in the
 * row view, and nulls those three fields in unbind. The adapter's getView binds each newly
 * inflated row once and keeps the holder in the row's tag.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class UserCenter_MyGiftActivity$GoodsGVBaseAdapter$ViewHolder$$ViewBinder<T extends UserCenter_MyGiftActivity.GoodsGVBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
        target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
        view = finder.findRequiredView(source, R.id.bt_moreinfo, "field 'bt_moreinfo'");
        target.bt_moreinfo = finder.castView(view, R.id.bt_moreinfo, "field 'bt_moreinfo'");
    }

    @Override
    public void unbind(T target) {

        target.iv_img = null;
        target.tv_info = null;
        target.bt_moreinfo = null;
    }
}
