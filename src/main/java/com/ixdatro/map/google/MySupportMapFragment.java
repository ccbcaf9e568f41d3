/*
 * Wraps the map view of SupportMapFragment in a TouchableWrapper so that a touch listener can
 * cover the whole map area.
 */
package com.ixdatro.map.google;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.ixdatro.base.map.ui.TouchableWrapper;

public class MySupportMapFragment extends SupportMapFragment {
    private ViewGroup container;
    /**
     * Created in onCreateView. Calling setTouchListener before then dereferences null.
     */
    private TouchableWrapper touchWrapper;

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchListener(View.OnTouchListener onTouchListener) {
        touchWrapper.setOnTouchListener(onTouchListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view becomes the wrapper's child, and the wrapper is the view this
        // fragment returns.
        this.container = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        touchWrapper = new TouchableWrapper(getActivity());
        touchWrapper.addView(this.container);
        return touchWrapper;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDestroyView() {
        // Empties the wrapped map view and clears the listener before the superclass tears down
        // the map.
        container.removeAllViews();
        touchWrapper.setOnTouchListener(null);
        super.onDestroyView();
    }
}
