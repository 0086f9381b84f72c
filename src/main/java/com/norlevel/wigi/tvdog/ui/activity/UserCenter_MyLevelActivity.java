/*
 * Shows the signed-in user's diamond status and five star levels, with one line of text for each.
 * On every resume it first draws from the cached user info and the last server reply, then sends a
 * POST for fresh data. The reply goes through the response handler into endRequest, which stores
 * it and draws again. One request handle field stops a second request while one is running, and
 * the swipe spinner is tied to that request's lifetime.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_MyLevel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

public class UserCenter_MyLevelActivity extends BaseActivity {

    /**
     * 公共部分组件
     */

    UserCenter_UserInfo userCenter_userInfo;// 用户信息

    /**
     * 视图组件
     */
    @Bind(R.id.iv_diamonds_icon)
    ImageView iv_diamonds_icon;// 钻石图标
    @Bind(R.id.tv_diamonds_description)
    TextView tv_diamonds_description;// 钻石描述

    @Bind(R.id.iv_item_icon_0)
    ImageView iv_item_icon_0;
    @Bind(R.id.tv_item_description_0)
    TextView tv_item_description_0;

    @Bind(R.id.iv_item_icon_1)
    ImageView iv_item_icon_1;
    @Bind(R.id.tv_item_description_1)
    TextView tv_item_description_1;

    @Bind(R.id.iv_item_icon_2)
    ImageView iv_item_icon_2;
    @Bind(R.id.tv_item_description_2)
    TextView tv_item_description_2;


    @Bind(R.id.iv_item_icon_3)
    ImageView iv_item_icon_3;
    @Bind(R.id.tv_item_description_3)
    TextView tv_item_description_3;


    @Bind(R.id.iv_item_icon_4)
    ImageView iv_item_icon_4;
    @Bind(R.id.tv_item_description_4)
    TextView tv_item_description_4;

    @Bind(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * 网络请求部分
     */

    UserCenter_MyLevel userCenter_myLevel;
    private RequestHandle httpRequestHandle;

    /**
     * 其他杂项
     */
    private CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center__my_level);
        // The layout must be set before binding, because binding looks up views in it, and cumInit
        // needs the bound views.
        ButterKnife.bind(baseActivity);
        cumInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing before the request means that cached or empty text appears at once instead of a
        // blank screen while the network call runs.
        showData();// 框架显示数据
        startRequest();// 获取网络数据显示
    }

    /**
     * 初始化控件
     */
    private void cumInit() {
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_usercenter_module_userinfo_activity_my_level);

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText(R.string.tvdog_common_permission);
        tvHeadRightText.setOnClickListener(cusOnViewClickListener);


        // A pull calls the same request path, so a pull made while a request is still running adds
        // no second request.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                startRequest();// 获取网络数据显示
            }
        });


    }


    /**
     * 通过数据显示内容
     */
    private void showData() {
        // Gaps are filled with empty objects so that the setText and equals calls below never meet
        // a null, both before the first reply and when a reply leaves out a level.
        userCenter_userInfo = UserCenterModuleEngine.getInstance().getUserInfoFromCache();
        if (userCenter_userInfo == null) {
            userCenter_userInfo = new UserCenter_UserInfo();// 创建新的数据实例对象
        }
        if (userCenter_myLevel == null) {
            userCenter_myLevel = new UserCenter_MyLevel();
        }
        if (userCenter_myLevel.zuanshi == null) {
            userCenter_myLevel.zuanshi = new UserCenter_MyLevel.Info();
        }
        if (userCenter_myLevel.star1 == null) {
            userCenter_myLevel.star1 = new UserCenter_MyLevel.Info();
        }

        if (userCenter_myLevel.star2 == null) {
            userCenter_myLevel.star2 = new UserCenter_MyLevel.Info();
        }

        if (userCenter_myLevel.star3 == null) {
            userCenter_myLevel.star3 = new UserCenter_MyLevel.Info();
        }

        if (userCenter_myLevel.star4 == null) {
            userCenter_myLevel.star4 = new UserCenter_MyLevel.Info();
        }

        if (userCenter_myLevel.star5 == null) {
            userCenter_myLevel.star5 = new UserCenter_MyLevel.Info();
        }

        // Only the exact string "1" picks the diamond_0 image; null or any other value picks the
        // plain diamond image.
        if ("1".equals(userCenter_userInfo.diamond)) {
            iv_diamonds_icon.setImageResource(R.drawable.tvdog_user_center_fragment_level_diamond_0);
        } else {
            iv_diamonds_icon.setImageResource(R.drawable.tvdog_user_center_fragment_level_diamond);
        }
        tv_diamonds_description.setText(userCenter_myLevel.zuanshi.message);

        // Every star is reset to its _0 image first, so redrawing after a reply also clears stars
        // that an earlier draw had filled.
        iv_item_icon_0.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_1_0);
        iv_item_icon_1.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_2_0);
        iv_item_icon_2.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_3_0);
        iv_item_icon_3.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_4_0);
        iv_item_icon_4.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_5_0);

        tv_item_description_0.setText(userCenter_myLevel.star1.message);
        tv_item_description_1.setText(userCenter_myLevel.star2.message);
        tv_item_description_2.setText(userCenter_myLevel.star3.message);
        tv_item_description_3.setText(userCenter_myLevel.star4.message);
        tv_item_description_4.setText(userCenter_myLevel.star5.message);

        // The first star always gets its _1 image, and each nested check fills one more star until
        // the level matches. For example, level "3" fills stars 1 to 3 and leaves stars 4 and 5 at
        // _0. A level of "5", null, or any value outside "1" to "4" fills all five stars.
        iv_item_icon_0.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_1_1);
        if (!"1".equals(userCenter_userInfo.level)) {
            iv_item_icon_1.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_2_1);
            if (!"2".equals(userCenter_userInfo.level)) {
                iv_item_icon_2.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_3_1);
                if (!"3".equals(userCenter_userInfo.level)) {
                    iv_item_icon_3.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_4_1);
                    if (!"4".equals(userCenter_userInfo.level)) {
                        iv_item_icon_4.setImageResource(R.drawable.tvdog_user_center_fragment_level_start_5_1);
                        if ("5".equals(userCenter_userInfo.level)) {//当人为等级是最高的是就是这样
                        }
                    }
                }
            }
        }

    }

    /**
     * 发送请求
     */
    private void startRequest() {
        // A request starts only when none is running and the user is logged in; it sends the
        // cached session id as a POST parameter.
        if (httpRequestHandle == null && UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
            if (!srl_refresh.isRefreshing()) {
                // The spinner is turned on through post, so the change runs from the view's
                // message queue instead of inside the current call.
                srl_refresh.post(new Runnable() {
                    @Override
                    public void run() {
                        srl_refresh.setRefreshing(true);
                    }
                });
            }
            RequestParams requestParams = new RequestParams();
            requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenterModule_MyLevel.ACTION, requestParams, new CusHttpResponseHandler());
        } else if (httpRequestHandle == null) {
            // Logged out: nothing is asked, so a pull's spinner is put back.
            srl_refresh.setRefreshing(false);
        }

    }

    /**
     * The handle is cleared before anything else so that showData, or a later pull, can start a
     * new request. On failure the old data and text stay on screen and only a toast appears. On
     * success the reply replaces the stored model and is drawn, and showData fills any levels it
     * lacks.
     */
    private void endRequest(boolean isSuccess, int statusCode, String strResponse, UserCenter_MyLevel jsonModel, String errMsg) {
        httpRequestHandle = null;
        if (!isSuccess) {
            ToastUtil.showToasShort(errMsg);
        } else {
            userCenter_myLevel = jsonModel;
            showData();
        }
        httpRequestHandle = null;
        // The spinner stops on both paths, including a pull spinner that began while this request
        // was running.
        srl_refresh.setRefreshing(false);
    }


    /**
     * 控件单击监听器
     */
    private class CusOnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The left title button closes the screen; the right text opens the web screen and
            // passes the rules page URL and the same title string as extras.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
                case R.id.include_title_bar_tv_right: {
                    Intent intent = new Intent();
                    intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
                    intent.putExtra("ARG_KEY_WEB_URL", NetConfig.AppCommon_HtmlURL.UserCenter_Accreditationrule_Power);
                    intent.putExtra("ARG_KEY_WEB_TITLE_NAME", getString(R.string.tvdog_common_permission));
                    startActivity(intent);
                }
                break;
            }
        }
    }


    /**
     * 网络请求响应类
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_MyLevel> {
        /**
         * isSuccess and errMsg are kept on the handler instance, and a new instance is made for
         * each request.
         */
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_MyLevel response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
            // Replies that arrive after the screen has started finishing are dropped, so no views
            // or toasts are touched then.
            if (!isFinishing()) {
                // An HTTP success still counts as a failure unless the body's errno is 0.
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                // The message is looked up by errno, with the unknown-error string as the
                // fallback; endRequest only shows it when isSuccess is false.
                errMsg = getString((int) NetConfig.UserCenterModule_MyLevel.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
                endRequest(isSuccess, statusCode, rawJsonResponse, response, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_MyLevel errorResponse) {
            if (!isFinishing()) {
                // The transport error's own message is shown, as the other screens do.
                endRequest(false, statusCode, rawJsonData, null, throwable.getMessage());
            }
        }

        @Override
        protected UserCenter_MyLevel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // The same parser is used for success and failure bodies: it reads the raw text with
            // Jackson as a sequence of UserCenter_MyLevel values and keeps only the first one.
            return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenter_MyLevel.class).next();
        }
    }


}
