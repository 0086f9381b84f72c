/*
 * Keeps one lazily built, non-cancelable SweetAlert progress dialog per Context, which callers
 * show with a title, query and dismiss; each show reuses that same instance.
 */
package com.norlevel.wigi.tvdog.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CommonDialog {
  public Context context;

  /**
   * Null until the first show, so isShowing returns false and dismissal does nothing before then.
   */
  private SweetAlertDialog waitingDialog;

  public CommonDialog(Context context) {
    this.context = context;
  }

  public void showWaitingDialog(@Nullable final String message) {
    if (null == waitingDialog) {
      waitingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
      waitingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
      waitingDialog.setCancelable(false);
    }
    // Resetting the title on every show keeps a reused dialog from displaying the previous
    // message; a null or empty message leaves it blank.
    waitingDialog.setTitleText(TextUtils.isEmpty(message) ? "" : message);
    waitingDialog.show();
  }

  public boolean isShowing() {
    boolean returnValue = false;
    if (null != waitingDialog) {
      returnValue = this.waitingDialog.isShowing();
    }
    return returnValue;
  }

  public void dismissWaitingDialog() {
    if (null != waitingDialog) {
      waitingDialog.dismiss();
    }
  }
}
