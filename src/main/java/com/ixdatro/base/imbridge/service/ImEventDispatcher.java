/*
 * Receives numbered IM events together with a target object; ImEventTarget declares no methods.
 */
package com.ixdatro.base.imbridge.service;

public interface ImEventDispatcher {
    void onEvent(int event, ImEventTarget target);

    interface ImEventTarget {
    }
}
