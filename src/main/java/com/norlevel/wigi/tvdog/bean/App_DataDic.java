/*
 * Jackson-mapped set of lookup lists, each made of id/name pairs, plus a splash image URL. Unknown
 * JSON keys are skipped rather than failing the parse, and the whole object can go through Java
 * serialization.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class App_DataDic implements Serializable {

    public static final long serialVersionUID = 1L;

    @JsonProperty("news")
    public List<DicItemModel> news;

    @JsonProperty("movie")
    public List<DicItemModel> movieKind;

    @JsonProperty("movieKind")
    public List<DicItemModel> movie;

    @JsonProperty("TVStation")
    public List<DicItemModel> TVStation;

    @JsonProperty("TVChannel")
    public List<DicItemModel> TVChannel;

    @JsonProperty("TVTime")
    public List<DicItemModel> TVTime;

    @JsonProperty("job")
    public List<DicItemModel> job;

    @JsonProperty("splashLoadImgUrl")
    public String splashLoadImgUrl;

    /**
     * Excluded from JSON in both directions, so only code sets it, never the server payload.
     */
    @JsonIgnore
    public String updateTime;


    /**
     * Single entry with id and name both kept as strings; any other keys are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DicItemModel implements Serializable {
        public static final long serialVersionUID = 1L;

        @JsonProperty("id")
        public String id;

        @JsonProperty("name")
        public String name;
    }
}
