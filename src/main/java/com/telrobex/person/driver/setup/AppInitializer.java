/*
 * Runs app startup setup in a fixed order: push first, then HTTP, then the IM, map and refresh
 * initializers.
 */
package com.telrobex.person.driver.setup;

import android.app.Application;

import com.ixdatro.common.init.ImInitializer;
import com.ixdatro.common.init.MapInitializer;
import com.ixdatro.common.init.SmartRefreshInitializer;

public class AppInitializer {

    public static void initApp(Application application) {
        PushConfig.initPush(application);
        HttpConfig.initHttp();
        ImInitializer.init();
        MapInitializer.init();
        SmartRefreshInitializer.init();
    }
}
