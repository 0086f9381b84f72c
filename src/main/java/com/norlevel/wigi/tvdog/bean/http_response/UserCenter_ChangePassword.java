package com.norlevel.wigi.tvdog.bean.http_response;

/**
 * Adds no fields and, unlike its siblings, carries no ignoreUnknown annotation itself.
 */
public class UserCenter_ChangePassword extends BaseHttpResponseModel{
}
