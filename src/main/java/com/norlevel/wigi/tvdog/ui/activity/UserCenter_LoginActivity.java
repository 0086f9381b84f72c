/*
 * Runs the login screen, with account login by mobile number and password and a WeChat path
 * through the Umeng UMShareAPI. A click on the login button calls startLogin, which posts the
 * request through NetUtil with a LoginHttpResponseHandler. That handler parses the JSON with
 * Jackson, judges errno and sessionId, and hands the outcome to endLogin. On success endLogin
 * caches the session id and asks UserCenterModuleEngine for user info, whose success callback
 * closes the activity. The field loginRequestHandle is shared state: while it is non-null it
 * blocks repeat requests, and onDestroy cancels it.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterLoginJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;
import com.norlevel.wigi.tvdog.util.UIUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 用户中心登录
 */
public class UserCenter_LoginActivity extends BaseActivity {

    /**
     * Set by startLogin and reset to null by endLogin; while non-null, startLogin returns at once
     * and the empty-field branch of the click handler reports that a request is running.
     */
    RequestHandle loginRequestHandle; //请求对象，防止重复请求
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_user_password)
    EditText etUserPassword;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.bt_login_by_weichat)
    Button btLoginByWeichat;
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @Bind(R.id.tv_register)
    TextView tvRegister;

    /**
     * A single listener serves all five clickable views and dispatches on the view id.
     */
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    UMShareAPI umShareAPI; //友盟接口，需在onActivityResult中回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvdog_activity_login);
        ButterKnife.bind(baseActivity);
        cusInit();
    }

    /**
     * Forwards every result to umShareAPI so the WeChat authorization started by doOauthVerify can
     * deliver its callbacks; umShareAPI is set in cusInit, so this relies on onCreate having run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run after binding, since it uses the bound buttons and header views.
     */
    private void cusInit() {

        umShareAPI = UMShareAPI.get(baseActivity);

        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_user_center_module_login);

        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);

        //注册OnClick
        btLogin.setOnClickListener(cusOnViewClickListener);
        btLoginByWeichat.setOnClickListener(cusOnViewClickListener);
        tvForgetPassword.setOnClickListener(cusOnViewClickListener);
        tvRegister.setOnClickListener(cusOnViewClickListener);
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);


        //断开微信登录
        umShareAPI.deleteOauth(baseActivity, SHARE_MEDIA.WEIXIN, null);

    }

    /**
     * 开始 登录
     */
    private void startLogin(int loginType, String userName, String userPassword, String weixinUid, String weixinHeadimg) {

        // userName and userPassword are sent only for type 0, while type 1 sends the weixin
        // arguments plus userName; any other type sends nothing.
        LogUtil.i("loginActivity start Login");

        if (loginRequestHandle != null) { //请求过了不再请求
            return;
        }

        // The dialog opens only if it exists and is not already showing; endLogin and the Umeng
        // error and cancel callbacks close it.
        if (waitingDialog != null && !waitingDialog.isShowing()) {
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("loginType", loginType); //登录类型

        switch (loginType) {
            case LoginType.type_0:
                requestParams.put("mobile", userName);
                requestParams.put("password", userPassword);
                // Both cases post to the same action with a fresh handler, and the returned handle
                // marks the request as in flight.
                loginRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST
                        , baseActivity
                        , null
                        , NetConfig.UserCenterModule_Login.ACTION
                        , requestParams
                        , new LoginHttpResponseHandler());
                break;
            case LoginType.type_1:
                requestParams.put("uid", weixinUid);
                requestParams.put("headimg", weixinHeadimg);
                requestParams.put("username", userName);
                loginRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST
                        , baseActivity
                        , null
                        , NetConfig.UserCenterModule_Login.ACTION
                        , requestParams
                        , new LoginHttpResponseHandler());
                break;
        }
    }

    /**
     * 结束 登录
     */
    private void endLogin(boolean isSuccess, String strResponse, UserCenterLoginJsonModel jsonModel, String failureMessage) {

        // Cleared before the isFinishing check so that a finished activity does not keep the
        // handle; when finishing, nothing else runs, not even the dialog dismissal.
        loginRequestHandle = null; //标志请求已结束

        if (isFinishing()) { //Activity已结束则不再处理
            return;
        }

        loginRequestHandle = null;

        LogUtil.i("LogingActivity responsed success=" + isSuccess);

        if (isSuccess) { //请求成功
            // On success the screen stays open until the user-info request succeeds.
            ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_successed));

            //保存sessionId
            CacheUtil.put_UserCenter_SessionId(jsonModel.sessionId);

            //请求获取用户信息
            UserCenterModuleEngine.getInstance().getUserInfoFromServer(new GetUserInfoFromServerEventListener());



        } else {
            // failureMessage comes either from the errno lookup or from the network exception's
            // message; the password field is cleared so the user types it again.
            ToastUtil.showToasShort(failureMessage);

            etUserPassword.setText("");
        }

        // The dialog is dismissed on both outcomes, after the user-info request has been started.
        if (waitingDialog != null) {
            waitingDialog.dismissWaitingDialog();
        }
    }

    /**
     * endLogin also checks isFinishing for any response that still arrives.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginRequestHandle != null) {
            loginRequestHandle.cancel(true);
        }
    }


    private class CusOnViewClickListener implements View.OnClickListener {

        /**
         * Kept across clicks; only the forgot-password case assigns it.
         */
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_login ://登录
                    String stringUserName = etUserName.getText().toString();
                    String stringUserPassword = etUserPassword.getText().toString();
                    // Both fields must be non-empty; for example, a name with an empty password
                    // goes to the else branch.
                    if (!TextUtils.isEmpty(stringUserName)  && !TextUtils.isEmpty(stringUserPassword)) {
                        ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting));
                        startLogin(LoginType.type_0
                                , stringUserName
                                , stringUserPassword, null, null);
                    } else {
                        // A non-null handle means a login is already running, so the in-progress
                        // message is shown in place of the empty-field one.
                        if (loginRequestHandle != null) {
                            ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting));
                        } else {
                            ToastUtil.showToasShort(getString(R.string.tvdog_common_cannot_be_null));
                        }
                    }
                    break;
                case R.id.tv_forget_password ://忘记密码
                    intent = new Intent(baseActivity, UserCenter_ForgetPasswordActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_register : //注册
                    startActivity(UIUtil.getRegisterActivityIntent(baseActivity));
                    break;
                case R.id.bt_login_by_weichat : //微信登录
                    // Authorization is tried only when the WeChat app is installed; its result
                    // reaches OnUMAuthListener through onActivityResult.
                    if (umShareAPI.isInstall(baseActivity, SHARE_MEDIA.WEIXIN)) {

                        umShareAPI.doOauthVerify(baseActivity, SHARE_MEDIA.WEIXIN, new OnUMAuthListener());
                    } else {
                        ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_no_weixin_app));
                    }
                    break;
                case R.id.include_title_bar_bt_left :
                    finish();
                    break;
                // Any id not handled above shows a toast instead of acting.
                default :
                    ToastUtil.showToasShort(getString(R.string.tvdog_common_function_to_be_realized));
                    break;
            }
        }
    }


    /**
     * 友盟授权监听器
     */
    public class OnUMAuthListener implements UMAuthListener {

        /**
         * Authorization success does not log in yet; it asks Umeng for the user's profile, which
         * OnUMGetInfoListener handles.
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {

            Log.i("weixin", "OnUMAuthListener onComplete");

            //根据授权信息获取用户信息
            umShareAPI.getPlatformInfo(baseActivity, SHARE_MEDIA.WEIXIN, new OnUMGetInfoListener());

        }

        /**
         * Errors and cancels both close the waiting dialog, but only errors show a failure toast.
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("weixin", "OnUMAuthListener onError");

            if (waitingDialog != null) {
                waitingDialog.dismissWaitingDialog();
            }
            ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("weixin", "OnUMAuthListener onCancel");

            if (waitingDialog != null) {
                waitingDialog.dismissWaitingDialog();
            }
        }
    }

    /**
     * 友盟获取用户信息
     */
    public class OnUMGetInfoListener implements UMAuthListener {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            Log.i("weixin", "OnUMGetInfoListener onComplete");

            // The login goes on only if the profile map holds a non-empty weixinOpenid value; a
            // missing key gives null, which TextUtils.isEmpty treats as empty.
            String uid = info.get("weixinOpenid");
            if (TextUtils.isEmpty(uid)) { //获取不到uid 登录失败
                if (waitingDialog != null) {
                    waitingDialog.dismissWaitingDialog();
                }
                ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed));

            } else { //获取到了uid 开始登录
                // Continues through startLogin, which still refuses to run while a request is in
                // flight.
                startLogin(LoginType.type_0, null, null, null, null);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("weixin", "OnUMGetInfoListener onError");
            if (waitingDialog != null) {
                waitingDialog.dismissWaitingDialog();
            }
            ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("weixin", "OnUMGetInfoListener onCancel");

            if (waitingDialog != null) {
                waitingDialog.dismissWaitingDialog();
            }
        }
    }

    /**
     * 根据返回码判断登录是否成功
     */
    private class LoginHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterLoginJsonModel> {

        /**
         * Both start at their defaults, false and null; startLogin creates a new handler for each
         * request, so neither value carries over between logins.
         */
        boolean isSuccess; //是否成功
        String errMsg; //错误信息

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterLoginJsonModel response) {

            // Success needs errno 0 and a non-empty sessionId; for example, errno 0 with an empty
            // sessionId becomes the unknown-error message.
            if (response.errno == 0) { //判断是否是正常返回码
                if (!TextUtils.isEmpty(response.sessionId)) { //判断session是否为空
                    isSuccess = true; //登录成功
                } else {
                    errMsg = getString(R.string.tvdog_common_http_errno_unknown);
                }
            } else {
                // A non-zero errno is looked up in errno_message to get a string resource id,
                // falling back to the generic failure string when that code has no entry.
                errMsg = getString((Integer) NetConfig.UserCenterModule_Login.ResponseValue.errno_message
                        .get(response.errno, R.string.tvdog_usercenter_login_is_requesting_is_failed));
            }

            // endLogin runs for every parsed response, with isSuccess left false whenever errMsg
            // was set.
            endLogin(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterLoginJsonModel errorResponse) {
            // The toast text on this path is the exception's message.
            endLogin(false, rawJsonData, errorResponse, throwable.getMessage());
        }

        @Override
        protected UserCenterLoginJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // A new mapper and parser are made for each response; readValues reads the body as a
            // sequence of values and only the first is returned.
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(rawJsonData);

            MappingIterator<UserCenterLoginJsonModel> it = mapper.readValues(parser, UserCenterLoginJsonModel.class);
            return it.next();

        }
    }

    /**
     * 从服务器获取用户信息
     */
    private class GetUserInfoFromServerEventListener implements UserCenterModuleEngine.GetUserInfoFromServerEventListener {

        /**
         * The login screen closes only once user info has been fetched; a failure leaves it open
         * with no message.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_UserInfo response) {
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, String errorMsg) {

        }
    }

    /**
     * Type 0 sends mobile and password; type 1 sends uid, headimg and username.
     */
    private static class LoginType {
        public static final int type_0 = 0;
        public static final int type_1 = 1;
    }
}
