/*
 * Advert record from Jackson with its point value and message kept as strings; it has no Parcel
 * support, and both toString and equals rely on id alone.
 */
package com.norlevel.wigi.tvdog.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVStore_Ads {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("content")
    public String content = "";

    @JsonProperty("AdUrl")
    public String AdUrl = "";

    @JsonProperty("state")
    public String state = "";

    @JsonProperty("point")
    public String point = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("message")
    public String message = "";

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        if (obj != null && obj instanceof TVStore_Ads) {
            TVStore_Ads item = (TVStore_Ads)obj;
            // A match needs a non-empty id on the other object equal to this id, so two ads still
            // holding the default empty id are never equal.
            if (!TextUtils.isEmpty(item.id) && item.id.equals(this.id)) {
                returnValue = true;
            }
        }
        return returnValue;
    }
}
