/*
 * Name of the app's default SharedPreferences store.
 */
package com.norlevel.wigi.tvdog.config;

public class SharedPreferencesConfig {
	
	//默认的SharedPreferences名称
	public static final String strDefaultSP = "defaultSP";
	
}
