// Stand-in for the Umeng update SDK: only the members this app calls.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * There is no update server behind this stand-in, so a check never finds an update and shows
 * nothing.
 */
public final class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
        Log.i(TAG, "update check: no update available");
    }

    public static void forceUpdate(Context context) {
        Log.i(TAG, "forced update check: no update available");
    }
}
