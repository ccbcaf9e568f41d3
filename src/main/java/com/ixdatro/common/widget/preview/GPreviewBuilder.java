/*
 * Gathers preview options as Intent extras in a fluent chain and starts the preview activity with
 * them, GPreviewActivity unless targetClass is set.
 */
package com.ixdatro.common.widget.preview;

import android.app.Activity;
import android.content.Intent;

import com.ixdatro.common.widget.preview.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <图片点击放大入口>
 */

public final class GPreviewBuilder {

    public enum IndicatorType {
        Dot, Number
    }
    private Activity activity;
    private Intent intent;
    private Class targetClass;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent();
    }
    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setImageList(List<T> data) {
        // Copied into an ArrayList because the extra needs one; IThumbViewInfo items are
        // Parcelable, as PreViewInfo shows.
        intent.putParcelableArrayListExtra("imagePaths", new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setPosition(int position) {
        intent.putExtra("position", position);
        return this;
    }

    public GPreviewBuilder setIndicatorType(IndicatorType type) {
        // The enum travels as a Serializable extra.
        intent.putExtra("type", type);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra("isSingleFling", isSingleFling);
        return this;
    }


    public void start() {
        if (targetClass == null) {
            intent.setClass(activity, GPreviewActivity.class);
        } else {
            intent.setClass(activity, targetClass);
        }
        activity.startActivity(intent);
        // Zero for both resources turns off the default window transition animation.
        activity.overridePendingTransition(0, 0);

        // Clearing the references makes each builder single-use, so create a new one with from for
        // every launch.
        intent = null;
        activity = null;
    }
}
