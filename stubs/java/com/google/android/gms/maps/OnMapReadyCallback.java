// Stand-in for Google Maps' OnMapReadyCallback (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
