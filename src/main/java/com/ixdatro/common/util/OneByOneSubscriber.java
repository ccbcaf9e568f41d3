/*
 * Requests one item at start and one more after each onNext, so an onNext override must call
 * super; completion and errors are ignored.
 */
package com.ixdatro.common.util;

import rx.Subscriber;

public abstract class OneByOneSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
        request(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        request(1);
    }
}
