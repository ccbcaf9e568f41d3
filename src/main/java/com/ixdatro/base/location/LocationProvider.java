/*
 * Common contract for location sources: initialize with a context, start and stop updates, and
 * read the latest fix.
 */
package com.ixdatro.base.location;

import android.content.Context;
import android.location.Location;

public interface LocationProvider {
    void init(Context context);

    void start();

    void stop();

    Location getLocation();
}
