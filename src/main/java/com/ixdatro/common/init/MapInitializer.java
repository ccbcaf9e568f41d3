/*
 * init registers a supplier with MapFragmentHelper. Each getPage call returns a new map fragment,
 * so no page instance is shared between callers.
 */
package com.ixdatro.common.init;

import com.ixdatro.base.mapbridge.MapFragmentHelper;
import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.map.google.GoogleMapFragment;

public class MapInitializer
        implements MapFragmentHelper.MapPageSupplier {

    private MapInitializer() {
    }

    public static void init() {
        MapFragmentHelper.setSupplier(new MapInitializer());
    }

    @Override
    public MapController getPage() {
        return new GoogleMapFragment();
    }

}
