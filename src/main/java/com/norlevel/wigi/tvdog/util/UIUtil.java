/*
 * Builds explicit Intents for the main, common web view, login and register activities. Each
 * getter creates a new Intent for the given Context, stores it in the shared static field and
 * returns it. The field therefore always holds the most recently built Intent and is replaced on
 * the next call.
 */
package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.content.Intent;

import com.norlevel.wigi.tvdog.ui.activity.CommonWebViewActivityTemp;
import com.norlevel.wigi.tvdog.ui.activity.MainActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_LoginActivity;
import com.norlevel.wigi.tvdog.ui.activity.UserCenter_RegisterActivity;

public class UIUtil {

	static Intent intent;

	public static Intent getMainActivityIntent(Context context) {
		intent = new Intent(context, MainActivity.class);
		return intent;

	}

	public static Intent getCommonWeViewActivityIntent(Context context) {
		intent = new Intent(context, CommonWebViewActivityTemp.class);
		return intent;

	}
	//UserCenter_LoginActivity
	public static Intent getLoginActivityIntent(Context context) {
		intent = new Intent(context, UserCenter_LoginActivity.class);
		return intent;

	}

	//UserCenter_RegisterActivity
	public static Intent getRegisterActivityIntent(Context context) {
		intent = new Intent(context, UserCenter_RegisterActivity.class);
		return intent;

	}


}
