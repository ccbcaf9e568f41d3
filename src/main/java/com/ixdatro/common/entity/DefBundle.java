/*
 * Wraps an Android Bundle so extras can be built with chained put calls; each put writes into the
 * held Bundle and returns this same DefBundle. getBundle hands back that live Bundle rather than a
 * copy, so later puts still show up in it.
 */
package com.ixdatro.common.entity;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class DefBundle implements Serializable {
    private Bundle mBundle;
    
    public DefBundle() {
        mBundle = new Bundle();
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public DefBundle putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public DefBundle putInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public DefBundle putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public DefBundle putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public DefBundle putSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public DefBundle putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    /**
     * Replaces the held Bundle wholesale; passing null makes every later put throw
     * NullPointerException.
     */
    public DefBundle setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
        return this;
    }
}
