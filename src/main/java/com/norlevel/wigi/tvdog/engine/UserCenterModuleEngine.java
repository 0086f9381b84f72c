/*
 * Keeps the current user's login state in the cache and refreshes it from the server. Login is
 * judged from two cached values, the user info and the session id; logout removes both plus the id
 * certificate. A server refresh sends the cached session id as a GET parameter and stores the
 * pending request handle, so a second call is dropped while one is in flight. The inner handler
 * parses the JSON reply with Jackson, clears that handle, caches the user info and id certificate
 * on success, and reports the result to the caller's listener.
 */
package com.norlevel.wigi.tvdog.engine;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.UserCenter_MyInformationJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;

import java.util.Iterator;

import cz.msebera.android.httpclient.Header;

import org.xutils.common.util.LogUtil;

public class UserCenterModuleEngine {
    /**
     * Single instance created eagerly when the class loads; the constructor is private, so
     * getInstance is the only way to reach it.
     */
    private static UserCenterModuleEngine userCenterModuleEngine = new UserCenterModuleEngine();
    private StringBuilder tempStringBuilder = new StringBuilder();

    /**
     * 获取实例
     */
    public static UserCenterModuleEngine getInstance() {
        return userCenterModuleEngine;
    }

    private UserCenterModuleEngine() {
    }

    public UserCenter_UserInfo getUserInfoFromCache() {
        return CacheUtil.get_UserCenter_UserInfo();
    }

    /**
     * 获取sessionId
     */
    public String getSessionIdFromCache() {
        return CacheUtil.get_UserCenter_SessionId();
    }

    /**
     * 判断用户是否登录
     */
    public boolean checkUserIsLogin() {
        boolean valueReturn;
        // Both values must be present: a cached user with a null or empty session id counts as
        // logged out, and so does a session id with no cached user info.
        if (getUserInfoFromCache() == null || TextUtils.isEmpty(getSessionIdFromCache())) {
            valueReturn = false;
        } else {
            valueReturn = true;
        }
        return valueReturn;
    }

    /**
     * 获取当前登录用户信息
     */
    public UserCenter_UserInfo getUserInfoFromCache(
            GetUserInfoFromServerEventListener getUserInfoFromServerEventListener) {
        return CacheUtil.get_UserCenter_UserInfo();
    }

