// Stand-in for the xUtils library: only the members this app calls.
package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

/**
 * Logs through android.util.Log, only while x.Ext.setDebug(true) is in effect. The tag is the
 * simple name of the calling class.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String content) {
        if (x.isDebug()) {
            Log.d(tag(), String.valueOf(content));
        }
    }

    public static void i(String content) {
        if (x.isDebug()) {
            Log.i(tag(), String.valueOf(content));
        }
    }

    public static void i(String content, Throwable tr) {
        if (x.isDebug()) {
            Log.i(tag(), String.valueOf(content), tr);
        }
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "LogUtil";
        }
        String name = trace[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
