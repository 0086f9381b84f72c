/*
 * Names the default cache file and the keys under which app base data, dictionaries, identity,
 * session ID and user info are cached.
 */
package com.norlevel.wigi.tvdog.config;

import com.norlevel.wigi.tvdog.application.CumApplication;

import java.io.File;

public class CacheConfig {

	public static String strDefaultCacheFileName = "cache_default";
	/**
	 * Built once at class load from the application's cache directory, so
	 * CumApplication.appInstance must be set before CacheConfig is first used; reassigning
	 * strDefaultCacheFileName later does not move this file.
	 */
	public static File fileDefaultCacheFile = new File(CumApplication.appInstance.getCacheDir(), strDefaultCacheFileName);
	
	public static final String obj_AppBaseDatakey = "AppBaseDatakey";
	
	public static final String obj_Address_Dic = "obj_Address_Dic";
	public static final String obj_TVIcon_TVStationDic = "TVIcon_TVStationDic";
	public static final String obj_UserCenter_IdCertificate = "obj_UserCenter_IdCertificate"; 
	
	public static final String str_SessionId = "SessionId";
	
	public static final String obj_UserCenter_UserInfo = "obj_UserCenter_UserInfo";
	
}
