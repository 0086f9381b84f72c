/*
 * Jackson-mapped news article: header fields, the body as one string, a source, and a list of
 * image entries each with a URL and alt text; unknown keys are ignored at both levels.
 */
package com.norlevel.wigi.tvdog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsTop_NewsDetail {

    @JsonIgnoreProperties
    public static final long serialVersionUID = 1L;

    @JsonProperty("id")
    public String id = "";

    @JsonProperty("name")
    public String name = "";

    @JsonProperty("date")
    public String date = "";

    @JsonProperty("newsContent")
    public String newsContent = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    /**
     * Left null, not empty, when the JSON lacks this key, unlike the string fields which default
     * to empty.
     */
    @JsonProperty("imgList")
    public List<ImageItem> imgList;

    @JsonProperty("source")
    public String source = "";


    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageItem {

        @JsonProperty("imgurlUrl")
        public String url = "";

        @JsonProperty("alt")
        public String alt = "";
    }
}