    /**
     * 从网络获取当前登录的用户信息
     */
    public void getUserInfoFromServer(GetUserInfoFromServerEventListener getUserInfoFromServerEventListener) {
        LogUtil.i("UserCenterModuleEngine getUserInfoFromServer start");
        // The handle is non-null only while a request is pending, because both handler callbacks
        // set it back to null; a call made meanwhile returns without ever notifying its listener.
        if (getUserInfoFromServerRequestHandle != null) {
            LogUtil.i("UserCenterModuleEngine getUserInfoFromServer getUserInfoFromServerRequestHandle is not null, so stop");
            return;
        }
        // The session id is read from the cache at call time, so a refresh always uses whatever
        // session the last login stored.
        RequestParams requestParams = new RequestParams();
        // sessionId
        requestParams.put("sessionId", CacheUtil.get_UserCenter_SessionId());

        // The returned handle is kept for the guard above; the response handler is built per call
        // and carries this call's listener.
        getUserInfoFromServerRequestHandle = NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET, CumApplication.appInstance,
                null, NetConfig.UserCenterModule_MyInformation.ACTION, requestParams, new GetUserInfoFromServerResponseHandler(getUserInfoFromServerEventListener)
        );
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Removing the session id and the user info is what makes checkUserIsLogin report false
        // afterwards.
        CacheUtil.remove_UserCenter_SessionId();
        CacheUtil.remove_UserCenter_UserInfo();
        CacheUtil.remove_UserCenter_IdCertificate();
    }

    // <editor-fold defaultstate="collapsed" desc="从网络获取当前登录的用户信息">
    public interface GetUserInfoFromServerEventListener {

        /**
         * 从网络获取当前登录的用户信息成功回调
         *
         * @param statusCode          http response statusCode
         * @param headers             http response headers
         * @param rawJsonData         http response body
         * @param userCenter_UserInfo userInfo
         */
        void onSuccess(int statusCode, Header[] headers, String rawJsonData, UserCenter_UserInfo userCenter_UserInfo);

        /**
         * 从网络获取当前登录的用户信息失败回调
         *
         * @param statusCode      http response statusCode
         * @param headers         http response headers
         * @param throwable       exception
         * @param errorResponse   http response body
         * @param operationResult error message
         */
        void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, String operationResult);
    }

    /**
     * Handle of the pending user-info request, or null when none is pending; set by
     * getUserInfoFromServer and cleared by either callback of the inner handler.
     */
    RequestHandle getUserInfoFromServerRequestHandle;

    /**
     * Inner, non-static class so its callbacks can clear the engine's pending handle; one instance
     * exists per request and is tied to one listener.
     */
    private class GetUserInfoFromServerResponseHandler extends BaseJsonHttpResponseHandler<UserCenter_MyInformationJsonModel> {
        GetUserInfoFromServerEventListener getUserInfoFromServerEventListener;
        /**
         * Decides whether onSuccess ends by reporting a failure: null after a usable reply,
         * otherwise a localized error message.
         */
        String errMsg;

        public GetUserInfoFromServerResponseHandler(GetUserInfoFromServerEventListener getUserInfoFromServerEventListener) {
            this.getUserInfoFromServerEventListener = getUserInfoFromServerEventListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, UserCenter_MyInformationJsonModel response) {
            LogUtil.i("UserCenterModuleEngine getUserInfoFromServer onSuccess put in cache");
            NetUtil.showLogByResponse(true, statusCode, rawJsonResponse, null);
            // Cleared before the listener runs, so a listener that starts a new refresh is not
            // blocked by the guard.
            getUserInfoFromServerRequestHandle = null;

            // An HTTP success can still carry an application error code; only errno 0 counts as
            // success.
            if (response.errno == 0) {// 成功
                if (response.data != null) {
                    // The cache is written before the listener is called, so the listener already
                    // sees the new user through getUserInfoFromCache and checkUserIsLogin.
                    CacheUtil.put_UserCenter_UserInfo(response.data);
                    CacheUtil.put_UserCenter_IdCertificate(response.idCertificate);
                    getUserInfoFromServerEventListener.onSuccess(
                            statusCode,
                            headers,
                            rawJsonResponse,
                            response.data);
                    errMsg = null;
                } else {
                    // errno 0 with no data is reported as an unknown error.
                    errMsg = CumApplication.appInstance.getString(R.string.tvdog_common_http_errno_unknown);
                }
            } else// 错误
            {
                // The errno is looked up in a table of string resource ids with a fallback; for
                // example, an errno missing from the table yields the unknown-error string.
                errMsg = CumApplication.appInstance.getString(
                        (Integer) NetConfig.UserCenterModule_MyInformation.ResponseValue.errno_message.get(
                                response.errno,
                                R.string.tvdog_common_http_errno_unknown));
            }
            // Only the failure branches leave a message, so each reply produces exactly one
            // listener callback, either onSuccess or onFailure.
            if (!TextUtils.isEmpty(errMsg)) {
                getUserInfoFromServerEventListener.onFailure(statusCode, headers, null, rawJsonResponse, errMsg);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, UserCenter_MyInformationJsonModel errorResponse) {
            LogUtil.i("UserCenterModuleEngine getUserInfoFromServer onFailure");
            NetUtil.showLogByResponse(true, statusCode, rawJsonData, null);
            getUserInfoFromServerRequestHandle = null;
            // Transport or parse failure: the throwable is passed on and the operation message is
            // null, which lets the listener tell it apart from the application errors reported in
            // onSuccess.
            getUserInfoFromServerEventListener.onFailure(statusCode, headers, throwable, rawJsonData, null);
        }

        @Override
        protected UserCenter_MyInformationJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            ObjectMapper objectMapper = new ObjectMapper();
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createParser(rawJsonData);
            Iterator<UserCenter_MyInformationJsonModel> iterator = objectMapper.readValues(jp, UserCenter_MyInformationJsonModel.class);
            // Only the first top-level JSON value in the body is used; any values after it are
            // ignored.
            UserCenter_MyInformationJsonModel response = iterator.next();
            return response;
        }

    }
    // </editor-fold>
}
