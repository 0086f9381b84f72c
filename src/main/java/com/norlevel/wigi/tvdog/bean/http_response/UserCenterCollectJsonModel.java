/*
 * Response to a collect request: a data object holding whether the action is allowed, a message,
 * and the current and maximum counts as strings.
 */
package com.norlevel.wigi.tvdog.bean.http_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterCollectJsonModel extends BaseHttpResponseModel implements Serializable {

    @JsonProperty("data")
    public Data_0 data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data_0{
        /**
         * A boolean field, so it is false whenever the key is missing; a reply lacking it
         * therefore reads as not allowed.
         */
        @JsonProperty("allow")
        public boolean allow;

        @JsonProperty("msg")
        public String msg;

        @JsonProperty("current")
        public String current;

        @JsonProperty("max")
        public String max;
    }
}
