/*
 * Database file name and schema version for the local database.
 */
package com.norlevel.wigi.tvdog.config;

public class DBConfig {

	//数据库名称
	public static final String strgDBName = "tvdog.db";
	//数据库版本号
	public static final int intDBVersion = 1;
	
}
