/*
 * Opens the app's private default SharedPreferences file into an instance field, using the
 * application object each time an instance is created.
 */
package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlevel.wigi.tvdog.application.CumApplication;
import com.norlevel.wigi.tvdog.config.SharedPreferencesConfig;

public class sharedpreferencesUtil {

	SharedPreferences spDefault = CumApplication.appInstance.getSharedPreferences(
			SharedPreferencesConfig.strDefaultSP, Context.MODE_PRIVATE);
}
