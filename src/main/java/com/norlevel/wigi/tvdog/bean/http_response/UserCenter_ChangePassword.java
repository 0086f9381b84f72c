/*
 * Password-change reply type that adds nothing to the base model.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

public class UserCenter_ChangePassword extends BaseHttpResponseModel{
}
