/*
 * Stores the owner and the destroy-only observer that LifecycleUtil.observeDestroy registered, and
 * is returned to callers as a LifecycleCancelable.
 */
package com.ixdatro.base.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDestroyHandle implements LifecycleUtil.LifecycleCancelable {
    private final LifecycleOwner owner;
    private final LifecycleObserver observer;

    public LifecycleDestroyHandle(LifecycleOwner owner, LifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

}
