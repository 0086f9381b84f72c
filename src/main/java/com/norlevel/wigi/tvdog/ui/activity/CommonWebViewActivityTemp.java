/*
 * Runs a web browser screen on the Tencent X5 WebView with an optional header and footer, reload,
 * back and forward buttons and a progress bar. The URL, title, header and footer visibility,
 * orientation and a Parcelable progress listener come from Intent extras on first start and from
 * the saved Bundle after recreation; onSaveInstanceState writes the same keys back. onCreate sets
 * the window format and hardware acceleration and pre-initializes the X5 SDK before inflating the
 * layout that holds the WebView. It then binds views, applies the settings, configures the WebView
 * and loads the URL last. The chrome client keeps the title and progress bar in step with the page
 * and forwards progress to the listener.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.config.WebViewConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class CommonWebViewActivityTemp extends BaseActivity {
    //常量
    public static final String ARG_KEY_WEB_TITLE_NAME = "ARG_KEY_WEB_TITLE_NAME";
    public static final String ARG_KEY_WEB_URL = "ARG_KEY_WEB_URL";
    public static final String ARG_KEY_Boolean_IsShowHead = "ARG_KEY_Boolean_IsShowHead";
    public static final String ARG_KEY_Boolean_IsShowFoot = "ARG_KEY_Boolean_IsShowFoot";
    public static final String ARG_KEY_ARG_OnEventListener = "ARG_KEY_ARG_OnEventListener";
    /**
     * The stored key is ARG_KEY_Orientation, not the constant's name, so callers must pass this
     * constant rather than a copied literal.
     */
    public static final String ARG_KEY_ARG_Orientation = "ARG_KEY_Orientation";
    //显示方向
    public static final String ARG_VALUE_Orientation_Horizontal_Auto = "ARG_VALUE_Orientation_Horizontal_Auto";
    public static final String ARG_VALUE_Orientation_Vertical = "ARG_VALUE_Orientation_Vertical";//竖屏
    public static final String ARG_VALUE_Orientation_Horizontal = "ARG_VALUE_Orientation_Horizontal";//横屏

    //上下文
    private static Context context;
    //接收参数
    private String webUrl;
    private String webTitleName;
    /**
     * Boxed, but onCreate assigns both flags on every path from primitive getters, so the later
     * unboxing never meets null.
     */
    private Boolean booleanIsShowHead;
    private Boolean booleanIsShowFoot;
    /**
     * The initial value is overwritten in onCreate; the empty check there restores this default
     * when no orientation was given.
     */
    private String stringOrientation = ARG_VALUE_Orientation_Horizontal_Auto;
    private OnEventListener onEventListener;
    //组件
    @Bind(R.id.include_foot)
    View include_foot;
    @Bind(R.id.include_head)
    View include_head;
    @Bind(R.id.wv_content)
    WebView webViewContent;
    @Bind(R.id.pb_webpage_progress)
    ProgressBar pb_webpage_progress;//进度条
    @Bind(R.id.bt_bottom_left)
    ImageButton bt_bottom_left;
    @Bind(R.id.bt_bottom_right)
    ImageButton bt_bottom_right;
    //触发事件监听器
    OnViewClickListener onViewClickListener = new OnViewClickListener();

    //---------------------------------------------------------------动作开始
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = baseActivity;
        //---------视频播放区设置
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Called before setContentView, which creates the X5 WebView from the layout.
        QbSdk.preInit(this);
        //-----接收参数-------------------
        Intent intent = getIntent();
        //若activity被回收后重建，从savedInstanceState恢复原来的状态
        if (savedInstanceState != null) {//此时一般是被回收重新创建
            //从Bundle获取
            webTitleName = savedInstanceState.getString(ARG_KEY_WEB_TITLE_NAME);
            webUrl = savedInstanceState.getString(ARG_KEY_WEB_URL);
            // getBoolean falls back to false for a missing key, unlike the Intent path's true;
            // onSaveInstanceState always writes both keys, so the saved Bundle has them.
            booleanIsShowHead = savedInstanceState.getBoolean(ARG_KEY_Boolean_IsShowHead);
            booleanIsShowFoot = savedInstanceState.getBoolean(ARG_KEY_Boolean_IsShowFoot);
            stringOrientation = savedInstanceState.getString(ARG_KEY_ARG_Orientation);
            onEventListener = savedInstanceState.getParcelable(ARG_KEY_ARG_OnEventListener);
        } else {
            //从Intent获取
            webTitleName = intent.getStringExtra(ARG_KEY_WEB_TITLE_NAME);
            webUrl = intent.getStringExtra(ARG_KEY_WEB_URL);
            booleanIsShowHead = intent.getBooleanExtra(ARG_KEY_Boolean_IsShowHead, true);
            booleanIsShowFoot = intent.getBooleanExtra(ARG_KEY_Boolean_IsShowFoot, true);
            stringOrientation = intent.getStringExtra(ARG_KEY_ARG_Orientation);
            onEventListener = intent.getParcelableExtra(ARG_KEY_ARG_OnEventListener);
        }
        // Example: launched with no orientation extra, getStringExtra returns null, so the auto
        // value is used and no orientation request is made.
        if (TextUtils.isEmpty(stringOrientation)) stringOrientation = ARG_VALUE_Orientation_Horizontal_Auto;

//--------配置UI-----------------------
        setContentView(R.layout.tvdog_common_activity_web_view);
        //使用butterknife绑定
        ButterKnife.bind(baseActivity);
