/*
 * Settings for the network image loader; the cache directory limit works out to 10 × 1024 × 1024 =
 * 10,485,760 bytes.
 */
package com.norlevel.wigi.tvdog.config;

public class NetPicLoadConfig {

	//图片加载类中的缓存目录大小 单位byte 
	public static final int  NET_PIC_CACHE_DIR_SIZE = 10 * 1024 * 1024;
	
	//加载网络图片时 图片加载类显示的加载中图片资源ID 
	public static final int NET_PIC_LOADDING = 0;
	
	//加载网络图片失败式 图片加载类显示的图片加载失败图片资源ID
	public static final int NET_PIC_LOAD_FAILED = 0;
}
