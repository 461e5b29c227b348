package com.tordanor.selfielab.activity.vo.selfieLab;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ResultImageStyleVo implements Parcelable,Serializable {

    public String log_id;
    public String image;
    public String result;

    public ResultImageStyleVo(String result) {
        this.result = result;
    }

    public String getImage() {
        return image;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getResult() {
        return result;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ResultImageStyleVo(Parcel parcel) {
        this.log_id = parcel.readString();;
        this.image = parcel.readString();;
        this.result = parcel.readString();;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(log_id);
        dest.writeString(image);
        dest.writeString(result);
    }


    public static final Creator<ResultImageStyleVo> CREATOR = new Creator<ResultImageStyleVo>() {
        public ResultImageStyleVo createFromParcel(Parcel in) {
            return new ResultImageStyleVo(in);
        }

        public ResultImageStyleVo[] newArray(int size) {
            return new ResultImageStyleVo[size];
        }
    };

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
