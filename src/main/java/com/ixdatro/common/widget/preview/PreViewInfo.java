/*
 * Holds one preview image's url and the on-screen rectangle it belongs to, and carries both
 * through a Parcel so they can travel as an Intent extra.
 */
package com.ixdatro.common.widget.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixdatro.common.widget.preview.enitity.IThumbViewInfo;

/**
 * <图片信息>
 */

public class PreViewInfo implements IThumbViewInfo {
    private String url;
    /**
     * May stay null; writeParcelable and readParcelable carry null through.
     */
    private Rect bounds;

    public PreViewInfo(String url) {
        this.url = url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Written after url; the Parcel constructor must read in this same order, or the fields
        // come back wrong.
        dest.writeParcelable(this.bounds, 0);
    }

    protected PreViewInfo(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances when the Intent extra is read back.
     */
    public static final Parcelable.Creator<PreViewInfo> CREATOR = new Parcelable.Creator<PreViewInfo>() {
        @Override
        public PreViewInfo createFromParcel(Parcel source) {
            return new PreViewInfo(source);
        }

        @Override
        public PreViewInfo[] newArray(int size) {
            return new PreViewInfo[size];
        }
    };
}
