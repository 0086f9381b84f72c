/*
 * Binds the two views PointsMallModule_MainFragment declares, the pull-to-refresh layout and the
 * header/footer grid, to their layout ids, and clears both references on unbind. ButterKnife's
 * findRequiredView throws when an id is not found under the source view.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;

public class PointsMallModule_MainFragment$$ViewBinder<T extends PointsMallModule_MainFragment>
  extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so any views BaseFragment declares are bound before this
        // class's own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'");
        target.srl_refresh = finder.castView(view, R.id.srl_refresh, "field 'srl_refresh'");
        view = finder.findRequiredView(source, R.id.gvHF_list, "field 'gvHF_list'");
        target.gvHF_list = finder.castView(view, R.id.gvHF_list, "field 'gvHF_list'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.srl_refresh = null;
        target.gvHF_list = null;
    }
}
