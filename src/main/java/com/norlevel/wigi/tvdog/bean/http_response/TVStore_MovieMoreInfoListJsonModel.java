/*
 * Extra movie info response: a contact name and phone, plus a list of certificate entries,
 * alongside the inherited errno.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norlevel.wigi.tvdog.bean.TVStore_MovieMoreInfoCertificate;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieMoreInfoListJsonModel extends BaseHttpResponseModel {

    @JsonProperty("name")
    public String name;

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("certificateList")
    public List<TVStore_MovieMoreInfoCertificate> certificateList;
}
