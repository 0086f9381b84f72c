package com.norlevel.wigi.tvdog.util;

/**
 * This class declares no fields or methods.
 */
public class NetUtil_okhttp {
}
