/*
 * Drives the user-center screen: a profile row and six feature rows, a pull-to-refresh that asks
 * the server for the profile, and click handling that sends each row to its screen or to login.
 * Once the views are bound, onViewCreated builds the login prompt dialog and wires the listeners.
 * onResume paints the rows and then starts a server request, and both request callbacks turn the
 * spinner off and repaint. showUsercenterInfo is the one place that turns engine state into row
 * text. Login state is read from UserCenterModuleEngine on each paint, click and pull rather than
 * kept in the fragment.
 */
package com.norlevel.wigi.tvdog.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_IDCertificateActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MessageCenter;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyFavouriteActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyGiftActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_MyPointsHistoryActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_SettingActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_UserInfoActivity;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;

import cz.msebera.android.httpclient.Header;

public class UserCenter_MainFragment extends BaseFragment {
    /**
     * Its refreshing flag is read and set by startUpdateUserInfo, and cleared by both server
     * callbacks and by a pull made while logged out.
     */
    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    //用户信息
    @Bind(R.id.iv_item_userinfo_layout)
    View viewUserInfoLayout;
    /**
     * Shows the avatar loaded from the profile's URL, or a bundled default when that URL is null
     * or empty.
     */
    @Bind(R.id.iv_item_userinfo_icon)
    ImageView ivUserHeadIcon;
    @Bind(R.id.tv_item_userinfo_title)
    TextView tvUserTitle;
    @Bind(R.id.tv_item_userinfo_description)
    TextView tvUserDescription;
    /**
     * Always hidden after a paint, because showUsercenterInfo passes a null prompt for the profile
     * row.
     */
    @Bind(R.id.tv_item_userinfo_prompot)
    TextView tvUserPrompot;

    //实名认证
    @Bind(R.id.iv_item_accreditation_layout)
    View viewAccreditationLayout;
    /**
     * Holds a certification status text when logged in and a fixed resource title when not.
     */
    @Bind(R.id.tv_item_accreditation_title)
    TextView tvAccreditationTitle;
    @Bind(R.id.tv_item_accreditation_description)
    TextView tvAccreditationDescription;
    @Bind(R.id.tv_item_accreditation_prompot)
    TextView tvAccreditationPrompot;
    //消息中心
    @Bind(R.id.iv_item_message_layout)
    View viewMessageLayout;
    /**
     * The message, favourite, points, gift and setting rows only receive a title; their
     * description and prompt views are always given null, so they stay hidden.
     */
    @Bind(R.id.tv_item_message_title)
    TextView tvMessageTitle;
    @Bind(R.id.tv_item_message_description)
    TextView tvMessageDescription;
    @Bind(R.id.tv_item_message_prompot)
    TextView tvMessagePrompot;
    //我的收藏
    @Bind(R.id.iv_item_favorite_layout)
    View viewFavoriteLayout;
    @Bind(R.id.tv_item_favorite_title)
    TextView tvFavoriteTitle;
    @Bind(R.id.tv_item_favorite_description)
    TextView tvFavoriteDescription;
    @Bind(R.id.tv_item_favorite_prompot)
    TextView tvFavoritePrompot;
    //我的积分
    @Bind(R.id.iv_item_points_layout)
    View viewPointsLayout;
    @Bind(R.id.tv_item_points_title)
    TextView tvPointsTitle;
    @Bind(R.id.tv_item_points_description)
    TextView tvPointsDescription;
    @Bind(R.id.tv_item_points_prompot)
    TextView tvPointsPrompot;
    //我的礼物
    @Bind(R.id.iv_item_gift_layout)
    View viewGiftLayout;
    @Bind(R.id.tv_item_gift_title)
    TextView tvGiftTitle;
    @Bind(R.id.tv_item_gift_description)
    TextView tvGiftDescription;
    @Bind(R.id.tv_item_gift_prompot)
    TextView tvGiftPrompot;
    //设置
    @Bind(R.id.iv_item_setting_layout)
    View viewSettingLayout;
    @Bind(R.id.tv_item_setting_title)
    TextView tvSettingTitle;
    @Bind(R.id.tv_item_setting_description)
    TextView tvSettingDescription;
    @Bind(R.id.tv_item_setting_prompot)
    TextView tvSettingPrompot;
    /**
     * Built once in initData with a cancel button and a single go-login button, and set not
     * cancelable.
     */
    AlertView loginDialog;//需要登录弹出提示

