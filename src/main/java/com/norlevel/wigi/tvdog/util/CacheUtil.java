/*
 * Keeps app data in two tiers: an in-memory LruCache in front of an ACache store opened under the
 * default cache file name. Each typed group wraps get_Data and put_Data for one CacheConfig key
 * and casts the result to its own type. Each remove_ method calls put_Data with null, which
 * deletes the key from both tiers. Reads fall back to the disk store and copy hits into memory, so
 * values survive a process restart while repeated reads avoid the disk.
 */
package com.norlevel.wigi.tvdog.util;

import android.support.v4.util.LruCache;

import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.bean.Address_Dic;
import com.norlevel.wigi.tvdog.bean.App_DataDic;
import com.norlevel.wigi.tvdog.bean.UserCenter_IdCertificate;
import com.norlevel.wigi.tvdog.bean.UserCenter_UserInfo;
import com.norlevel.wigi.tvdog.bean.http_response.TVIcon_TVStationDicJsonModel;
import com.norlevel.wigi.tvdog.config.CacheConfig;
import com.norlevel.wigi.tvdog.tool.ACache;

import java.io.Serializable;

public class CacheUtil {


	//默认的缓存器
	public static final ACache aChacheDefault = ACache.get(CumApplication.appInstance, CacheConfig.strDefaultCacheFileName);
	//LruCache缓存器
	public static LruCache<String, Object> lruCache = new LruCache<String, Object>(1024 * 1024 * 3);

	///////////////////////////////////////////////////
	// App 全局参数表
	///////////////////////////////////////////////////

	public static App_DataDic get_App_DataDic() {
		// As in every getter here, a key missing from both tiers gives null, and a value of
		// another type stored under the key throws ClassCastException at the cast.
		return (App_DataDic) get_Data(CacheConfig.obj_AppBaseDatakey);
	}

	public static void put_App_DataDic(App_DataDic valueSet) {
		put_Data(CacheConfig.obj_AppBaseDatakey, valueSet);
	}

	public static void remove_App_DataDic() {
		put_Data(CacheConfig.obj_AppBaseDatakey, null);
	}

	///////////////////////////////////////////////////
	// UserCenter_SessionId 数据缓存
	///////////////////////////////////////////////////

	//用户登录的状态的 sessionId
	public static String get_UserCenter_SessionId() {
		// The session id is stored as a plain String, which is Serializable, so it is written to
		// disk just like the bean objects.
		return (String) get_Data(CacheConfig.str_SessionId);
	}

	public static void put_UserCenter_SessionId(String valueSet) {
		put_Data(CacheConfig.str_SessionId, valueSet);
	}

	public static void remove_UserCenter_SessionId() {
		put_Data(CacheConfig.str_SessionId, null);
	}

	///////////////////////////////////////////////////
	// UserCenter_UserInfo 数据缓存
	///////////////////////////////////////////////////

	//登录成功之后的用户信息
	public static UserCenter_UserInfo get_UserCenter_UserInfo() {
		return (UserCenter_UserInfo) get_Data(CacheConfig.obj_UserCenter_UserInfo);
	}

	public static void put_UserCenter_UserInfo(UserCenter_UserInfo valueSet) {
		put_Data(CacheConfig.obj_UserCenter_UserInfo, valueSet);

	}

	public static void remove_UserCenter_UserInfo() {
		put_Data(CacheConfig.obj_UserCenter_UserInfo, null);
	}

	///////////////////////////////////////////////////
	// UserCenter_IdCertificate 我的证书
	///////////////////////////////////////////////////

	//我的证书
	public static UserCenter_IdCertificate get_UserCenter_IdCertificate() {
		return (UserCenter_IdCertificate) get_Data(CacheConfig.obj_UserCenter_IdCertificate);
	}

	public static void put_UserCenter_IdCertificate(UserCenter_IdCertificate valueSet) {
		put_Data(CacheConfig.obj_UserCenter_IdCertificate, valueSet);
	}

	public static void remove_UserCenter_IdCertificate() {
		put_Data(CacheConfig.obj_UserCenter_IdCertificate, null);
	}


	///////////////////////////////////////////////////
	// TVIcon_TVStationDic 缓存字典
	///////////////////////////////////////////////////

	public static TVIcon_TVStationDicJsonModel get_TVIcon_TVStationDic() {
		return (TVIcon_TVStationDicJsonModel) get_Data(CacheConfig.obj_TVIcon_TVStationDic);
	}

	public static void put_TVIcon_TVStationDic(TVIcon_TVStationDicJsonModel valueSet) {
		put_Data(CacheConfig.obj_TVIcon_TVStationDic, valueSet);
	}

	public static void remove_TVIcon_TVStationDic() {
		put_Data(CacheConfig.obj_TVIcon_TVStationDic, null);
	}

	///////////////////////////////////////////////////
	// Address_Dic 缓存字典
	///////////////////////////////////////////////////

	public static Address_Dic get_Address_Dic() {
		return (Address_Dic) get_Data(CacheConfig.obj_Address_Dic);
	}

	public static void put_Address_Dic(Address_Dic valueSet) {
		put_Data(CacheConfig.obj_Address_Dic, valueSet);
	}

	public static void remove_Address_Dic() {
		put_Data(CacheConfig.obj_Address_Dic, null);
	}

	/**
	 * 获取缓存
	 */
	public static Object get_Data(String valueKey) {
		// Memory is checked first; on a miss the disk copy is read and, if present, put into the
		// LruCache so the next read skips the disk.
		Object valueReturn = CacheUtil.lruCache.get(valueKey);
		if (valueReturn == null) {
			valueReturn = CacheUtil.aChacheDefault.getAsObject(valueKey);
			if (valueReturn != null)
				CacheUtil.lruCache.put(valueKey, valueReturn);
		}
		return valueReturn;
	}

	/**
	 * 放入缓存
	 */
	public static void put_Data(String valueKey, Serializable valueSet) {
		// A non-null value is written to both tiers so they stay in step, while null removes the
		// key from both.
		if (valueSet != null) {
			CacheUtil.lruCache.put(valueKey, valueSet);
			aChacheDefault.put(valueKey, valueSet);
		} else {
			CacheUtil.lruCache.remove(valueKey);
			aChacheDefault.remove(valueKey);
		}
	}

}
