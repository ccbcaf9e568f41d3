/*
 * Static hook that lets another module supply the map page, then adds that page as a child
 * fragment of a given fragment. setSupplier must run before showFragment.
 */
package com.ixdatro.base.mapbridge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdatro.base.map.ui.MapController;
import com.ixdatro.base.map.ui.OnMapReadyListener;

public class MapFragmentHelper {

    public interface MapPageSupplier {
        MapController getPage();
    }

    private static MapPageSupplier supplier;

    public static void setSupplier(MapPageSupplier s){
        supplier = s;
    }

    /**
     * Only a controller that is also a Fragment is added to containerId and given the listener;
     * any other controller is skipped without notice. commit() schedules the transaction rather
     * than running it at once.
     */
    public static void showFragment(Fragment master, int containerId, OnMapReadyListener listener){
        MapController controller = supplier.getPage();
        if(controller instanceof Fragment){
            FragmentManager fm = master.getChildFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            tr.add(containerId, (Fragment)controller);
            tr.commit();
            controller.setOnMapReadyListener(listener);
        }
    }
}
