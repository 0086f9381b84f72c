/*
 * Shows a web page in the browser SDK's WebView, with a title bar and bottom back and forward
 * buttons. The URL and an optional title come from the intent, or from the saved bundle after the
 * activity is recreated, and onSaveInstanceState writes them back. A chrome client copies page
 * progress into the progress bar and puts either the given title or the page's own title in the
 * header. One click listener serves the title bar's close and refresh controls and both navigation
 * buttons.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterRegisterJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.config.WebViewConfig;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;
import com.norlevel.wigi.tvdog.util.UIUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.xutils.common.util.LogUtil;

public class ScoreADWebViewActivity extends BaseActivity {
    /**
     * Both keys are used as intent extras and as saved-state bundle keys.
     */
    public static final String ARG_KEY_WEB_TITLE_NAME = "ARG_KEY_WEB_TITLE_NAME";
    public static final String ARG_KEY_WEB_URL = "ARG_KEY_WEB_URL";

    @Bind(R.id.wv_content)
    WebView webViewContent;
    @Bind(R.id.pb_webpage_progress)
    ProgressBar pb_webpage_progress;
    @Bind(R.id.bt_bottom_left)
    ImageButton bt_bottom_left;
    @Bind(R.id.bt_bottom_right)
    ImageButton bt_bottom_right;

    private String webTitleName;
    private String webUrl;

    private RequestHandle httpRequestHandle;
    OnViewClickListener onViewClickListener = new OnViewClickListener();

    private boolean isGetScoreSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // QbSdk.preInit starts the browser SDK's setup before the layout that contains its WebView
        // is inflated.
        QbSdk.preInit(this);

        setContentView(R.layout.tvdog_activity_score_ad);
        ButterKnife.bind(baseActivity);

        // initWebView uses the bound webViewContent, so it has to follow ButterKnife.bind.
        initWebView();

        Intent intent = getIntent();

        // A restored bundle takes precedence over the intent; the intent is read only on first
        // creation.
        if(savedInstanceState != null) {
            webTitleName = savedInstanceState.getString(ARG_KEY_WEB_TITLE_NAME);
            webUrl = savedInstanceState.getString(ARG_KEY_WEB_URL);
        } else {
            webTitleName = intent.getStringExtra(ARG_KEY_WEB_TITLE_NAME);
            webUrl = intent.getStringExtra(ARG_KEY_WEB_URL);
        }

        // The header text itself is filled in later by onReceivedTitle.
        tvHeadTitle.setVisibility(View.VISIBLE);

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(onViewClickListener);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText(R.string.tvdog_common_refresh);
        tvHeadRightText.setOnClickListener(onViewClickListener);

        bt_bottom_left.setOnClickListener(onViewClickListener);
        bt_bottom_right.setOnClickListener(onViewClickListener);

        // When no URL was supplied, nothing is loaded and the page stays blank.
        if(!TextUtils.isEmpty(webUrl)) {
            webViewContent.loadUrl(webUrl);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_KEY_WEB_TITLE_NAME, webTitleName);
        outState.putString(ARG_KEY_WEB_URL, webUrl);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown, which releases the page along
        // with the screen.
        webViewContent.destroy();
        super.onDestroy();
    }

    private void initWebView() {
        WebViewConfig.setWebSettings(webViewContent);

        webViewContent.setWebViewClient(WebViewConfig.CusWebViewClient);

        webViewContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title supplied by the caller wins, and the page's own title is shown only when
                // none was given. For example, with no title extra, a page titled Scores puts
                // Scores in the header.
                if(TextUtils.isEmpty(webTitleName)) {
                    tvHeadTitle.setText(title);
                } else {
                    tvHeadTitle.setText(webTitleName);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // newProgress runs from 0 to 100 and is copied straight into the progress bar.
                pb_webpage_progress.setProgress(newProgress);

                if(!isGetScoreSuccess && newProgress == 100) {

                }
            }
        });
    }

    /**
     * Posts mobile, verify code and password to the register action. A non-null handle means a
     * request is already pending, so a second call does nothing. userConfirmPassword is not sent.
     */
    private void startRegister(String userMobile, String userVerifyCode,
                               String userPassword, String userConfirmPassword) {
        LogUtil.i("RegisterActivity start register");
        /*
         * 防止已经启动请求，但还没返回又再请求
         */
        if(httpRequestHandle == null) {
            if(waitingDialog != null)//防止还在响应的时候,用户关闭此activity
                waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));

            RequestParams requestParams = new RequestParams();
            requestParams.put("mobile", userMobile);
            requestParams.put("verifyCode", userVerifyCode);
            requestParams.put("password", userPassword);

            httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null,
                    NetConfig.UserCenterModule_Register.ACTION, requestParams, null);
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it clears the pending handle so
     * another request can start. On success it stores the returned session id under SessionId in
     * the default cache, closes this screen and opens the main screen. On failure it shows the
     * failure message in a toast.
     */
    private void endRegister(boolean isSuccess, String strResponse, UserCenterRegisterJsonModel jsonModel, String failureMessage) {
        if(!isFinishing()) {
            httpRequestHandle = null;

            LogUtil.i("RegisterActivity responsed success=" + isSuccess);

            if(isSuccess) {

                ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_register_is_successed));

                CacheUtil.aChacheDefault.put("SessionId", jsonModel.sessionId);

                finish();
                startActivity(UIUtil.getMainActivityIntent(baseActivity));

            } else {

                ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed) + "：" + failureMessage);

            }

            if(waitingDialog != null)//防止还在响应的时候,用户关闭此activity
                waitingDialog.dismissWaitingDialog();
        }
    }

    private class OnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The left title button closes the screen and the right title text reloads the
                // page. The bottom buttons move through history only when the WebView reports a
                // page to move to.
                case R.id.include_title_bar_bt_left :
                    finish();
                    break;

                case R.id.include_title_bar_tv_right :
                    webViewContent.reload();
                    break;

                case R.id.bt_bottom_left :
                    if(webViewContent.canGoBack()) {
                        webViewContent.goBack();
                    }
                    break;

                case R.id.bt_bottom_right :
                    if(webViewContent.canGoForward()) {
                        webViewContent.goForward();
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
