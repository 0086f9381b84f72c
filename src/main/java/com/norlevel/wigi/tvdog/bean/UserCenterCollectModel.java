/*
 * Jackson-mapped collected item. Its JSON keys are capitalized (Name, ImageUrl, Message, Score,
 * Date, ShootState) while id is lowercase, so the annotations, not the field names, decide the
 * match. Missing keys leave empty strings.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCenterCollectModel {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("Name")
    public String name = "";

    @JsonProperty("ImageUrl")
    public String imageUrl = "";

    @JsonProperty("Message")
    public String message = "";

    @JsonProperty("Score")
    public String Score = "";

    @JsonProperty("Date")
    public String date = "";

    @JsonProperty("ShootState")
    public String shootState = "";
}
