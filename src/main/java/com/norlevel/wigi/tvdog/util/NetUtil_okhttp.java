/*
 * Declares an empty public class with no fields or methods.
 */
package com.norlevel.wigi.tvdog.util;

public class NetUtil_okhttp {
}
