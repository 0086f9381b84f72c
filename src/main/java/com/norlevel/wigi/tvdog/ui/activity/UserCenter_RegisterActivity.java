/*
 * Runs a registration form: it checks the mobile, verify code and both password fields locally,
 * posts a register request, and on success stores the returned session id and opens the main
 * screen. A second button posts a verify-code request and starts a 60-second countdown on the
 * button, driven by a main-thread Handler that reposts a runnable each second. One click listener
 * handles every tappable view by id. A shared request-handle field blocks duplicate register
 * submissions and is cancelled in onDestroy.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterRegisterJsonModel;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenterVerifyCodeJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;
import com.norlevel.wigi.tvdog.util.ToastUtil;
import com.norlevel.wigi.tvdog.util.UIUtil;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class UserCenter_RegisterActivity extends BaseActivity {

	@Bind(R.id.et_user_mobile)
	EditText etUserMobile;// 手机号
	@Bind(R.id.et_user_verify_code)
	EditText etUserVerifyCode;// 验证码
	@Bind(R.id.bt_get_user_verify_code)
	Button btGetUserVerifyCode;// 获取验证码按钮
	@Bind(R.id.et_user_password)
	EditText etUserPassword;// 密码
	@Bind(R.id.et_user_confirm_password)
	EditText etUserConfrmPassword;// 确认密码
	
	@Bind(R.id.bt_register)
	Button btRegister;// 注册确定按钮
	
	@Bind(R.id.ll_relevant_provisions)
	View viewRelevantProvisions;// 有关条款
	
	/**
	 * One listener serves the back button, register, get-code and provisions views, and the
	 * onClick switch picks the action.
	 */
	CusOnViewClickListener cusOnViewClickListener = new CusOnViewClickListener();

	/**
	 * Zero means a new code may be requested. startGetVerifyCode sets it to 60 and each countdown
	 * tick lowers it by one.
	 */
	private int verify_code_space_time = 0;// 在获取验证码后的剩余时间
	/**
	 * Non-null while a request is in flight. startRegister sends nothing while it is set, and the
	 * verify-code request is stored here as well.
	 */
	RequestHandle registerRequestHandle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvdog_activity_user_center_register);
		// Binding must follow setContentView so the views exist, and must precede cusInit, which
		// uses the bound fields.
		ButterKnife.bind(baseActivity);
		cusInit();
	}
	
	/**
	 * Created when the activity is instantiated on the main thread, so its runnables run on the UI
	 * thread and may update the button.
	 */
	Handler handler = new Handler();
	
	
	private void cusInit(){
		// 初始化title
		tvHeadTitle.setVisibility(View.VISIBLE);
		tvHeadTitle.setText(R.string.tvdog_title_user_center_module_register);

		ivHeadLeftImageButton.setVisibility(View.VISIBLE);
		ivHeadLeftImageButton
				.setImageResource(R.drawable.tvdog_common_arrow_white_left);
		ivHeadLeftImageButton.setOnClickListener(cusOnViewClickListener);
		
		btRegister.setOnClickListener(cusOnViewClickListener);
		btGetUserVerifyCode.setOnClickListener(cusOnViewClickListener);
		viewRelevantProvisions.setOnClickListener(cusOnViewClickListener);
	}

	
	/**
	 * 开始注册
	 */
	private void startRegister(String userMobile,String userVerifyCode,String userPassword,String userConfirmPassword){
		LogUtil.i("RegisterActivity start register");
		// A tap while a request is pending is ignored, so only one request is sent at a time.
		if(registerRequestHandle ==null){
			if(waitingDialog!=null){
				waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
				}
			
			RequestParams  requestParams = new RequestParams();
			requestParams.put("mobile",userMobile);
			requestParams.put("verifyCode",userVerifyCode);
			requestParams.put("password",userPassword);
			
			// The confirm password is only compared locally and is not sent.
			registerRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null,  NetConfig.UserCenterModule_Register.ACTION, requestParams, new RegistHttpResponseHandler());
		}

	}
	

	/**
	 * 注册结束
	 */
	private void endRegister(boolean isSuccess,String strResponse,UserCenterRegisterJsonModel jsonModel,String failureMessage){
		// Once the activity is finishing, the response is ignored and the screen is not touched.
		if(!isFinishing()){
			registerRequestHandle = null;
			if(!isFinishing()){
				registerRequestHandle = null;
				LogUtil.i("RegisterActivity responsed success="+isSuccess);
				if(isSuccess){
					ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_register_is_successed));
					//将当前用户的cookie保存下来
					CacheUtil.aChacheDefault.put("SessionId", jsonModel.sessionId);
					finish();
					startActivity(UIUtil.getMainActivityIntent(baseActivity));
				}else{
					ToastUtil.showToasShort(getString(R.string.tvdog_usercenter_login_is_requesting_is_failed)+"："+failureMessage);
				}
				
				// The waiting dialog is dismissed after both success and failure.
				if(waitingDialog!=null){
					waitingDialog.dismissWaitingDialog();
				}
			}
		}
	}
	
	
	
	/**
	 * 开始获取验证码
	 */
	private void startGetVerifyCode(){
		LogUtil.i("RegisterActivity start verify code");
		if(waitingDialog!=null){
			waitingDialog.showWaitingDialog(getString(R.string.tvdog_common_loadding));
		}

		// The countdown starts when the request is sent, not when it answers, so the button is
		// blocked while the request runs.
		verify_code_space_time = 60;
		// A tick still queued from the last countdown is dropped, so only one countdown runs.
		handler.removeCallbacksAndMessages(null);
		handler.post(new VerifyCodeSpaceTimeRunnable());

		RequestParams  requestParams = new RequestParams();
		requestParams.put("mobile",etUserMobile.getText().toString());
		requestParams.put("type","REG");
		// This request shares the register handle, so a pending code request also stops a register
		// tap.
		registerRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST, baseActivity, null,  NetConfig.AppCommon_VerifyCode.ACTION, requestParams, new GetVerifyCodeHttpResponseHandler());
	}
	
	
	/**
	 * 获取验证码结束
	 */
	private void endGetVerifyCode(boolean isSuccess,String strResponse,UserCenterVerifyCodeJsonModel jsonModel,String failureMessage){
		// Once the activity is finishing, the response is dropped.
		if(!isFinishing()){
			if(waitingDialog!=null){
				waitingDialog.dismissWaitingDialog();
			}
			
			registerRequestHandle = null;
			LogUtil.i("RegisterActivity responsed success="+isSuccess+" responseString="+strResponse);
			if(isSuccess){
				ToastUtil.showToasShort("验证码已发送，请等待接收验证码短信");
			}else{
				ToastUtil.showToasShort(failureMessage);
				// The next tick shows "(1)" and lowers the value to 0. The tick one second later
				// shows "(0)", goes to -1 and resets, so the button unlocks within about two
				// seconds.
				verify_code_space_time = 1;//失败让它重新获取
			}
		}
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued ticks keeps the countdown from touching views after destroy.
		handler.removeCallbacksAndMessages(null);
		
		// Cancelling an in-flight request stops its handler from reporting back to this screen.
		if(registerRequestHandle!=null){
			registerRequestHandle.cancel(true);
		}
	}


	private class CusOnViewClickListener  implements View.OnClickListener{
		String errorMsg;
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.bt_register:
				String userMobile = etUserMobile.getText().toString();
				String userVerifyCode = etUserVerifyCode.getText().toString();
				String userPassword = etUserPassword.getText().toString();
				String userConfirmPassword = etUserConfrmPassword.getText().toString();
				// errorMsg is a field that lives across clicks, so it is cleared before each
				// check.
				errorMsg = "";
				// Any empty field wins over a password mismatch. Otherwise a mismatch clears both
				// password fields.
				if(TextUtils.isEmpty(userMobile)||TextUtils.isEmpty(userVerifyCode)||TextUtils.isEmpty(userPassword)||TextUtils.isEmpty(userConfirmPassword)){
					errorMsg = getString(R.string.tvdog_common_cannot_be_null);
				}else {
					if(!userPassword.equals(userConfirmPassword)){
						errorMsg = getString(R.string.tvdog_common_user_password_not_eq_confirm_password);
						etUserPassword.setText("");
						etUserConfrmPassword.setText("");
					}
				}
				
				if(TextUtils.isEmpty(errorMsg)){
					startRegister(userMobile, userVerifyCode, userPassword, userConfirmPassword);
				}else{
					ToastUtil.showToasShort(errorMsg);
				}
				
				break;
				
			case R.id.bt_get_user_verify_code:
				if(TextUtils.isEmpty(etUserMobile.getText().toString())){
					ToastUtil.showToasShort(getString(R.string.tvdog_common_data_check_phone_num_cannot_be_null));
				}else{
					// While the countdown is above zero, taps on the button do nothing.
					if(verify_code_space_time==0){
						startGetVerifyCode();
					}
				}
				
				break;
				
			case R.id.ll_relevant_provisions:
				Intent  intent = new Intent();
				intent.setClass(baseActivity, CommonWebViewActivityTemp.class);
				// The web screen reads the page address from the ARG_KEY_WEB_URL extra.
				intent.putExtra("ARG_KEY_WEB_URL", NetConfig.AppCommon_HtmlURL.UserCenter_Regist_About);
				startActivity(intent);

				break;
				
				
			// This is the title bar's left button, set up in cusInit.
			case R.id.include_title_bar_bt_left:
				finish();
				break;

			default:
				ToastUtil.showToasShort(getString(R.string.tvdog_common_function_to_be_realized));
				break;
			}
			
		}


		
	}
	
	/**
	 * 获取验证码倒计时
	 */
	public class VerifyCodeSpaceTimeRunnable implements Runnable{

		@Override
		public void run() {
			// The current value is shown first and then lowered. From 60 the button shows 60 down
			// to 0 over 60 seconds, then its plain label returns.
			btGetUserVerifyCode.setText(getText(R.string.tvdog_common_user_get_verify_code)+"("+verify_code_space_time+")");
			verify_code_space_time--;
			// When 0 has been shown the value becomes -1, so no further tick is posted.
			if(verify_code_space_time>=0){
				handler.postDelayed(new VerifyCodeSpaceTimeRunnable(), 1000);
			}else{
				// Resetting to 0 lets the next tap request a code again.
				verify_code_space_time = 0;
				btGetUserVerifyCode.setText(R.string.tvdog_common_user_get_verify_code);
			}
		}
		
	}
	
	/**
	 * 注册http请求返回
	 */
	private class RegistHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterRegisterJsonModel>{

		/**
		 * A new handler is made for each request, so these start as false and null.
		 */
		String errMsg;
		boolean isSuccess;
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, UserCenterRegisterJsonModel response) {
			// Success needs errno 0 and a non-empty sessionId. Any other errno is mapped to a
			// message string, with unknown as the fallback.
			if(response.errno==0){
				if(!TextUtils.isEmpty(response.sessionId)){
					isSuccess = true;
				}else{
					errMsg = getString(R.string.tvdog_common_http_errno_unknown);
				}
			}else{
				errMsg = getString((Integer) NetConfig.UserCenterModule_Register.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));
			}

			endRegister(isSuccess, rawJsonResponse, response, errMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData, UserCenterRegisterJsonModel errorResponse) {
			// On a transport or parse failure, the throwable's message is shown to the user.
			endRegister(false, rawJsonData, errorResponse, throwable.getMessage());
		}

		@Override
		protected UserCenterRegisterJsonModel parseResponse(String rawJsonData,
				boolean isFailure) throws Throwable {
			// Only the first JSON value in the body is read into the model.
			return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenterRegisterJsonModel.class).next();
		}

		
		
	}
	
	
	
	/**
	 * 获取验证码http请求返回
	 */
	private class GetVerifyCodeHttpResponseHandler extends BaseJsonHttpResponseHandler<UserCenterVerifyCodeJsonModel>{

		String errMsg;
		boolean isSuccess;
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String rawJsonResponse, UserCenterVerifyCodeJsonModel response) {
			if(response.errno==0){
				isSuccess = true;
			}else{
				isSuccess = false;
			}
			
			// The message is looked up for every errno, but endGetVerifyCode shows it only on
			// failure.
			errMsg = getString((Integer) NetConfig.AppCommon_VerifyCode.ResponseValue.errno_message.get(response.errno, R.string.tvdog_common_http_errno_unknown));

			endGetVerifyCode(isSuccess, rawJsonResponse, response, errMsg);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String rawJsonData, UserCenterVerifyCodeJsonModel errorResponse) {
			endGetVerifyCode(false, rawJsonData, errorResponse, throwable.getMessage());
		}

		@Override
		protected UserCenterVerifyCodeJsonModel parseResponse(String rawJsonData,
				boolean isFailure) throws Throwable {
			// As with registration, only the first JSON value in the body is parsed.
			return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), UserCenterVerifyCodeJsonModel.class).next();
		}

		
		
	}
	

}
