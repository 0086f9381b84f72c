/*
 * App-wide defaults: splash display time, resend interval for verification codes, and the WeChat
 * login key names and credentials.
 */
package com.norlevel.wigi.tvdog.config;

public class DefaultConfig {

	//开屏图片
	public static final int splash_loadding_pic_show_time = 3000;
	
	//两次获取验证码的间隔时间(秒)
	public static final int verify_code_space_time = 60;
	
    //微信登陆由应用生成的Openid
	public static final String WeiXin_KEY_OPENID = "weixinOpenid";
	
	//微信登陆用到的
    public static final String WeiXin_AppID = "YOUR_WEIXIN_APP_ID";  
    public static final String WeiXin_AppSecret = "YOUR_WEIXIN_APP_SECRET"; 
}
