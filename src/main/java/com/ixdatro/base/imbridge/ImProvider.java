/*
 * Static hook through which another module supplies the IM service. setProvider must run before
 * getService, which otherwise fails on the null provider.
 */
package com.ixdatro.base.imbridge;

import com.ixdatro.base.imbridge.service.ImService;

public class ImProvider {

    public interface ImSupplier {
        ImService getService();
    }

    private static ImSupplier provider;

    public static void setProvider(ImSupplier p) {
        provider = p;
    }

    public static ImService getService() {
        return provider.getService();
    }
}
