/*
 * Holds a list of gift records (id, thumbnail, image, sound and a needDownload int) and can be
 * passed between Android components as a Parcelable. writeToParcel writes the whole list with
 * writeList, and the Parcel constructor, reached through CREATOR, reads it back in the same order
 * into a fresh ArrayList. Each ListsBean is Serializable, which is what lets writeList flatten the
 * elements.
 */
package com.quavedor.touch.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownLoadGiftEntity implements Parcelable {

    private List<ListsBean> lists;


    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean implements Serializable {
        private int gift_id;
        private String thumbimg;
        private String gifimg;
        private String wav;
        private int needDownload;

        public int getNeedDownload() {
            return needDownload;
        }

        public void setNeedDownload(int needDownload) {
            this.needDownload = needDownload;
        }

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public String getThumbimg() {
            return thumbimg;
        }

        public void setThumbimg(String thumbimg) {
            this.thumbimg = thumbimg;
        }

        public String getGifimg() {
            return gifimg;
        }

        public void setGifimg(String gifimg) {
            this.gifimg = gifimg;
        }

        public String getWav() {
            return wav;
        }

        public void setWav(String wav) {
            this.wav = wav;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, but reading it back still yields an empty
        // ArrayList, because the constructor allocates one before reading.
        dest.writeList(lists);
    }

    public DownLoadGiftEntity() {
    }

    protected DownLoadGiftEntity(Parcel in) {
        // Allocated before readList, since readList appends into the list it is given rather than
        // creating one; the bean's class loader lets the Serializable elements resolve.
        this.lists = new ArrayList<ListsBean>();
        in.readList(this.lists, ListsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DownLoadGiftEntity> CREATOR = new Parcelable.Creator<DownLoadGiftEntity>() {
        @Override
        public DownLoadGiftEntity createFromParcel(Parcel source) {
            return new DownLoadGiftEntity(source);
        }

        @Override
        public DownLoadGiftEntity[] newArray(int size) {
            return new DownLoadGiftEntity[size];
        }
    };
}
