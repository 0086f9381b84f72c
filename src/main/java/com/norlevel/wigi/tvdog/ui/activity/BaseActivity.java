package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.norlevel.wigi.tvdog.view.CommonDialog;

/**
 * Base for every activity: shared helpers set before the subclass code runs, and the included
 * title bar, whose views are optional, so each may be null when a layout leaves it out.
 */
public class BaseActivity extends FragmentActivity {

    BaseActivity baseActivity;
    LayoutInflater layoutInflater;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    BasicDataEngine basicDataEngineInstance;
    CommonDialog waitingDialog;

    @Nullable
    @Bind(R.id.include_title_bar_tv_middle)
    TextView tvHeadTitle;
    @Nullable
    @Bind(R.id.include_title_bar_bt_left)
    ImageButton ivHeadLeftImageButton;
    @Nullable
    @Bind(R.id.include_title_bar_tv_right)
    TextView tvHeadRightText;
    @Nullable
    @Bind(R.id.include_title_bar_bt_right)
    ImageButton ivHeadRightImageButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
        layoutInflater = LayoutInflater.from(this);
        fragmentManager = getSupportFragmentManager();
        basicDataEngineInstance = BasicDataEngine.getInstance();
        waitingDialog = new CommonDialog(this);
    }
}
