/*
 * List-row form of a points-mall good: the same fields as the detail record minus content, filled
 * by Jackson and passable through a Parcel. Quantity and price stay strings as received.
 */
package com.norlevel.wigi.tvdog.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsMall_ListGood implements Parcelable {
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

    @JsonProperty("state")
    public String state = "";

    /**
     * Needed by Jackson because the other constructor takes a Parcel.
     */
    public PointsMall_ListGood() {
    }

    protected PointsMall_ListGood(Parcel in) {
        // Reads six strings in the order writeToParcel writes them; a new field must go at the
        // same position in both methods.
        this.id = in.readString();
        this.goodsName = in.readString();
        this.quantity = in.readString();
        this.price = in.readString();
        this.imgUrl = in.readString();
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
        dest.writeString(this.state);
    }

    /**
     * Framework hook that rebuilds a single item or an array of the given size.
     */
    public static final Creator<PointsMall_ListGood> CREATOR = new Creator<PointsMall_ListGood>() {
        @Override
        public PointsMall_ListGood createFromParcel(Parcel source) {
            return new PointsMall_ListGood(source);
        }

        @Override
        public PointsMall_ListGood[] newArray(int size) {
            return new PointsMall_ListGood[size];
        }
    };
}
