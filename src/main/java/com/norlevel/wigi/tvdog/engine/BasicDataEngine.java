/*
 * Keeps the app's basic data dictionary as a process-wide singleton, served from memory or the
 * CacheUtil cache and refreshed over HTTP in two steps. getAppBaseDataStateModelFromServer fetches
 * a state record. If its updateTime matches the cached dictionary, the callback gets the cached
 * copy; otherwise the file at the returned filePath is downloaded, stamped with the new
 * updateTime, cached and passed to the callback. The callback, the cancel flag and the request
 * handle are shared fields, so a new refresh replaces the callback of an earlier one. Accessors
 * for the splash image URL and catalog lists read the in-memory or cached dictionary.
 */
package com.norlevel.wigi.tvdog.engine;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.norlevel.wigi.tvdog.R;
import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.bean.http_response.AppBasicDataStateJsonModel;
import com.norlevel.wigi.tvdog.config.NetConfig;
import com.norlevel.wigi.tvdog.util.CacheUtil;
import com.norlevel.wigi.tvdog.util.NetUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class BasicDataEngine implements Serializable{

    private static BasicDataEngine basicDataEngine=new BasicDataEngine();

    /**
     * Set by cancelHttpRequest and cleared when a refresh starts. Every response handler returns
     * before touching the callback while it is set, so a cancelled refresh reports nothing.
     */
    public boolean isCanceledHttpRequest;

    /**
     * Handle of the latest request, either the state request or the data request, which
     * cancelHttpRequest cancels.
     */
    public RequestHandle requestHolder;

    /**
     * Set to null after most deliveries so that a later response cannot notify the same caller
     * twice.
     */
    public GetDataCallBack getDataCallBack;

    /**
     * In-memory dictionary, read lazily from the cache and replaced after a successful download.
     */
    private App_DataDic tempApp_dataDic;

    private StringBuilder tempStringBuilder=new StringBuilder();

    private BasicDataEngine(){

    }

    public static BasicDataEngine getInstance(){

        return basicDataEngine;

    }

    /**
     * Reads the cache only while the in-memory copy is null; once it is set, the cache is not
     * reread until a download replaces it.
     */
    public App_DataDic getAppBasicDataJsonModel(){

        //init from cache file
        LogUtil.d("getAppBasicDataJsonModel");
        if (tempApp_dataDic==null){
            tempApp_dataDic = getAppBaseDataModelFromCache();
        }

        return tempApp_dataDic;
    }

    public boolean isLoadedBasicData(){

        // Can trigger a cache read; true when a dictionary exists in memory or in cache.
        boolean noData= getAppBasicDataJsonModel() == null;
        LogUtil.d("isLoadedBasicData "+(!noData));
        return !noData;

    }

    //has data or not
    private App_DataDic getAppBaseDataModelFromCache(){

        LogUtil.d("getAppBaseDataModelFromCache ");
        return CacheUtil.get_App_DataDic();

    }

    //return data configed file and compared cached basic-data
    public void getAppBaseDataStateModelFromServer(Context context,GetDataCallBack getDataCallBack){

        // Resets the cancel flag and stores the callback, then calls onStart synchronously before
        // the state request is issued.
        LogUtil.d("getAppBaseDataStateModelFromServer start");

        this.isCanceledHttpRequest=false;

        this.getDataCallBack=getDataCallBack;

        if (getDataCallBack!=null){
            getDataCallBack.onStart();
        }

        //get basic data state from server

        requestHolder= NetUtil.funHttpGet(null, null, NetConfig.AppCommon_BasicData.ACTION, null, new BasicDataStateCallback());

    }

    private class BasicDataStateCallback extends BaseJsonHttpResponseHandler<AppBasicDataStateJsonModel>{

        boolean isSuccess;
        String errMsg;

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AppBasicDataStateJsonModel appBasicDataStateJsonModel) {

            LogUtil.d("http request basicdataState onSuccess");
            NetUtil.showLogByResponse(true,statusCode,rawJsonResponse,null);
            // Loads the cached dictionary into memory before its updateTime is compared below.
            getAppBasicDataJsonModel();
            if (isCanceledHttpRequest){
                LogUtil.d("this http request was set cancel");
                return;
            }
            if (appBasicDataStateJsonModel != null && appBasicDataStateJsonModel.errno == 0) {
                //server state

                if (tempApp_dataDic !=null && !TextUtils.isEmpty(tempApp_dataDic.updateTime)&& tempApp_dataDic.updateTime.equals(appBasicDataStateJsonModel.updateTime)){
                    LogUtil.d("http request basicdata dos`not need request network");

                    if (getDataCallBack!=null) {
                        // Status 200, null headers and the fixed text stand in for a real
                        // response, because no second request is made.
                        getDataCallBack.onSuccess(200, null, "read from cache", tempApp_dataDic);
                        getDataCallBack=null;
                    }
                    return;
                }else {

                    LogUtil.d("http request basicdata need request network");
                    // The callback stays set here, so the data request's handler is the one that
                    // finally reports to it.
                    getAppBaseDataModelFromServer(appBasicDataStateJsonModel.filePath,appBasicDataStateJsonModel.updateTime);
                }
            }else {
                // Maps errno to a string resource through errno_message and falls back to the
                // unknown-error message for a null model or an unmapped errno. This branch does
                // not clear getDataCallBack.
                errMsg=CumApplication.appInstance.getString(appBasicDataStateJsonModel == null ? R.string.tvdog_common_http_errno_unknown
                        : (int) NetConfig.AppCommon_BasicData.ResponseValue.errno_message.get((appBasicDataStateJsonModel.errno),R.string.tvdog_common_http_errno_unknown));
                if (getDataCallBack!=null) {
                    getDataCallBack.onFailure(statusCode, headers, rawJsonResponse, errMsg);
                }
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, AppBasicDataStateJsonModel appBasicDataStateJsonModel) {
            LogUtil.d("http request basicdataState onFailure");
            NetUtil.showLogByResponse(true,statusCode,rawJsonResponse,throwable);
            if (isCanceledHttpRequest){
                LogUtil.d("this http request was set cancel");
                return;
            }

            if (getDataCallBack!=null) {
                getDataCallBack.onFailure(statusCode, headers, rawJsonResponse, CumApplication.appInstance.getString(R.string.tvdog_common_http_errno_unknown));
                getDataCallBack=null;
            }
            // Dropping the handle leaves cancelHttpRequest with only the flag to set.
            requestHolder = null;
        }

        @Override
        protected AppBasicDataStateJsonModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Failure bodies are not parsed, so onFailure always receives a null model. A success
            // body is read as its first JSON value mapped to the model class.
            if (isFailure) {
                return null;
            } else {
                return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData),AppBasicDataStateJsonModel.class).next();
            }
        }
    }

    //return data configed ready for asy-task parser to caculate
    public void getAppBaseDataModelFromServer(String jsonDataUrl,String newUpdateTime){

        // Requests the URL taken from the state response rather than a fixed action, and carries
        // the server update time into the handler.
        requestHolder= NetUtil.funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET,null,null,jsonDataUrl,null ,new BasicDataCallback(newUpdateTime));

    }

    private class BasicDataCallback extends BaseJsonHttpResponseHandler<App_DataDic>{

        /**
         * Update time from the state record; the downloaded file does not supply it.
         */
        String newUpdateTime;

        public BasicDataCallback(String newUpdateTime){
            this.newUpdateTime=newUpdateTime;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, App_DataDic appBasicDataJsonModel) {

            LogUtil.d("http request appBasicDataJsonModel onSuccess");
            NetUtil.showLogByResponse(true,statusCode,rawJsonResponse,null);
            if (isCanceledHttpRequest){
                LogUtil.d("this http request was set cancel");
                return;
            }
            // Stamping the server's updateTime before caching is what lets the next state check
            // match and skip the download.
            appBasicDataJsonModel.updateTime=newUpdateTime;

            // Writes the cache first, then the in-memory copy, then notifies, so the callback can
            // read the new data through the accessors.
            cacheBasicData(appBasicDataJsonModel);
            tempApp_dataDic=appBasicDataJsonModel;
            if (getDataCallBack!=null) {
                getDataCallBack.onSuccess(statusCode, headers, rawJsonResponse, appBasicDataJsonModel);
                getDataCallBack=null;
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, App_DataDic appBasicDataJsonModel) {
            LogUtil.d("http request appBasicDataJsonModel onFailure");
            NetUtil.showLogByResponse(false,statusCode,rawJsonResponse,throwable);
            if (isCanceledHttpRequest){
                LogUtil.d("this http request was set cancel");
                return;
            }
            if (getDataCallBack != null) {
                getDataCallBack.onFailure(statusCode, headers, rawJsonResponse, CumApplication.appInstance.getString(R.string.tvdog_common_http_errno_unknown));
                getDataCallBack = null;
            }
            requestHolder = null;
        }

        @Override
        protected App_DataDic parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            if (isFailure) {
                return null;
            } else {
                // Parses the body the same way as the state response, keeping the first JSON value
                // only.
                return new ObjectMapper().readValues(new JsonFactory().createParser(rawJsonData), App_DataDic.class).next();
            }
        }
    }

    //write json-data

    private void cacheBasicData(App_DataDic appBasicDataJsonModel){

        LogUtil.d("cacheBasicData");
        CacheUtil.put_App_DataDic(appBasicDataJsonModel);

    }

    //set call back
    public interface GetDataCallBack {

        /**
         * Called synchronously when a refresh starts, before any request is sent.
         */
        void onStart();
        /**
         * Receives either the cached dictionary or the freshly downloaded one.
         */
        void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, App_DataDic appBasicDataJsonModel);
        /**
         * Receives a message already resolved from string resources; this class reports every
         * failure it handles through this variant.
         */
        void onFailure(int statusCode, Header[] headers, String rawJsonResponse, String errMsg);
        void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, App_DataDic appBasicDataJsonModel);

    }

    //ui interface
    public String getSplashActivityLoaddingPicUrl(){

        // Clears the shared buffer so earlier URLs do not accumulate. With no dictionary the
        // result is an empty string; a null splashLoadImgUrl is appended by StringBuilder as the
        // text "null".
        tempStringBuilder.delete(0,tempStringBuilder.length());

        if (getAppBasicDataJsonModel()!=null){
            tempStringBuilder.append(getAppBasicDataJsonModel().splashLoadImgUrl);
        }else {
            tempStringBuilder.append("");
        }

        LogUtil.d("getSplashActivityLoaddingPicUrl url="+tempStringBuilder.toString());

        return tempStringBuilder.toString();
    }

    public List<App_DataDic.DicItemModel> getNewsModuleMainCatalogData(){

        List <App_DataDic.DicItemModel> newsCatalogModelList=null;

        // Returns the news list of the dictionary, or null when no dictionary is available.
        if (getAppBasicDataJsonModel()!=null){
            newsCatalogModelList= getAppBasicDataJsonModel().news;
        }

        LogUtil.d("getNewsModuleMainCatalogData appBasicDataJsonModel.newsCatalogModelList!=null="+(newsCatalogModelList!=null));

        return newsCatalogModelList;

    }

    public List<App_DataDic.DicItemModel> getTVStoreModuleMainCatalogData(){

        List <App_DataDic.DicItemModel> tvStoreCatalogModelList=null;

        // Uses the movieKind list as the TV store catalog, or returns null without a dictionary.
        if (getAppBasicDataJsonModel()!=null){
            tvStoreCatalogModelList= getAppBasicDataJsonModel().movieKind;
        }

        LogUtil.d("getNewsModuleMainCatalogData appBasicDataJsonModel.newsCatalogModelList!=null="+(tvStoreCatalogModelList!=null));

        return tvStoreCatalogModelList;

    }

    public void cancelHttpRequest(){

        // Sets the flag before cancelling, so a response already on its way is also ignored. The
        // flag stays set until the next refresh starts.
        isCanceledHttpRequest=true;

        if (requestHolder!=null){

            requestHolder.cancel(true);
        }


    }


}
