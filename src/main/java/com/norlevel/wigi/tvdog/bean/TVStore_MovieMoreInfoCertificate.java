/*
 * Jackson-mapped pair of a name and an image URL, both empty strings by default; other JSON keys
 * are ignored.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_MovieMoreInfoCertificate {
    @JsonProperty("name")
    public String name = "";

    @JsonProperty("imageUrl")
    public String imageUrl = "";
}
