/*
 * Verification-code reply carrying only the base model's fields; Jackson skips any other JSON
 * keys.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterVerifyCodeJsonModel extends BaseHttpResponseModel implements Serializable {

}
