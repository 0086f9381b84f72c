/*
 * Base fragment that holds the optional title-bar views filled by its ViewBinder, a reference to
 * itself, and a layout inflater. Both references are set in onCreate. Subclasses bind their views
 * through that reference, so binding only works after onCreate has run.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.norlevel.wigi.tvdog.R;

public class BaseFragment extends Fragment {

    /**
     * Set to this in onCreate. ButterKnife picks the binder from the runtime class, so passing it
     * binds the subclass's fields as well.
     */
    BaseFragment baseFragment;
    /**
     * Marked nullable because the optional lookup leaves these fields null when the layout has no
     * title bar.
     */
    @Nullable
    @Bind(R.id.include_title_bar_tv_middle)
    TextView tvHeadTitle;
    @Nullable
    @Bind(R.id.include_title_bar_tv_left)
    TextView tvHeadLeftText;
    @Nullable
    @Bind(R.id.include_title_bar_bt_left)
    ImageButton tvHeadLeftImageButton;
    @Nullable
    @Bind(R.id.include_title_bar_tv_right)
    TextView tvHeadRightText;
    @Nullable
    @Bind(R.id.include_title_bar_bt_right)
    ImageButton tvHeadRightImageButton;

    View contentView;
    LayoutInflater layoutInflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseFragment = this;
        // getContext needs the fragment to be attached, which holds here because onCreate follows
        // onAttach.
        layoutInflater = LayoutInflater.from(getContext());
    }

    @SuppressWarnings("WeakerAccess")
    public void showScoreAD(String adId, String adUrl) {
        new Intent();
    }
}
