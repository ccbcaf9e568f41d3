/*
 * Stores the owner and the event observer that LifecycleUtil.observeEvents registered, and is
 * returned to callers as a LifecycleCancelable.
 */
package com.ixdatro.base.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleHandle implements LifecycleUtil.LifecycleCancelable {
    private final LifecycleOwner owner;
    private final LifecycleObserver observer;

    public LifecycleHandle(LifecycleOwner owner, LifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

}
