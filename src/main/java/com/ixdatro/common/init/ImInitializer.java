/*
 * init registers an instance with ImProvider. getService creates the IM adapter on first request,
 * keeps it in a static field and returns that same instance to every later caller.
 */
package com.ixdatro.common.init;

import com.ixdatro.base.imbridge.ImProvider;
import com.ixdatro.base.imbridge.service.ImService;
import com.ixdatro.im.tencent.TencentImAdapter;

public class ImInitializer implements ImProvider.ImSupplier {
    private static ImService imProvider;

    private ImInitializer() {
    }

    public static void init() {
        ImProvider.setProvider(new ImInitializer());
    }

    @Override
    public ImService getService() {
        if (imProvider == null) {
            imProvider = new TencentImAdapter();
        }
        return imProvider;
    }
}
