/*
 * Full record of a points-mall good: Jackson fills it from JSON and it can travel in a Parcel.
 * Quantity and price are kept as strings exactly as received, so any arithmetic must parse them
 * first. The Parcel constructor and writeToParcel must list the seven fields in one shared order.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsMall_GoodDetail implements Parcelable {
    @JsonProperty("id")
    public String id = "";

    @JsonProperty("goodsName")
    public String goodsName = "";

    @JsonProperty("quantity")
    public String quantity = "";

    @JsonProperty("price")
    public String price = "";

    @JsonProperty("imgUrl")
    public String imgUrl = "";

    @JsonProperty("content")
    public String content = "";

    @JsonProperty("state")
    public String state = "";

    /**
     * Jackson needs this no-arg constructor, since the only other one takes a Parcel.
     */
    public PointsMall_GoodDetail() {
    }

    protected PointsMall_GoodDetail(Parcel in) {
        // Same order as writeToParcel: id, goodsName, quantity, price, imgUrl, content, state.
        this.id = in.readString();
        this.goodsName = in.readString();
        this.quantity = in.readString();
        this.price = in.readString();
        this.imgUrl = in.readString();
        this.content = in.readString();
        this.state = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.goodsName);
        dest.writeString(this.quantity);
        dest.writeString(this.price);
        dest.writeString(this.imgUrl);
        dest.writeString(this.content);
        dest.writeString(this.state);
    }

    /**
     * Used by the framework to rebuild single instances and arrays from a Parcel; it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<PointsMall_GoodDetail> CREATOR = new Creator<PointsMall_GoodDetail>() {
        @Override
        public PointsMall_GoodDetail createFromParcel(Parcel source) {
            return new PointsMall_GoodDetail(source);
        }

        @Override
        public PointsMall_GoodDetail[] newArray(int size) {
            return new PointsMall_GoodDetail[size];
        }
    };
}
