/*
 * Provides one static Otto Bus shared by every caller for registering subscribers and posting
 * events.
 */
package com.norlevel.wigi.tvdog.util;

import com.squareup.otto.Bus;

/**
 * Otto工具类,
 * Otto 的事件只能在当前进程使用
 */
public class OttoUtil {

    public final static Bus bus=new Bus();

}
