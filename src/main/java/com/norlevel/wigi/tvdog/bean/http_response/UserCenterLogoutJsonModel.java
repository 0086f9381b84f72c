package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Adds no fields; unknown JSON keys are skipped instead of failing parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterLogoutJsonModel extends BaseHttpResponseModel implements Serializable{

}
