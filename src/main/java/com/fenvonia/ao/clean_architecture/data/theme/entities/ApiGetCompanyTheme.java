/*
 * Holds a company's visual theme as received from the server, mostly colour strings plus a logo
 * path and its alpha, and lets it move between Android components as a Parcelable. Jackson fills
 * the public fields from hyphenated JSON keys. The Parcel constructor and writeToParcel copy the
 * same thirteen fields in the same order, and CREATOR rebuilds instances from a Parcel.
 * isContainNullValue reports whether any of the string fields is missing.
 */
package com.fenvonia.ao.clean_architecture.data.theme.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Api Data model for the company theme.
 */

public class ApiGetCompanyTheme implements Parcelable {

    @JsonProperty("background-color")
    public String bgColor;

    @JsonProperty("border-color")
    public String borderColor;

    @JsonProperty("border-color-disabled")
    public String borderDisabledColor;

    @JsonProperty("cb")
    public String cb;

    @JsonProperty("color")
    public String color;

    @JsonProperty("color-disabled")
    public String colorDisabled;

    @JsonProperty("color-nav-button")
    public String navBtnColor;

    @JsonProperty("color-nav-button-highlight")
    public String navBtnHighlightColor;

    @JsonProperty("logo-root")
    public String logo;

    /**
     * A primitive, so it is 0 when the key is absent, and isContainNullValue never checks it.
     */
    @JsonProperty("logo-alpha")
    public float logoAlpha;

    @JsonProperty("slider-range-background-color")
    public String sliderRangeBgColor;

    @JsonProperty("widget-active-background-color")
    public String widgetActiveBgColor;

    @JsonProperty("widget-hover-background-color")
    public String widgetHoverBgColor;

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public ApiGetCompanyTheme() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel data has no keys, so
     * adding, removing or reordering a field in only one of the two methods shifts every later
     * value.
     */
    protected ApiGetCompanyTheme(Parcel in) {
        bgColor = in.readString();
        borderColor = in.readString();
        borderDisabledColor = in.readString();
        cb = in.readString();
        color = in.readString();
        colorDisabled = in.readString();
        navBtnColor = in.readString();
        navBtnHighlightColor = in.readString();
        logo = in.readString();
        // The float sits between strings in the parcel, so its position must match the writeFloat
        // call in writeToParcel.
        logoAlpha = in.readFloat();
        sliderRangeBgColor = in.readString();
        widgetActiveBgColor = in.readString();
        widgetHoverBgColor = in.readString();
    }

    public static final Creator<ApiGetCompanyTheme> CREATOR = new Creator<ApiGetCompanyTheme>() {
        @Override
        public ApiGetCompanyTheme createFromParcel(Parcel in) {
            return new ApiGetCompanyTheme(in);
        }

        @Override
        public ApiGetCompanyTheme[] newArray(int size) {
            return new ApiGetCompanyTheme[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeString(borderColor);
        dest.writeString(borderDisabledColor);
        dest.writeString(cb);
        dest.writeString(color);
        dest.writeString(colorDisabled);
        dest.writeString(navBtnColor);
        dest.writeString(navBtnHighlightColor);
        dest.writeString(logo);
        dest.writeFloat(logoAlpha);
        dest.writeString(sliderRangeBgColor);
        dest.writeString(widgetActiveBgColor);
        dest.writeString(widgetHoverBgColor);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * True as soon as any of the twelve string fields is null; an empty string counts as present,
     * and logoAlpha is not checked.
     */
    public boolean isContainNullValue() {
        return bgColor == null ||
                borderColor == null ||
                borderDisabledColor == null ||
                cb == null ||
                color == null ||
                colorDisabled == null ||
                navBtnColor == null ||
                navBtnHighlightColor == null ||
                logo == null ||
                sliderRangeBgColor == null ||
                widgetActiveBgColor == null ||
                widgetHoverBgColor == null;
    }

}
