/*
 * Shows a web page inside CommonWebViewFragment under a title bar whose left button closes the
 * screen. The URL and title come from the launching Intent on first creation and from the saved
 * Bundle after recreation. onSaveInstanceState writes them back under the same keys, so both paths
 * give the fragment the same page.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.ui.fragment.CommonWebViewFragment;

public class CommonWebViewActivity extends BaseActivity {
    //常量
    public static final String ARG_KEY_WEB_TITLE_NAME = "ARG_KEY_WEB_TITLE_NAME";
    /**
     * The same keys serve as Intent extra names for callers and as keys in the saved-state Bundle.
     */
    public static final String ARG_KEY_WEB_URL = "ARG_KEY_WEB_URL";
    //接收参数
    private String webUrl;
    private String webTitleName;
    //组件
    @Bind(R.id.include_title_bar_bt_left)
    ImageButton titleBarLeft;//标题栏左按钮
    CommonWebViewFragment commonWebViewFragment;
    //触发事件监听器
    OnViewClickListener onViewClickListener = new OnViewClickListener();

    //---------------------------------------------------------------动作开始
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before binding, because the binder and the fragment transaction look up views and
        // the container id in this layout.
        setContentView(R.layout.tvdog_common_activity_web_view_fragment);
        //使用butterknife绑定
        ButterKnife.bind(baseActivity);
        //注册组件事件监听器
        titleBarLeft.setVisibility(View.VISIBLE);
        titleBarLeft.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        titleBarLeft.setOnClickListener(onViewClickListener);
        //接收参数
        Intent intent = getIntent();
        //若activity被回收后重建，从savedInstanceState恢复原来的状态
        if (savedInstanceState != null) {//此时一般是被回收重新创建
            //从Bundle获取
            webTitleName = savedInstanceState.getString(ARG_KEY_WEB_TITLE_NAME);
            webUrl = savedInstanceState.getString(ARG_KEY_WEB_URL);
        } else {
            //从Intent获取
            webTitleName = intent.getStringExtra(ARG_KEY_WEB_TITLE_NAME);
            webUrl = intent.getStringExtra(ARG_KEY_WEB_URL);
        }
        // The fragment loads the URL once its view exists. Replace also takes the place of the one
        // the fragment manager restores after recreation.
        commonWebViewFragment = CommonWebViewFragment.newInstance(webUrl, webTitleName);
        //开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns.
        fragmentTransaction.replace(R.id.fl_web_view_fragment, commonWebViewFragment).commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate whenever savedInstanceState is non-null, in place of the Intent
        // extras.
        outState.putString(ARG_KEY_WEB_TITLE_NAME, webTitleName);
        outState.putString(ARG_KEY_WEB_URL, webUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //触发事件监听器
    private class OnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the title bar's left button registers this listener, so this case is the
                // one that fires.
                case R.id.include_title_bar_bt_left:
                    CommonWebViewActivity.this.finish();
                    break;
            }
        }
    }
}
