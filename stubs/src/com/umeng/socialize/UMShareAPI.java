// Stand-in for the Umeng social SDK: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Sign-in without the Umeng/WeChat SDK. WeChat counts as installed when the com.tencent.mm
 * package is on the device, but no authorization can be carried out here, so authorization and
 * profile requests always end in onError (never in a made-up login).
 */
public class UMShareAPI {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform != SHARE_MEDIA.WEIXIN) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * No authorization is ever stored, so there is nothing to delete.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
        }
    }

    /**
     * No request is ever started in another activity, so no result belongs to this API.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fail(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        String reason = isInstall(activity, platform)
                ? "WeChat sign-in is not available in this build"
                : "WeChat is not installed";
        listener.onError(platform, action, new UnsupportedOperationException(reason));
    }
}
