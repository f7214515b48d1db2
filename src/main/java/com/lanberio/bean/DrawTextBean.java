/*
 * Describes a text item placed on a drawing at a start point, with an optional width and height.
 * It can be passed through a Parcel.
 */
package com.lanberio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawTextBean implements Parcelable {
    public double fromX;
    public double fromY;
    public String text;

    public double width;
    public double height;

    public DrawTextBean(double fromX, double fromY, double width, double height, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    /**
     * Leaves width and height at 0.0, and those zeros are still written when parcelled.
     */
    public DrawTextBean(double fromX, double fromY, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below must read values in this same order: fromX, fromY, width,
        // height, text.
        dest.writeDouble(this.fromX);
        dest.writeDouble(this.fromY);
        dest.writeDouble(this.width);
        dest.writeDouble(this.height);
        dest.writeString(this.text);
    }

    /**
     * Private, so outside code can rebuild instances from a Parcel only through CREATOR.
     */
    private DrawTextBean(Parcel in) {
        this.fromX = in.readDouble();
        this.fromY = in.readDouble();
        this.width = in.readDouble();
        this.height = in.readDouble();
        this.text = in.readString();
    }

    public static final Creator<DrawTextBean> CREATOR = new Creator<DrawTextBean>() {
        @Override
        public DrawTextBean createFromParcel(Parcel source) {
            return new DrawTextBean(source);
        }

        @Override
        public DrawTextBean[] newArray(int size) {
            return new DrawTextBean[size];
        }
    };
}
