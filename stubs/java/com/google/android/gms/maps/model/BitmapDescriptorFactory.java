// Stand-in for Google Maps' BitmapDescriptorFactory (Google Maps is a renderer that needs the Play services app, which this host lacks); only what this app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
