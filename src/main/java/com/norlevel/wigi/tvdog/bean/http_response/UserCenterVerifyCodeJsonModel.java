package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * No extra fields; only inherited fields are read and unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterVerifyCodeJsonModel extends BaseHttpResponseModel implements Serializable {

}