//--设置屏幕方向
        if (!ARG_VALUE_Orientation_Horizontal_Auto.equals(stringOrientation)) {
            // A value that matches none of the three constants requests nothing, the same as auto.
            if (ARG_VALUE_Orientation_Vertical.equals(stringOrientation))//竖屏
            {
                //反方向竖屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (ARG_VALUE_Orientation_Horizontal.equals(stringOrientation))//横屏
            {
                //反方向横屏
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
//头部
        if (booleanIsShowHead) include_head.setVisibility(View.VISIBLE);
        else include_head.setVisibility(View.GONE);
        //底部
        if (booleanIsShowFoot) include_foot.setVisibility(View.VISIBLE);
        else include_foot.setVisibility(View.GONE);
//配置web view
        initWebView();
//标题栏
        tvHeadTitle.setVisibility(View.VISIBLE);
        // Clicks land in OnViewClickListener, which acts only on the view ids its switch lists.
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        ivHeadLeftImageButton.setOnClickListener(onViewClickListener);

        tvHeadRightText.setVisibility(View.VISIBLE);
        tvHeadRightText.setText(R.string.tvdog_common_refresh);
        tvHeadRightText.setOnClickListener(onViewClickListener);

        // The bottom buttons step back and forward through the page history.
        bt_bottom_left.setOnClickListener(onViewClickListener);
        bt_bottom_right.setOnClickListener(onViewClickListener);

// -----加载内容---------------------
        if (!TextUtils.isEmpty(webUrl)) webViewContent.loadUrl(webUrl);
    }

    //onStop后面系统可能要销毁activity，所以要在此时保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //需要及时保存数据
        outState.putString(ARG_KEY_WEB_TITLE_NAME, this.webTitleName);
        outState.putString(ARG_KEY_WEB_URL, this.webUrl);
        // onCreate always assigns these flags, so they are non-null when state is saved.
        outState.putBoolean(ARG_KEY_Boolean_IsShowHead, this.booleanIsShowHead);
        outState.putBoolean(ARG_KEY_Boolean_IsShowFoot, this.booleanIsShowFoot);
        outState.putString(ARG_KEY_ARG_Orientation, this.stringOrientation);
        outState.putParcelable(ARG_KEY_ARG_OnEventListener, this.onEventListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources; the view must not be used after this call.
        webViewContent.destroy();
        // The static field must not keep this closed activity
        if (context == this) context = null;
        super.onDestroy();
    }

    private void initWebView() {
        //配置web view
        WebViewConfig.setWebSettings(webViewContent);
        // Navigation handling comes from the shared client in WebViewConfig; only the chrome
        // client is created per activity, because it updates this activity's views.
        webViewContent.setWebViewClient(WebViewConfig.CusWebViewClient);
        webViewContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A caller-given title wins, and the page title shows only when none was passed;
                // for example, with webTitleName null and a page titled News, the header reads
                // News.
                if (TextUtils.isEmpty(webTitleName)) tvHeadTitle.setText(title);
                else tvHeadTitle.setText(webTitleName);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //进度
                if (newProgress == 100) {
                    // At 100 the bar is hidden and its value left unchanged; below 100 the value
                    // is set and the bar shown again. For example, 40 shows the bar at 40, 100
                    // hides it, and a reload that reports 10 shows it again.
                    if (pb_webpage_progress.getVisibility() == View.VISIBLE)
                        pb_webpage_progress.setVisibility(View.GONE);
                } else {
                    pb_webpage_progress.setProgress(newProgress);
                    if (pb_webpage_progress.getVisibility() != View.VISIBLE)
                        pb_webpage_progress.setVisibility(View.VISIBLE);
                }
                //通过自定义接口回调
                if (onEventListener != null) onEventListener.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * Sent inside the Intent as a Parcelable but carries no state: writeToParcel writes nothing
     * and the Parcel constructor reads nothing. onProgressChanged is an empty hook called from the
     * chrome client.
     */
    public static class OnEventListener implements Parcelable {
        /**
         * Initialized once, when this nested class is first used, from the activity's static field
         * at that moment; later changes to the activity's field do not reach it.
         */
        public static Context context = CommonWebViewActivityTemp.context;

        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public OnEventListener() {
        }

        protected OnEventListener(Parcel in) {
        }

        /**
         * Required by the Parcelable contract so a Bundle or Intent can rebuild the object; it
         * builds a plain OnEventListener from the Parcel.
         */
        public static final Creator<OnEventListener> CREATOR = new Creator<OnEventListener>() {
            @Override
            public OnEventListener createFromParcel(Parcel source) {
                return new OnEventListener(source);
            }

            @Override
            public OnEventListener[] newArray(int size) {
                return new OnEventListener[size];
            }
        };
    }

    //触发事件监听器
    private class OnViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    CommonWebViewActivityTemp.this.finish();
                    break;
                // The refresh text on the right of the title bar reloads the current page.
                case R.id.include_title_bar_tv_right:
                    webViewContent.reload();//重新加载当前网页
                    break;
                case R.id.bt_bottom_left:
                    // The canGoBack and canGoForward guards leave the buttons without effect at
                    // either end of the history.
                    if (webViewContent.canGoBack()) webViewContent.goBack();
                    break;
                case R.id.bt_bottom_right:
                    if (webViewContent.canGoForward()) webViewContent.goForward();
                    break;
            }
        }
    }

}
