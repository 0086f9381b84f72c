/*
 * Sends GET and POST requests through one shared static AsyncHttpClient and logs them. funHttpGet
 * and funHttpPost only fix the method and delegate to funHttpRequest. funHttpRequest logs the
 * request, picks the client call with or without a Context, and tags the returned handle.
 * showLogByResponse is meant to be called from response handlers, as the handler in AppUtil does.
 */
package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.norlevel.wigi.tvdog.config.NetConfig;

import org.jetbrains.annotations.NotNull;
import org.xutils.common.util.LogUtil;

public class NetUtil {


    public static AsyncHttpClient httpRequestClient = new AsyncHttpClient();

    /**
     * Constructing an instance sets the connect and overall timeouts of the shared static client
     * to 10000 ms, which then applies to all later requests through it; the static methods do not
     * construct one themselves.
     */
    public NetUtil() {
        httpRequestClient.setTimeout(10000);
        httpRequestClient.setConnectTimeout(10000);
    }

    /**
     * GET 模式请求
     */
    public static RequestHandle funHttpGet(@Nullable Context context,@Nullable Object requestTag,@NotNull String url
    ,@Nullable RequestParams params,@Nullable AsyncHttpResponseHandler asyncHttpResponseHandler){
        return funHttpRequest(NetConfig.HttpRequestModel.MODEL_GET,context,requestTag,url,params,asyncHttpResponseHandler);
    }

    /**
     * POST 模式请求
     */
    public static RequestHandle funHttpPost(@Nullable Context context,@Nullable Object requestTag,@NotNull String url
            ,@Nullable RequestParams params,@Nullable AsyncHttpResponseHandler asyncHttpResponseHandler){
        return funHttpRequest(NetConfig.HttpRequestModel.MODEL_POST,context, requestTag, url, params, asyncHttpResponseHandler);
    }
    /**
     * Http 请求方式
     * @param httpRequestModel 指定请求方式，1 为 GET，其他为 POST
     * @param url 指定请求地址
     */
    public static RequestHandle funHttpRequest(@NotNull int httpRequestModel,@Nullable Context context, @Nullable Object requestTag
            ,@NotNull String url
            ,@Nullable RequestParams params,@Nullable AsyncHttpResponseHandler asyncHttpResponseHandler){
        //记录请求日志
        showLogByRequest(httpRequestModel, url, params);
        RequestHandle requestHandle;
        // With a Context the request is registered under it in the client, so it can be cancelled
        // along with that Context's other requests; without one the plain overloads are used. Any
        // model other than MODEL_GET is sent as POST.
        if(context!=null){
            if(NetConfig.HttpRequestModel.MODEL_GET==httpRequestModel){
                requestHandle=httpRequestClient.get(context, url, params, asyncHttpResponseHandler);
            }else{
                requestHandle=httpRequestClient.post(context, url, params, asyncHttpResponseHandler);
            }
        }else{
            if(NetConfig.HttpRequestModel.MODEL_GET==httpRequestModel){
                requestHandle=httpRequestClient.get(url,params,asyncHttpResponseHandler);
            }else{
                requestHandle=httpRequestClient.post(url, params, asyncHttpResponseHandler);
            }
        }
        // A non-null tag is attached to the handle so the request can later be found or cancelled
        // by that tag.
        if(requestTag!=null){
            requestHandle.setTag(requestTag);
        }
        return requestHandle;
    }

    /**
     * 记录一下请求日志
     */
    public static void showLogByRequest(@NotNull int httpRequestModel,@NotNull String url,@Nullable RequestParams params){
        // Builds a line such as "POST url=..." from the method and URL only.
        StringBuilder tempStringBuilder=new StringBuilder();
        if(NetConfig.HttpRequestModel.MODEL_GET==httpRequestModel){
            tempStringBuilder.append("GET ");
        }else{
            tempStringBuilder.append("POST ");
        }
        tempStringBuilder.append("url="+url);
        // 请求参数可能含有 sessionId 等敏感数据，不写入日志
        LogUtil.i(tempStringBuilder.toString());
    }


    /**
     * 记录一下请求结果日志
     */
    public static void showLogByResponse(@NotNull boolean isSuccess,@NotNull int statusCode,@Nullable String rawJsonResponse,@Nullable Throwable throwable){
        StringBuilder tempStringBuilder=new StringBuilder();
        // The raw body is logged in full, or as "null" when absent, and the throwable is passed on
        // so its stack trace is logged too.
        tempStringBuilder.append("isSuccess="+isSuccess+" statusCode="+statusCode+" response="+rawJsonResponse);
        if(throwable!=null){
            LogUtil.i(tempStringBuilder.toString(),throwable);
        }else {
            LogUtil.i(tempStringBuilder.toString());
        }
    }

}
