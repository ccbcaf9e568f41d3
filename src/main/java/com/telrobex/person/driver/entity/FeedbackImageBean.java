/*
 * Describes one image by its URL plus the on-screen rectangle of the View that shows it, and can
 * be written to and rebuilt from an Android Parcel. The static setBounds refreshes each bean's
 * rectangle from its View. The View itself is transient and is never parcelled.
 */
package com.telrobex.person.driver.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.ixdatro.common.widget.preview.enitity.IThumbViewInfo;

import java.io.Serializable;
import java.util.List;

public class FeedbackImageBean implements Serializable, IThumbViewInfo {
    private transient View view;
    private Rect bounds;
    private String url;

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url and then bounds; the Parcel constructor reads them in this same order, so
        // both must change together.
        dest.writeString(this.url);
        dest.writeParcelable(this.bounds, 0);
    }

    public FeedbackImageBean(View view, String url) {
        this.view = view;
        this.url = url;
        // Starts with an empty Rect so that getGlobalVisibleRect has an object to fill.
        bounds = new Rect();
    }

    public static void setBounds(List<FeedbackImageBean> infoList) {
        for (FeedbackImageBean info : infoList) {
            // Beans rebuilt from a Parcel have no View, so they keep their parcelled bounds.
            if (info.view != null) {
                info.view.getGlobalVisibleRect(info.bounds);
            }
        }
    }

    private FeedbackImageBean(Parcel in) {
        this.url = in.readString();
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<FeedbackImageBean> CREATOR = new Parcelable.Creator<FeedbackImageBean>() {
        @Override
        public FeedbackImageBean createFromParcel(Parcel source) {
            return new FeedbackImageBean(source);
        }

        @Override
        public FeedbackImageBean[] newArray(int size) {
            return new FeedbackImageBean[size];
        }
    };
}
