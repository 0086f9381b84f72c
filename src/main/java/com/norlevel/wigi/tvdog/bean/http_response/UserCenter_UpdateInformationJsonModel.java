package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Adds no fields; only inherited fields and the result they carry are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_UpdateInformationJsonModel extends BaseHttpResponseModel implements Serializable{

}