    /**
     * One shared listener serves all seven rows and tells them apart by view id.
     */
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    /**
     * Field initializers run when the fragment is constructed, so this exists before initData
     * passes it to the dialog.
     */
    OnPointOutDialogListener onPointOutDialogListener = new OnPointOutDialogListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the view is returned instead.
        contentView = inflater.inflate(R.layout.tvdog_fragment_tv_user_center_module_main, container, false);
        // The fields are bound here right after inflation; onViewCreated binds them again on the
        // view returned from this method.
        ButterKnife.bind(baseFragment, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(baseFragment, view);
        // initData and setEvent use the bound fields, so they must run after the bind.
        initData();
        setEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paints the rows from the engine's state first so they fill at once, then asks the
        // server; on first display the rows have already been painted once in initData.
        showUsercenterInfo();
        startUpdateUserInfo();
    }

    private void initData() {
        // The button array has a single entry, so any position other than cancel that reaches
        // onPointOutDialogListener is the go-login button.
        loginDialog = new AlertView(getString(R.string.tvdog_common_point_out), getString(R.string.tvdog_common_please_loggin), getString(R.string.tvdog_common_cancel), null, new String[]{getString(R.string.tvdog_common_go_login)}, getContext(), AlertView.Style.Alert, onPointOutDialogListener).setCancelable(false);
        // The header title view is inherited; it is made visible here and given the user-center
        // title.
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_main_activity_bottom_navigation_user_center);
        showUsercenterInfo();
    }

    private void setEvent() {
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while logged out makes no request; the spinner the gesture turned on is
                // switched off here because no callback would clear it.
                if (UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                    startUpdateUserInfo();
                } else {
                    srl_refresh.setRefreshing(false);
                }
            }
        });

        // All seven row containers route through the same listener.
        viewUserInfoLayout.setOnClickListener(cusOnViewClickListener);
        viewAccreditationLayout.setOnClickListener(cusOnViewClickListener);
        viewMessageLayout.setOnClickListener(cusOnViewClickListener);
        viewFavoriteLayout.setOnClickListener(cusOnViewClickListener);
        viewPointsLayout.setOnClickListener(cusOnViewClickListener);
        viewGiftLayout.setOnClickListener(cusOnViewClickListener);
        viewSettingLayout.setOnClickListener(cusOnViewClickListener);
    }

    /**
     * 启动更新用户信息
     */
    private void startUpdateUserInfo() {
        if (!srl_refresh.isRefreshing()) {
            // The post runs later on the view's queue. If the user is logged in at that point, it
            // turns the spinner on and calls this method again. That nested call sees isRefreshing
            // true, skips this block and goes straight to the server request.
            srl_refresh.post(new Runnable() {
                @Override
                public void run() {
                    if (UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        srl_refresh.setRefreshing(true);
                        startUpdateUserInfo();
                    } else {
                        srl_refresh.setRefreshing(false);
                    }
                }
            });
        }
        // The request is issued whether or not the user is logged in and whether or not the
        // spinner was already on.
        UserCenterModuleEngine.getInstance().getUserInfoFromServer(new UserCenterModuleEngine.GetUserInfoFromServerEventListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_UserInfo response) {
                // isRemoving() is true while the fragment is being taken out, and in that case the
                // callback leaves the views alone.
                if (!isRemoving()) {
                    srl_refresh.setRefreshing(false);
                    showUsercenterInfo();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String errorMsg) {
                if (!isRemoving()) {
                    srl_refresh.setRefreshing(false);
                    // A session the server refuses (an answer, so no throwable) is ended and the rows
                    // fall back to their logged-out text; a network failure keeps the session.
                    if (throwable == null) {
                        UserCenterModuleEngine.getInstance().logout();
                    }
                    showUsercenterInfo();
                }
            }
        });
    }

    /**
     * 显示用户中心信息
     */
    private void showUsercenterInfo() {
        UserCenterModuleEngine.getInstance().getSessionIdFromCache();
        // The cached profile is only read in the logged-in branch below.
        UserCenter_UserInfo userCenter_userInfo = UserCenterModuleEngine.getInstance().getUserInfoFromCache();

        //信息设置
        String userInfo_headIcon = null;
        // Only the profile row's title and description are assigned in both branches. Every other
        // row keeps its resource title and null description and prompt, and
        // setTitleDescriptionPrompt hides a view whose string is null.
        String userInfo_title;
        String userInfo_description;
        String userInfo_prompt = null;

        // This default accreditation title stays in place when logged in if the certification
        // status is none of 0 to 3.
        String accreditation_title = getString(R.string.tvdog_title_user_center_module_accreditation);
        String accreditation_description;
        String accreditation_prompt;

        String message_title = getString(R.string.tvdog_title_user_center_module_message_center);
        String message_description = null;
        String message_prompt = null;

        String favorite_title = getString(R.string.tvdog_title_user_center_module_user_favourite);
        String favorite_description = null;
        String favorite_prompt = null;

        String points_title = getString(R.string.tvdog_title_user_center_module_user_points);
        String points_description = null;
        String points_prompt = null;

        String gift_title = getString(R.string.tvdog_title_user_center_module_user_gifts);
        String gift_description = null;
        String gift_prompt = null;

        String setting_title = getString(R.string.tvdog_title_user_center_module_setting);
        String setting_description = null;
        String setting_prompt = null;
        //未登录
        if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
            userInfo_title = getString(R.string.tvdog_usercenter_main_module_fragment_item_title_userinfo);
            userInfo_description = getString(R.string.tvdog_usercenter_main_module_fragment_item_description_userinfo);

            accreditation_title = getString(R.string.tvdog_title_user_center_module_accreditation);
            accreditation_description = getString(R.string.tvdog_usercenter_main_module_fragment_item_description_accreditation);
        }
        //已登录
        else {
            // Avatar, nickname and level name come straight from the cached profile; an empty
            // level name hides the profile description.
            userInfo_headIcon = userCenter_userInfo.avatar;
            userInfo_title = userCenter_userInfo.nickname;
            userInfo_description = userCenter_userInfo.levelName;

            // Maps certification status codes to fixed status texts; for example, status 1 selects
            // the under-review text.
            switch (userCenter_userInfo.IdCertificateStatus) {
                case 0:
                    accreditation_title = "未认证";
                    break;
                case 1:
                    accreditation_title = "认证正在审核中";
                    break;
                case 2:
                    accreditation_title = "已认证";
                    break;
                case 3:
                    accreditation_title = "认证未通过";
                    break;
            }

        }


        // Set after the branch, so the accreditation row shows the same description and the
        // more-permission prompt whether or not the user is logged in.
        accreditation_description = getString(R.string.tvdog_usercenter_main_module_fragment_item_description_accreditation);
        accreditation_prompt = getString(R.string.tvdog_common_more_permission);
        //设置头像
        if (TextUtils.isEmpty(userInfo_headIcon)) {
            // A null or empty URL, which is always the case when logged out, shows the bundled
            // icon; otherwise NetPicLoadUtil loads the image from the URL.
            ivUserHeadIcon.setImageResource(R.drawable.tvdog_user_center_fragment_user_head_icon_normal);
        } else {
            NetPicLoadUtil.showPicDefault(baseFragment.getContext(), ivUserHeadIcon, userInfo_headIcon);
        }

        //设置信息
        setTitleDescriptionPrompt(tvUserTitle, userInfo_title, tvUserDescription, userInfo_description, tvUserPrompot, userInfo_prompt);
        // Rows are filled one by one through the same helper, each with its own three views.
        setTitleDescriptionPrompt(tvAccreditationTitle, accreditation_title, tvAccreditationDescription, accreditation_description, tvAccreditationPrompot, accreditation_prompt);

        setTitleDescriptionPrompt(tvMessageTitle, message_title, tvMessageDescription, message_description, tvMessagePrompot, message_prompt);
        setTitleDescriptionPrompt(tvFavoriteTitle, favorite_title, tvFavoriteDescription, favorite_description, tvFavoritePrompot, favorite_prompt);
        setTitleDescriptionPrompt(tvPointsTitle, points_title, tvPointsDescription, points_description, tvPointsPrompot, points_prompt);

        setTitleDescriptionPrompt(tvGiftTitle, gift_title, tvGiftDescription, gift_description, tvGiftPrompot, gift_prompt);
        setTitleDescriptionPrompt(tvSettingTitle, setting_title, tvSettingDescription, setting_description, tvSettingPrompot, setting_prompt);
    }

    /**
     * 设置按钮显示文字
     *
     * @param strTitle
     * @param strDescription
     * @param strPrompt
     */
    public void setTitleDescriptionPrompt(TextView tvTitle, String strTitle, TextView tvDescription, String strDescription, TextView tvPrompt, String strPrompt) {
        // The title is set every time, even to null. Description and prompt are shown only when
        // non-empty; otherwise they are set to GONE and keep their old text. Example: the message
        // row passes null for both, so only its title line stays visible.
        tvTitle.setText(strTitle);
        if (!TextUtils.isEmpty(strDescription)) {
            tvDescription.setText(strDescription);
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(strPrompt)) {
            tvPrompt.setText(strPrompt);
            tvPrompt.setVisibility(View.VISIBLE);
        } else {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the login prompt's buttons: the cancel position does nothing, and every other
     * position, which can only be the go-login button, opens the login screen.
     */
    private class OnPointOutDialogListener implements OnItemClickListener, OnDismissListener {
        private boolean isRedoClick = false;

        @Override
        public void onItemClick(Object o, int position) {
            if (position != AlertView.CANCELPOSITION) {
                Intent intent = new Intent();
                intent.setClass(getContext(), UserCenter_LoginActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onDismiss(Object o) {

        }


    }

    private class CusOnViewClickListener implements View.OnClickListener {
        /**
         * Overwritten on each click, so it only ever holds the most recent target.
         */
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A logged-out user on the profile row goes straight to the login screen. The four
                // rows from accreditation to gift show loginDialog instead.
                case R.id.iv_item_userinfo_layout://跳转至个人详细信息
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        intent = new Intent(getContext(), UserCenter_LoginActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), UserCenter_UserInfoActivity.class);
                        startActivity(intent);
                    }

                    break;
                // When logged out, only the prompt dialog appears; the user reaches login through
                // its button.
                case R.id.iv_item_accreditation_layout://跳转至认证链接
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        loginDialog.show();
                    } else {
                        intent = new Intent(getContext(), UserCenter_IDCertificateActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_item_message_layout://跳转至消息中心
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        loginDialog.show();
                    } else {
                        intent = new Intent(getContext(), UserCenter_MessageCenter.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_item_favorite_layout://跳转至我的收藏
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        loginDialog.show();
                    } else {
                        intent = new Intent(getContext(), UserCenter_MyFavouriteActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_item_points_layout://跳转至我的积分
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        loginDialog.show();
                    } else {
                        intent = new Intent(getContext(), UserCenter_MyPointsHistoryActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.iv_item_gift_layout://跳转至我的礼物
                    if (!UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                        loginDialog.show();
                    } else {
                        intent = new Intent(getContext(), UserCenter_MyGiftActivity.class);
                        startActivity(intent);
                    }

                    break;
                // Settings opens without any login check, so it can be reached while logged out;
                // ids that no case lists are ignored.
                case R.id.iv_item_setting_layout://跳转至设置
                    intent = new Intent(getContext(), UserCenter_SettingActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
