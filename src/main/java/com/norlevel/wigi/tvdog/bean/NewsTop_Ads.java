/*
 * Jackson-mapped advert record whose identity is its id: toString returns the id and equals
 * compares ids only.
 */
package com.norlevel.wigi.tvdog.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsTop_Ads {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("AdUrl")
    public String AdUrl = "";

    @JsonProperty("state")
    public String state = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("date")
    public String date = "";

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean returnValue = false;
        if (obj != null && obj instanceof NewsTop_Ads) {
            NewsTop_Ads tempNewsTop_Ads = (NewsTop_Ads)obj;
            // Equal only when the other ad's id is non-empty and matches this id, so two ads still
            // holding the default empty id compare unequal.
            if (!TextUtils.isEmpty(tempNewsTop_Ads.id) && tempNewsTop_Ads.id.equals(this.id)) {
                returnValue = true;
            }
        }
        return returnValue;
    }
}
