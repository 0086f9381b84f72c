/*
 * Parses a points history from JSON: the current point total, a rule link, two message strings and
 * a list of point records, each with point, type and date strings. Unknown keys are ignored.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenter_MyPointsHistory {

    @JsonProperty("point")
    public String point = "";

    @JsonProperty("ruleUrl")
    public String ruleUrl = "";

    @JsonProperty("message")
    public String message = "";

    @JsonProperty("pointShopMessage")
    public String pointShopMessage = "";

    /**
     * The JSON key starts with a capital P. The list starts empty, so a response without this key
     * gives an empty list rather than null.
     */
    @JsonProperty("PointRecords")
    public List<PointRecords> pointRecords = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PointRecords {

        @JsonProperty("point")
        public String point = "";

        @JsonProperty("type")
        public String type = "";

        @JsonProperty("date")
        public String date = "";
    }
}
