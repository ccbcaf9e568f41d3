/*
 * Pushes a new LatLng position, and a data-less waiting-time update.
 */
package com.telrobex.person.driver.presenter.view;

import com.ixdatro.base.map.data.LatLng;

public interface LocationCallback {
    void updateUserLocation(LatLng latLng);
    void updateWaitingTime();
}
