/*
 * Wraps a single int need_improve value and makes it Parcelable, so it can travel inside an Intent
 * or Bundle.
 */
package com.quavedor.touch.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLabelEntity implements Parcelable {

    private int need_improve;

    public void setNeed_improve(int need_improve) {
        this.need_improve = need_improve;
    }

    public int getNeed_improve() {
        return need_improve;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read exactly what this writes, one int in the same order, so
        // adding a field means changing both methods.
        dest.writeInt(this.need_improve);
    }

    public UserLabelEntity() {
    }

    protected UserLabelEntity(Parcel in) {
        this.need_improve = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserLabelEntity> CREATOR = new Parcelable.Creator<UserLabelEntity>() {
        @Override
        public UserLabelEntity createFromParcel(Parcel source) {
            return new UserLabelEntity(source);
        }

        @Override
        public UserLabelEntity[] newArray(int size) {
            return new UserLabelEntity[size];
        }
    };
}
