/*
 * Process-wide setup: stores the Application in a static field, then initialises xUtils with
 * logging tied to LogConfig, registers WeChat keys with the Umeng platform config and requests the
 * address dictionary from AddressEngine, in that order.
 */
package com.norlevel.wigi.tvdog.application;

import android.app.Application;

import com.norlevel.wigi.tvdog.config.LogConfig;
import com.norlevel.wigi.tvdog.engine.AddressEngine;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

//程序入口
public class CumApplication extends Application {

    public static Application appInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before cumInit, which passes this field to x.Ext.init.
        appInstance = this;

        cumInit();
    }


    /**
     * 参数初始化
     */
    private void cumInit() {
        //xutils初始化
        x.Ext.init(appInstance);
        x.Ext.setDebug(LogConfig.isEnableLog);

        //微信appid 与key
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        //获取地址字典
        AddressEngine.getInstance().getAddressDic();
    }

}
