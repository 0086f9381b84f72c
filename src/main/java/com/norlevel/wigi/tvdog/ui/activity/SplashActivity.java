/*
 * Shows the splash screen, makes sure the app's basic data is loaded, then shows a loading picture
 * and switches to MainActivity after a delay. onResume either uses data the shared engine already
 * holds, leaves a pending request alone, or starts a new one. The engine's callback then opens
 * MainActivity on success or shows a retry/exit dialog on failure. The dialog's listener re-sends
 * the request only after the dialog has closed. onDestroy cancels the request and any waiting
 * switch, so nothing runs after the screen is gone.
 */
package com.norlevel.wigi.tvdog.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.config.DefaultConfig;
import com.norlevel.wigi.tvdog.engine.BasicDataEngine;
import com.norlevel.wigi.tvdog.util.NetPicLoadUtil;
import com.norlevel.wigi.tvdog.util.UIUtil;
import com.umeng.update.UmengUpdateAgent;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class SplashActivity extends BaseActivity  {
	/**
	 * Built once in onCreate and reused, so every failed load shows this same instance.
	 */
	AlertView basicDataDialog;
	
	@Bind(R.id.iv_splash_loaddind_pic)
	ImageView loaddingImageView;
	/**
	 * Handler on the thread that creates the activity, so the delayed switch to MainActivity runs
	 * on the UI thread; onDestroy and showPicAndGotoMainActivity clear its queue.
	 */
	Handler handler=new Handler();
	
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("onCreate");
		setContentView(R.layout.tvdog_activity_splash);
		ButterKnife.bind(baseActivity);
		
		//初始化AlertViewDialog
		OnPointOutDialogListener onPointOutDialogListener=new OnPointOutDialogListener();
		// The cancel position is the exit button and the single item is the retry button;
		// setCancelable(false) keeps the user from closing the dialog without choosing one of
		// them.
		basicDataDialog = new AlertView(getString(R.string.tvdog_common_point_out), getString(R.string.tvdog_common_appBasicData)+" "+getString(R.string.tvdog_common_loadding_failed), getString(R.string.tvdog_common_exit_app), null,
				new String[]{getString(R.string.tvdog_common_loadding_redo)}, baseActivity, AlertView.Style.Alert,onPointOutDialogListener)
				.setCancelable(false)
				.setOnDismissListener(onPointOutDialogListener);
		
		// 友盟自动更新
		
		UmengUpdateAgent.update(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		LogUtil.d("onResume");
		super.onResume();
		//判断是否已经加载到BasicData数据,如果成功加载,如传递到mainactivity,没有成功加载请求网络,如重复请求返回
		if(basicDataEngineInstance.isLoadedBasicData()){
			LogUtil.d("basicdata is cached");
			//直接设置Loadding图片,并跳转到MainActivity
			showPicAndGotoMainActivity();
		}else{
			// A non-null requestHolder makes this call start nothing, so coming back to the screen
			// while a load is pending does not send a second request; the pending request's
			// callback still drives the next step.
			if(basicDataEngineInstance.requestHolder!=null){
				LogUtil.d("basicdata has no cached, now is requesting server");
			}else{
				//请求http
				LogUtil.d("basicdata has no cached, so request server");
				requestBasicDataFromServer();
			}
		}
	}
	
	public void requestBasicDataFromServer(){
		//获取APP基本数据表
		basicDataEngineInstance.getAppBaseDataStateModelFromServer(baseActivity, new BasicDataEngineGetDataCallBack());
		
	}
	
	private class OnPointOutDialogListener implements OnItemClickListener,OnDismissListener {
		/**
		 * Set by the retry click and read in onDismiss; a dismissal that follows no retry click
		 * sends nothing.
		 */
		private boolean isRedoClick=false;
		
		@Override
		public void onItemClick(Object o, int position) {
			LogUtil.d("basicdata show dialog onItemClick position="+position);
			if (position == AlertView.CANCELPOSITION) {
				LogUtil.d("basicdata show dialog onItemClick position=CANCELPOSITION");
				//退出按钮
				SplashActivity.this.finish();
			} else {
				LogUtil.d("basicdata show dialog onItemClick position"+position+" reQuest");
				// The request is sent once, from onDismiss, after the dialog has closed.
				isRedoClick=true;
			}
		}
		
		@Override
		public void onDismiss(Object o) {
			LogUtil.d("basicdata show dialog onDismiss");
			if(isRedoClick){
				isRedoClick=false;
				requestBasicDataFromServer();
			}
		}
	}
	
	public class BasicDataEngineGetDataCallBack implements BasicDataEngine.GetDataCallBack {
		
		@Override
		public void onStart() {
			// Each callback acts only while the engine's isCanceledHttpRequest flag is false, so a
			// result that arrives with the flag set neither opens MainActivity nor shows the
			// dialog.
			if(!basicDataEngineInstance.isCanceledHttpRequest) {
				LogUtil.d("basicdata http thread start");
			}
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, App_DataDic response) {
			if(!basicDataEngineInstance.isCanceledHttpRequest) {
				LogUtil.d("basicdata http onSuccess");
				//直接设置Loadding图片,并跳转到MainActivity
				showPicAndGotoMainActivity();
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, App_DataDic appBasicDataJsonModel) {
			if(!basicDataEngineInstance.isCanceledHttpRequest) {
				LogUtil.d("basicdata http onFailure");
				//显示Dialog,退出或者
				LogUtil.d("basicdata show dialog,exit or redo http");
				basicDataDialog.show();
			}
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, String rawJsonData, String errorMsg) {
			if(!basicDataEngineInstance.isCanceledHttpRequest) {
				LogUtil.d("basicdata http onFailure");
				//显示Dialog,退出或者
				LogUtil.d("basicdata show dialog,exit or redo http");
				basicDataDialog.show();
			}
		}
	}
	
	
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消未完成的请求
		basicDataEngineInstance.cancelHttpRequest();
		// A switch still waiting must not open MainActivity after the user has left
		handler.removeCallbacksAndMessages(null);
	}
	
	public void showPicAndGotoMainActivity() {
		// Without a URL the image view keeps what the layout gave it; the switch to MainActivity
		// is scheduled either way.
		if(!TextUtils.isEmpty(basicDataEngineInstance.getSplashActivityLoaddingPicUrl())){
			NetPicLoadUtil.showPicDefault(baseActivity, loaddingImageView, basicDataEngineInstance.getSplashActivityLoaddingPicUrl());
		}
		// The picture stays for 3000 ms (3 s). Finishing first keeps the splash off the back
		// stack, so Back from MainActivity does not return here. A switch already waiting (from an
		// earlier onResume) is replaced, so MainActivity opens once.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 跳转到MainActivity
				finish();
				startActivity(UIUtil.getMainActivityIntent(baseActivity));
			}
		}, DefaultConfig.splash_loadding_pic_show_time);
		
	}
}
