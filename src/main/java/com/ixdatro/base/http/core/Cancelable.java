/*
 * Handle for stopping a request that has already started and for asking whether it was stopped.
 */
package com.ixdatro.base.http.core;

public interface Cancelable {
    void cancel();

    boolean isCanceled();
}
