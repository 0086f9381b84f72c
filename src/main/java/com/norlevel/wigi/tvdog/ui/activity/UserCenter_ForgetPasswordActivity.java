/*
 * Resets a forgotten password by phone in two steps: the user asks for an SMS verify code, then
 * submits mobile, code and a new password. Both requests go out through NetUtil.funHttpRequest and
 * store their handle in the same registerRequestHandle field. Their callbacks parse JSON with
 * Jackson, map errno to a string resource and pass the outcome to endGetVerifyCode or endRegister,
 * which clear that handle and dismiss the waiting dialog when the activity is not finishing.
 * verify_code_space_time drives a once-a-second countdown on the button and blocks new code
 * requests until it is back to 0. A successful reset caches the returned session id and opens the
 * main screen; onDestroy stops the countdown and cancels any pending request.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterVerifyCodeJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_ForgetPasswordJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;
import com.norlevel.wigi.tvdog.util.UIUtil;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class UserCenter_ForgetPasswordActivity extends BaseActivity {
    //views binded
    @Bind(R.id.et_user_mobile)
    EditText etUserMobile;
    @Bind(R.id.et_user_verify_code)
    EditText etUserVerifyCode;
    @Bind(R.id.bt_get_user_verify_code)
    Button btGetUserVerifyCode;
    @Bind(R.id.et_user_password)
    EditText etUserPassword;
    @Bind(R.id.et_user_confirm_password)
    EditText etUserConfrmPassword;
    @Bind(R.id.bt_register)
    Button btRegister;

    //cus form
    CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    //http request for register(cancel the request while onDestory is back)
    RequestHandle registerRequestHandle;
    //seconds left before a new verify code can be requested
    private int verify_code_space_time = 0;
    //handle for common use
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_find_password);
        ButterKnife.bind(baseActivity);
        // cusInit needs the bound views, so it runs after ButterKnife.bind.
        cusInit();
    }

    private void cusInit() {
        //dog_ui custom
        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("忘记密码");
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        // The back arrow, submit and get-code buttons share one listener that switches on the
        // clicked view's id.
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
        //bt click Callback
        btRegister.setOnClickListener(cusOnViewClickListener);
        btGetUserVerifyCode.setOnClickListener(cusOnViewClickListener);

    }

    /**
     * call to start register request(start after the data checked)
     *
     * @param userMobile          user mobile
     * @param userVerifyCode      user verify code
     * @param userPassword        user password
     * @param userConfirmPassword user confirm password
     */
    private void startRegister(String userMobile, String userVerifyCode, String userPassword, String userConfirmPassword) {
        LogUtil.i("RegisterActivity start register");
        // The verify-code request stores its handle in this same field, so a reset submitted while
        // a code request is still running is dropped without a message.
        if (registerRequestHandle == null) {
            if (waitingDialog != null)
                waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
            //cre params entity
            RequestParams requestParams = new RequestParams();
            // Only mobile, code and the new password are sent; userConfirmPassword is accepted but
            // not used, since the listener has already checked equality.
            requestParams.put("mobile", userMobile);
            requestParams.put("verifyCode", userVerifyCode);
            requestParams.put("newPassword", userPassword);
            //create request entity
            registerRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenterModule_ForgetPassword.ACTION, requestParams, new RegistHttpResponseHandler());
        }
    }

    /**
     * when get verify or register responsed deal with it
     *
     * @param isSuccess             is requested map to success
     * @param strResponse           server response String
     * @param register_JsonEntities create user jsonEntities
     * @param failureMessage        errMessage  if failure
     */
    private void endRegister(boolean isSuccess, String strResponse, UserCenter_ForgetPasswordJsonModel register_JsonEntities, String failureMessage) {
        //windows is exsit?
        if (!isFinishing()) {
            //set the request to null
            registerRequestHandle = null;
            //if windows is exsit go on codes
            if (!isFinishing()) {
                registerRequestHandle = null;
                // When the reset succeeded, the sessionId from the response is stored in the
                // default cache under SessionId, this screen is finished and the main screen
                // started; otherwise the mapped errno text or the throwable's message follows a
                // fixed failure prefix.
                LogUtil.i("RegisterActivity responsed success=" + isSuccess);
                //if request is successed
                if (isSuccess) {
                    //toast show successed hint
                    ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_register_is_successed));
                    //save session id to cache
                    CacheUtil.aChacheDefault.put("SessionId", register_JsonEntities.sessionId);
                    finish();
                    startActivity(UIUtil.getMainActivityIntent(baseActivity));
                } else {
                    ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed) + "：" + failureMessage);
                }
                if (waitingDialog != null)
                    waitingDialog.dismissWaitingDialog();

            }
        }
    }

    /**
     * call to start verify code request(start after the data checked)
     */
    private void startGetVerifyCode() {
        LogUtil.i("RegisterActivity start verify code");
        if (waitingDialog != null)
            waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
        // The countdown starts before the request is even sent, so the button is held for the full
        // 60 seconds whether or not the code arrives, unless a failure shortens it.
        verify_code_space_time = 60;
        // A tick still queued from the last countdown is dropped, so only one countdown runs.
        handler.removeCallbacksAndMessages(null);
        // The first tick runs right away, so the button shows (60) at once; handler was created on
        // the thread that built the activity, so ticks run there and can update the button.
        handler.post(new VerifyCodeSpaceTimeRunnable());
        //cre params entity
        RequestParams requestParams = new RequestParams();
        // The mobile is read again from the field; the listener only checked that it was
        // non-empty. The type is the fixed value FORGET on this screen.
        requestParams.put("mobile", etUserMobile.getText().toString());
        requestParams.put("type", "FORGET");
        //create request entity
        registerRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.AppCommon_VerifyCode.ACTION, requestParams, new GetVerifyCodeHttpResponseHandler());
    }

    /**
     * when get verify responsed dub with it
     *
     * @param isSuccess         is requested map to success
     * @param strResponse       server response String
     * @param verifyCodeEntity  verify code jsonEntities
     * @param failureMessage    errMessage if failure
     */
    private void endGetVerifyCode(boolean isSuccess, String strResponse, UserCenterVerifyCodeJsonModel verifyCodeEntity, String failureMessage) {
        //windows is exsit?
        if (!isFinishing()) {
            if (waitingDialog != null)
                waitingDialog.dismissWaitingDialog();
            // Clearing the shared handle here also re-enables the reset submit, which is ignored
            // while this field is set.
            registerRequestHandle = null;

            LogUtil.i("RegisterActivity responsed success=" + isSuccess + " responseString=" + strResponse);
            //if request is successed
            if (isSuccess) {
                //toast show successed hint
                ToastUtil.showToasShort("验证码已发送，请等待接收验证码短信");
            } else {
                //toast show failure hint
                ToastUtil.showToasShort(failureMessage);
                //let the countdown end on its next tick
                verify_code_space_time = 1;
            }
        }
    }

    private class CusOnViewClickListener implements View.OnClickListener {
        /**
         * Kept on the listener across clicks, so it is reset to empty at the start of each submit;
         * a stale message would otherwise block every later submit.
         */
        String errorMsg;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_register:
                    //get WindowEditTexts value
                    String userMobile = etUserMobile.getText().toString();
                    String userVerifyCode = etUserVerifyCode.getText().toString();
                    String userPassword = etUserPassword.getText().toString();
                    String userConfirmPassword = etUserConfrmPassword.getText().toString();
                    errorMsg = "";
                    //chek data start request
                    if (TextUtils.isEmpty(userMobile) ||
                            TextUtils.isEmpty(userVerifyCode) ||
                            TextUtils.isEmpty(userPassword) ||
                            TextUtils.isEmpty(userConfirmPassword)) {
                        errorMsg = getString(R.string.tvdog_common_cannot_be_null);
                    } else {
                        /**
                         * check password confirm
                         */
                        if (!userPassword.equals(userConfirmPassword)) {
                            // On mismatch both password fields are cleared while mobile and code
                            // are kept, for example password "abc" with confirm "abd".
                            errorMsg = getString(R.string.tvdog_common_user_password_not_eq_confirm_password);
                            etUserPassword.setText("");
                            etUserConfrmPassword.setText("");
                        }
                    }
                    //show error or request to server
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToasShort(errorMsg);
                    } else {
                        // Reaching here means all four fields are non-empty and the two passwords
                        // match.
                        startRegister(userMobile, userVerifyCode, userPassword, userConfirmPassword);
                    }
                    break;
                case R.id.bt_get_user_verify_code:
                    //check mobile not null
                    if (TextUtils.isEmpty(etUserMobile.getText().toString())) {
                        ToastUtil.showToasShort(getString(R.string.tvdog_common_data_check_phone_num_cannot_be_null));
                    } else {
                        // While the countdown runs, verify_code_space_time is above 0 and taps are
                        // ignored silently; it returns to 0 only when the runnable finishes.
                        if (verify_code_space_time == 0)
                            startGetVerifyCode();
                    }
                    break;
                case R.id.include_title_bar_bt_left:
                    //close page
                    finish();
                    break;
                default:
                    // Any other view id wired to this listener gets a not-yet-available message.
                    ToastUtil.showToasShort(getString(R.string.tvdog_common_function_to_be_realized));
                    break;
            }
        }
    }


    private class GetVerifyCodeHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterVerifyCodeJsonModel> {
        /**
         * isSuccess starts false and errMsg stays null on errno 0, so endGetVerifyCode gets either
         * success or the mapped error text, never both.
         */
        boolean isSuccess = false;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenterVerifyCodeJsonModel response) {

            if (response.errno == 0) {
                isSuccess = true;
            } else {
                // An errno missing from the verify-code errno_message table falls back to the
                // unknown-errno resource; the stored value is cast to a resource id.
                errMsg = getString((Integer) NetConfig.AppCommon_VerifyCode.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            }
            endGetVerifyCode(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenterVerifyCodeJsonModel errorResponse) {
            // A failed request reports the throwable's message, and endGetVerifyCode cuts the
            // countdown short for it, just as for an errno failure.
            endGetVerifyCode(false, rawJsonData, errorResponse, throwable.getMessage());
        }

        @Override
        protected UserCenterVerifyCodeJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Only the first JSON value of the body is returned; isFailure is ignored, so failure
            // bodies go through the same parse.
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(rawJsonData);

            MappingIterator<UserCenterVerifyCodeJsonModel> it = mapper.readValues(parser, UserCenterVerifyCodeJsonModel.class);
            return it.next();
        }

    }

    private class RegistHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_ForgetPasswordJsonModel> {
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_ForgetPasswordJsonModel response) {
            //errno parsing
            if (response.errno == 0) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            // The errno text is looked up for every response, but endRegister shows its own
            // success string and uses this text only when errno is not 0.
            errMsg = getString((Integer) NetConfig.UserCenterModule_ForgetPassword.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
            endRegister(isSuccess, rawJsonResponse, response, errMsg);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_ForgetPasswordJsonModel errorResponse) {
            // Failures reuse endRegister, which shows the throwable's message after the failure
            // prefix and leaves the screen open.
            endRegister(false, rawJsonData, errorResponse, throwable.getMessage());
        }

        @Override
        protected UserCenter_ForgetPasswordJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(rawJsonData);

            MappingIterator<UserCenter_ForgetPasswordJsonModel> it = mapper.readValues(parser, UserCenter_ForgetPasswordJsonModel.class);
            return it.next();
        }
    }

    /**
     * Each tick shows the current count, decrements it and schedules a fresh instance one second
     * later while the count is still 0 or more. Starting from 60, the button reads (60) down to
     * (0) over 61 ticks, about 60 seconds. The count then drops to -1, is reset to 0 and the plain
     * label returns, which is what re-enables code requests.
     */
    public class VerifyCodeSpaceTimeRunnable implements Runnable {
        @Override
        public void run() {
            btGetUserVerifyCode.setText(getText(R.string.tvdog_common_user_get_verify_code) + "(" + verify_code_space_time + ")");
            verify_code_space_time--;
            if (verify_code_space_time >= 0)
                handler.postDelayed(new VerifyCodeSpaceTimeRunnable(), 1 * 1000);
            else {
                verify_code_space_time = 0;
                btGetUserVerifyCode.setText(R.string.tvdog_common_user_get_verify_code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every queued tick keeps the runnable from touching views after destroy;
        // cancel(true) stops whichever request still holds the shared handle.
        handler.removeCallbacksAndMessages(null);
        if (registerRequestHandle != null) {
            registerRequestHandle.cancel(true);
        }
    }
}
