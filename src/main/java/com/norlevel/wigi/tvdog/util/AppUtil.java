/*
 * Opens an ad URL in the shared web view activity and awards points once the page has fully
 * loaded. showScoreAD puts the URL, a title and an OnScoreADShowEventListener into the Intent.
 * That listener watches load progress and, at 100, posts the ad id and session id through NetUtil.
 * On a response with errno 0 it adds the returned points to the user info cached by CacheUtil and
 * marks itself done. Login state and user level are read once, when the listener is built, and
 * getVersionName separately reads the app's own version name.
 */
package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.Adv_PointJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.engine.UserCenterModuleEngine;
import com.norlevel.wigi.tvdog.ui.activity.CommonWebViewActivityTemp;
import com.tencent.smtt.sdk.WebView;

import cz.msebera.android.httpclient.Header;

public class AppUtil {

	/**
	 * Looks up the PackageInfo of the app's own package through the application object and returns
	 * its versionName; a lookup failure reaches the caller as an exception.
	 */
	public static String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = CumApplication.appInstance.getPackageManager();
		// 获取当前应用包名对应的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(CumApplication.appInstance.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * 显示广告并返积分
	 * @param context
	 * @param adId
	 * @param adUrl
	 */
	public static void showScoreAD(Context context,String adId,String adUrl){
		Intent intent=new Intent(context,CommonWebViewActivityTemp.class);
		intent.putExtra("ARG_KEY_WEB_URL",adUrl);
		intent.putExtra("ARG_KEY_WEB_TITLE_NAME",context.getString(R.string.tvdog_common_ad));
		// The listener goes in as a Parcelable extra, so the started activity receives a copy
		// written and rebuilt through CREATOR rather than this same object.
		intent.putExtra("ARG_KEY_ARG_OnEventListener",new OnScoreADShowEventListener(adId));
		context.startActivity(intent);
	}

	public static class OnScoreADShowEventListener extends CommonWebViewActivityTemp.OnEventListener implements Parcelable {

		/**
		 * Set only after a response with errno 0; from then on this listener sends no more point
		 * requests.
		 */
		private boolean hasRequested;
		/**
		 * Non-null while a point request is in flight; both response callbacks clear it, which
		 * lets a later full load retry after a failure.
		 */
		private RequestHandle httpRequestHandle;
		private String adId;
		//我的等级
		private int intUserLevel=0;
		//是否登录
		private boolean isLogin=false;

		/**
		 *
		 * @param adId 广告id
		 */
		public OnScoreADShowEventListener(String adId) {
			this.adId = adId;
			// Login state and level are captured once here; a non-numeric level or any error
			// reading it leaves the level at 0, e.g. "3" gives 3 while "abc" gives 0.
			this.isLogin=UserCenterModuleEngine.getInstance().checkUserIsLogin();
			if(this.isLogin) {
				try {
					intUserLevel = Integer
							.parseInt(UserCenterModuleEngine.getInstance().getUserInfoFromCache().level);
				} catch (Exception e) {
					this.intUserLevel = 0;
				}
			}
		}


		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			super.onProgressChanged(webView, newProgress);
			// Acts only when loading reaches 100: a logged-in user above level 1 (e.g. 2) triggers
			// the request, a logged-in user at level 0 or 1 only gets a toast, and a user not
			// logged in gets nothing.
			if(newProgress==100) {
				if(hasRequested==false){
					if(isLogin==true) {
						//判断用户等级
						if(intUserLevel>1) {
							startRequest();
						}else{
							ToastUtil.showToasShort(CumApplication.appInstance.getString(R.string.tvdog_scoread_module_no_login));
						}
					}
				}
			}
		}

		private void startRequest(){
			// Skips when a request is already pending or the ad id is null or empty, so repeated
			// 100 progress events cannot send duplicate posts.
			if(httpRequestHandle==null&&!TextUtils.isEmpty(adId)) {
				RequestParams requestParams = new RequestParams();
				requestParams.put("id", adId);
				requestParams.put("sessionId", UserCenterModuleEngine.getInstance().getSessionIdFromCache());
				httpRequestHandle = NetUtil.funHttpPost(context, null, NetConfig.Adv_Point.ACTION, requestParams, new CusHttpResponseHandler());
			}
		}



		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// Fields follow the parent's state in a fixed order that the Parcel constructor below
			// reads back identically; the request handle is not written, so a rebuilt listener has
			// no request pending.
			dest.writeByte(this.hasRequested ? (byte) 1 : (byte) 0);
			dest.writeString(this.adId);
			dest.writeInt(this.intUserLevel);
			dest.writeByte(!this.isLogin ? (byte) 0 : (byte) 1);
		}

		protected OnScoreADShowEventListener(Parcel in) {
			super(in);
			this.hasRequested = in.readByte() != 0;
			this.adId = in.readString();
			this.intUserLevel = in.readInt();
			this.isLogin = in.readByte() != 0;
		}

		public static final Parcelable.Creator<OnScoreADShowEventListener> CREATOR = new Parcelable.Creator<OnScoreADShowEventListener>() {
			@Override
			public OnScoreADShowEventListener createFromParcel(Parcel source) {
				return new OnScoreADShowEventListener(source);
			}

			@Override
			public OnScoreADShowEventListener[] newArray(int size) {
				return new OnScoreADShowEventListener[size];
			}
		};

		private class CusHttpResponseHandler
				extends BaseJsonHttpResponseHandler<Adv_PointJsonModel> {


			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Adv_PointJsonModel response) {
				NetUtil.showLogByResponse(this.isSuccess, statusCode, rawJsonResponse, null);
				httpRequestHandle=null;
				// On errno 0 a positive point count is shown and added to the cached user's point
				// string, e.g. "10" plus 5 is stored as "15"; the listener is then marked done
				// even when no points were given.
				if(response.errno==0){
					//积分showToast
					if(response.point>0){
						ToastUtil.showToasShort(String.format(CumApplication.appInstance.getString(R.string.tvdog_scoread_module_get_score),response.point));
						//本地积分+
						UserCenter_UserInfo userCenter_userInfo=CacheUtil.get_UserCenter_UserInfo();
						userCenter_userInfo.point=String.valueOf(Integer.parseInt(userCenter_userInfo.point)+response.point);
						CacheUtil.put_UserCenter_UserInfo(userCenter_userInfo);
					}
					//标记是否请求过积分
					hasRequested=true;
				}
			}


			/**
			 * Only clears the pending handle and leaves hasRequested false, so the next time the
			 * page reaches 100 the request can be sent again.
			 */
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
								  Adv_PointJsonModel errorResponse) {
				// 数据请求失败
				httpRequestHandle=null;
			}


			String errMsg;
			boolean isSuccess;
			@Override
			protected Adv_PointJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
				// Reads the first JSON value in the raw body as an Adv_PointJsonModel with
				// Jackson.
				return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), Adv_PointJsonModel.class).next();
			}
		}
	}
}
