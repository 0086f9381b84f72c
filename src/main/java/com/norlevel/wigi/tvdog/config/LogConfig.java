package com.norlevel.wigi.tvdog.config;

/**
 * 日志功能的设置类
 *
 */
public class LogConfig {

	//是否启用调试功能
	public static boolean isEnableLog = false;
}
