// Stand-in for Google Maps' SupportMapFragment (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A plain view in the map's place, and the one GoogleMap that holds what the app puts on it. */
public class SupportMapFragment extends Fragment {
    private FrameLayout mapView;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        return mapView;
    }

    /** Hands the map over on the main thread, once this fragment's view is there. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                map = new GoogleMap(mapView);
            }
            callback.onMapReady(map);
        });
    }
}
