/*
 * Builds the user-center settings screen: a header with a back button, five clickable rows, a
 * version label and a logout row that only logged-in users see. onCreate sets the layout, binds
 * the views, then runs cusInit and showData in that order, because both use the bound fields. One
 * shared listener handles every click by view id. Its branches start the update agent, open a
 * web-page activity with URL and title extras, log the user out, or close the screen.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.AppUtil;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;

public class UserCenter_SettingActivity extends BaseActivity {
    @Bind(R.id.iv_item_version_layout)
    public View iv_item_version_layout = null;
    @Bind(R.id.tv_item_version_title)
    public TextView tv_item_version_title = null;
    @Bind(R.id.tv_item_version_prompot)
    public TextView tv_item_version_prompot = null;

    @Bind(R.id.iv_item_feedback_layout)
    public View iv_item_feedback_layout = null;
    @Bind(R.id.tv_item_feedback_title)
    public TextView tv_item_feedback_title = null;
    @Bind(R.id.tv_item_feedback_prompot)
    public TextView tv_item_feedback_prompot = null;

    @Bind(R.id.iv_item_service_agreement_layout)
    public View iv_item_service_agreement_layout = null;
    @Bind(R.id.tv_item_service_agreement_title)
    public TextView tv_item_service_agreement_title = null;
    @Bind(R.id.tv_item_service_agreement_prompot)
    public TextView tv_item_service_agreement_prompot = null;

    @Bind(R.id.iv_item_about_layout)
    public View iv_item_about_layout = null;
    @Bind(R.id.tv_item_about_title)
    public TextView tv_item_about_title = null;
    @Bind(R.id.tv_item_about_prompot)
    public TextView tv_item_about_prompot = null;
    @Bind(R.id.iv_item_logout_layout)
    public View iv_item_logout_layout = null;

    /**
     * A single instance serves the back button and all five rows, so adding a clickable row means
     * adding a case to its switch.
     */
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center__setting);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before cusInit, which uses the bound fields at once.
        ButterKnife.bind(baseActivity);
        cusInit();
        showData();
    }

    private void cusInit() {
        //头部
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_user_center_module_setting);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        //事件
        iv_item_version_layout.setOnClickListener(cusOnViewClickListener);
        iv_item_feedback_layout.setOnClickListener(cusOnViewClickListener);
        iv_item_service_agreement_layout.setOnClickListener(cusOnViewClickListener);
        iv_item_about_layout.setOnClickListener(cusOnViewClickListener);
        iv_item_logout_layout.setOnClickListener(cusOnViewClickListener);
        //参数
        try {
            tv_item_version_title.setText(getString(R.string.tvdog_usercenter_module_setting_activity_version) + " " + AppUtil.getVersionName());
        }catch (Exception e){
            tv_item_version_title.setText(getString(R.string.tvdog_usercenter_module_setting_activity_version));
        }
    }

    private void showData() {
        // The logout row is hidden when no user is logged in, so the logout case below can only be
        // reached by a logged-in user.
        if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
            iv_item_logout_layout.setVisibility(View.GONE);
        } else {
            iv_item_logout_layout.setVisibility(View.VISIBLE);
        }
        CacheUtil.get_App_DataDic();
    }

    private class CusOnViewClickListener implements View.OnClickListener {
        /**
         * Shared across clicks; each branch that uses it first assigns a new Intent, so no extras
         * carry over from an earlier click.
         */
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_item_version_layout:
                    // Passes the application context rather than this activity to the update
                    // agent, then shows a short loading toast.
                    UmengUpdateAgent.forceUpdate(CumApplication.appInstance);
                    ToastUtil.showToasShort(getString(R.string.tvdog_common_loadding));
                    break;
                case R.id.iv_item_feedback_layout:
                    finish();
                    break;
                case R.id.iv_item_service_agreement_layout:
                    intent = new Intent();
                    intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
                    // Both web-page branches use these same two extra keys, differing only in the
                    // URL constant and the title string.
                    intent.putExtra("ARG_KEY_WEB_URL", NetConfig.AppCommon_HtmlURL.UserCenter_SettingServiceAgreement);
                    intent.putExtra("ARG_KEY_WEB_TITLE_NAME", getString(R.string.tvdog_usercenter_module_setting_activity_service_agreement));
                    startActivity(intent);
                    break;
                case R.id.iv_item_about_layout:
                    intent = new Intent();
                    intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
                    intent.putExtra("ARG_KEY_WEB_URL", NetConfig.AppCommon_HtmlURL.UserCenter_SettingAbout);
                    intent.putExtra("ARG_KEY_WEB_TITLE_NAME", getString(R.string.tvdog_usercenter_module_setting_activity_about));
                    startActivity(intent);
                    break;
                case R.id.iv_item_logout_layout://退出
                    // No break follows: after logout, control falls into the back-button case, so
                    // the screen closes as well.
                    UserCenterModuleEngine.getInstance().logout();
                // The header's left button id, whose listener is set in cusInit, simply closes the
                // screen.
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
            }
        }
    }
}
