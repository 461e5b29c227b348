/*
 * Carries a sound's name and its selected flag across Android parcels; the parcel constructor must
 * read the fields in the same order that writeToParcel writes them.
 */
package com.tordanor.selfielab.activity.vo.sounds;

import android.os.Parcel;
import android.os.Parcelable;

public class SoundsItemVo implements Parcelable {
    public String name;
    public boolean selected;
    public SoundsItemVo(Parcel in) {
        name = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<SoundsItemVo> CREATOR = new Creator<SoundsItemVo>() {
        public SoundsItemVo createFromParcel(Parcel in) {
            return new SoundsItemVo(in);
        }

        public SoundsItemVo[] newArray(int size) {
            return new SoundsItemVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
