/*
 * Pairs a FileListBean with a date id and date text, and writes them to a Parcel in the order
 * bean, dateId, date; the Parcel constructor must read them back in that same order.
 */
package com.cytelio.com.disklibrary.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoListBean implements Parcelable {

    public static final Creator<PhotoListBean> CREATOR = new Creator<PhotoListBean>() {

        @Override
        public PhotoListBean createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public PhotoListBean[] newArray(int size) {
            return newBeanArray(size);
        }

        public PhotoListBean readFromParcel(Parcel source) {
            return new PhotoListBean(source);
        }

        public PhotoListBean[] newBeanArray(int size) {
            return new PhotoListBean[size];
        }
    };
    private FileListBean fileListBean;
    private int dateId;
    private String date;

    public PhotoListBean() {
    }

    protected PhotoListBean(Parcel in) {
        // The nested bean goes through the Parcel format of FileListBean, so its unparceled
        // fields, such as fileType, come back null.
        this.fileListBean = in.readParcelable(FileListBean.class.getClassLoader());
        this.dateId = in.readInt();
        this.date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fileListBean, flags);
        dest.writeInt(this.dateId);
        dest.writeString(this.date);
    }

    /**
     * FileListBean does not override toString, so the bean shows here as its class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "PhotoListBean{" +
                "fileListBean=" + fileListBean +
                ", dateId=" + dateId +
                ", date='" + date + '\'' +
                '}';
    }
}
