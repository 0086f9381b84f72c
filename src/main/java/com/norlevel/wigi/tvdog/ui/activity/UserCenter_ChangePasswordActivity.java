/*
 * Lets a logged-in user change the password. onCreate binds the views, sets up the title bar and
 * sends both the title bar's left image button and the submit button to one click listener, whose
 * submit case calls startRequest. startRequest checks the three inputs and posts the old and new
 * password with the cached session id, keeping the returned handle in httpRequestHandle. That
 * handle is what blocks double submits: it stays set until a response callback clears it and
 * dismisses the waiting dialog. The callbacks parse the body with Jackson, turn errno into a
 * string resource, and close the screen when errno is 0.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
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
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_ChangePassword;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

/**
 * Screen for changing the password of the logged-in user. It sends the old and new password with
 * the cached session id. It closes itself once the server accepts the change.
 */
public class UserCenter_ChangePasswordActivity extends BaseActivity {


    /**
     * These fields are set by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.et_password_old)
    EditText et_password_old;

    @Bind(R.id.et_password_new)
    EditText et_password_new;

    @Bind(R.id.et_password_confirm)
    EditText et_password_confirm;

    @Bind(R.id.bt_submit)
    Button bt_submit;

    //cus form
    private CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();
    //pending change password request (null when no request is running)
    private RequestHandle httpRequestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_change_password);
        // Binding must follow setContentView, because the binder looks each required id up in the
        // inflated layout.
        ButterKnife.bind(baseActivity);

        tvHeadTitle.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(R.string.tvdog_title_user_center_module_change_password);
        ivHeadLeftImageButton.setVisibility(View.VISIBLE);
        ivHeadLeftImageButton.setImageResource(R.drawable.tvdog_common_arrow_white_left);
        // The listener finishes the screen for a view whose id is include_title_bar_bt_left and
        // starts the request for bt_submit; other ids do nothing.
        ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);


        //register button CusOnViewClickListener
        bt_submit.setOnClickListener(cusOnViewClickListener);

    }

    /**
     * Last values read from the form; errorMsg ends up null or empty only when the inputs passed,
     * and that is what lets startRequest send.
     */
    String strOldPassword = "";
    String strNewPassword = "";
    String strConfirmPassword = "";
    String errorMsg = "";

    /**
     * Returns without any message while a request is pending or when no session is cached.
     * Otherwise all three fields must be non-empty and new must equal confirm; for example new
     * "abc" with confirm "abd" gives the mismatch message, clears both of those fields, keeps the
     * old password and sends nothing.
     */
    private void startRequest() {
        //start http request only if no previous http request is pending
        if (httpRequestHandle == null) {
            //check is the session cache is aviliable
            if (UserCenterModuleEngine.getInstance().checkUserIsLogin()) {
                //get WindowEditTexts value form ui
                strOldPassword = et_password_old.getText().toString();
                strNewPassword = et_password_new.getText().toString();
                strConfirmPassword = et_password_confirm.getText().toString();

                strOldPassword = TextUtils.isEmpty(strOldPassword) ? "" : strOldPassword;
                strNewPassword = TextUtils.isEmpty(strNewPassword) ? "" : strNewPassword;
                strConfirmPassword = TextUtils.isEmpty(strConfirmPassword) ? "" : strConfirmPassword;
                //chek data start request
                if (TextUtils.isEmpty(strOldPassword) ||
                        TextUtils.isEmpty(strNewPassword) ||
                        TextUtils.isEmpty(strConfirmPassword)) {
                    errorMsg = getString(R.string.tvdog_common_cannot_be_null);
                } else {
                    /**
                     * check password confirm*
                     */
                    if (!strNewPassword.equals(strConfirmPassword)) {
                        errorMsg = getString(R.string.tvdog_common_user_password_not_eq_confirm_password);
                        et_password_new.setText("");
                        et_password_confirm.setText("");
                    } else {
                        // Null here passes the check below, since TextUtils.isEmpty treats null as
                        // empty.
                        errorMsg = null;
                    }
                }

                //show err or start request
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToasShort(errorMsg);
                } else {
                    // The dialog opened here is only dismissed by a response callback, and only
                    // while the activity is not finishing.
                    waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
                    //cre params entity
                    RequestParams requestParams = new RequestParams();
                    // Only the old and new password are sent; the confirm value is compared
                    // locally and not sent.
                    requestParams.put("oldPassword", strOldPassword);
                    requestParams.put("newPassword", strNewPassword);
                    requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
                    //create request entity
                    httpRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null, NetConfig.UserCenterModule_ChangePassword.ACTION, requestParams, new CusHttpResponseHandler());
                }
            }
        }
    }

    /**
     * http callback
     */
    private class CusHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_ChangePassword> {
        /**
         * A new handler is created for each request, so these fields start as false and null every
         * time.
         */
        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_ChangePassword response) {
            NetUtil.showLogByResponse(isSuccess, statusCode, rawJsonResponse, null);
            //win ui is exsit ,run normal progress
            if (!isFinishing()) {
                //errno parsing*
                if (response.errno == 0) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                // errno is looked up in the module's errno_message table, falling back to the
                // unknown-errno resource when absent, and the stored value is cast to a resource
                // id; the resulting text is shown on success as well as on rejection.
                errMsg = getString((Integer) NetConfig.UserCenterModule_ChangePassword.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));

                ToastUtil.showToasShort(errMsg);
                //responsed set request to null
                httpRequestHandle = null;
                // With the handle already cleared above, the dialog closes and a user whose change
                // was rejected can submit again at once.
                waitingDialog.dismissWaitingDialog();
                // A rejected change keeps the screen open so the user can try again.
                if (isSuccess) {
                    finish();
                }
            }
        }

        /**
         * Failed requests end here: the throwable's message is shown and the handle is cleared so
         * submit works again; the screen stays open.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_ChangePassword errorResponse) {
            //win ui is exsit ,run normal progress
            if (!isFinishing()) {
                NetUtil.showLogByResponse(false, statusCode, rawJsonData, throwable);
                //show failure message
                ToastUtil.showToasShort(throwable.getMessage());
                //responsed set request to null
                httpRequestHandle = null;
                waitingDialog.dismissWaitingDialog();
            }
        }

        @Override
        protected UserCenter_ChangePassword parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Reads the raw body as a sequence of JSON values and returns only the first as the
            // response bean; isFailure is not used, so error bodies are parsed the same way.
            ObjectMapper mapper = new ObjectMapper();
            JsonFactory factory = new JsonFactory();
            JsonParser parser = factory.createParser(rawJsonData);
            MappingIterator<UserCenter_ChangePassword> it = mapper.readValues(parser, UserCenter_ChangePassword.class);
            return it.next();
        }
    }

    /**
     * form cus bt Click Callback in the CusOnViewClickListener(Subclass of activity)
     */
    private class CusOnViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids other than the two cases fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.include_title_bar_bt_left:
                    finish();
                    break;
                case R.id.bt_submit:
                    startRequest();
                    break;
            }
        }
    }
}
