/*
 * Wraps a Retrofit call with an optional loading dialog and an optional lifecycle owner, then
 * enqueues it with a callback. When an owner is given, execute registers this object as its
 * observer. The handler matching the chosen event then cancels the call and unregisters; that
 * event defaults to ON_DESTROY. The Cancelable returned by execute shares the same call and owner,
 * so cancelling it by hand also detaches the observer. Configure with the with methods before
 * execute, since execute reads the fields at that moment.
 */
package com.ixdatro.base.http.core;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.BaseCallback;

import retrofit2.Call;

public class HttpCall<T> implements LifecycleObserver {

    private Call<T> call;
    private LifecycleOwner lifecycleOwner;
    private Lifecycle.Event lifecycleEvent;
    private LoadingDialog dialog;
    private Cancelable cancelable;

    private HttpCall(Call<T> call) {
        this.call = call;
    }

    public static <U> HttpCall<U> wrap(Call<U> call) {
        return new HttpCall<>(call);
    }

    /**
     * The dialog comes from the config's factory. The default factory returns null, so this can
     * leave the request without a dialog.
     */
    public HttpCall<T> withContext(Context context) {
        HttpConfig config = ApiClient.getConfig();
        LoadingDialog dialog = config.getDialogFactory().createDialog(context);
        return withDialog(dialog);
    }

    public HttpCall<T> withDialog(LoadingDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * A null event here stands for ON_DESTROY, which execute substitutes.
     */
    public HttpCall<T> withLifecycle(LifecycleOwner owner) {
        return withLifecycleEvent(owner, null);
    }

    public HttpCall<T> withLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        this.lifecycleOwner = owner;
        this.lifecycleEvent = event;
        return this;
    }

    public Cancelable execute(BaseCallback<T> block) {
        block.setLoadingDialog(dialog);
        // Assigned before addObserver because adding an observer can deliver catch-up events at
        // once, and a matching handler calls cancelable.cancel().
        cancelable = new CallCanceller();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
            if (lifecycleEvent == null) {
                lifecycleEvent = Lifecycle.Event.ON_DESTROY;
            }
        }
        call.enqueue(block);
        return cancelable;
    }

    /**
     * Repeated cancel calls are harmless: the call is cancelled only if it is not already, and
     * removing an observer that is no longer registered does nothing.
     */
    private class CallCanceller implements Cancelable {
        @Override
        public void cancel() {
            if (!call.isCanceled()) {
                call.cancel();
            }
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(HttpCall.this);
            }
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }
    }

    /**
     * Runs for every event. With ON_ANY chosen, the first event delivered after registration
     * cancels the call, and that includes the catch-up events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        if (Lifecycle.Event.ON_ANY == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    /**
     * Each handler below fires only for its own event and cancels only when that event is the
     * chosen one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (Lifecycle.Event.ON_CREATE == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (Lifecycle.Event.ON_DESTROY == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (Lifecycle.Event.ON_PAUSE == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (Lifecycle.Event.ON_RESUME == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (Lifecycle.Event.ON_START == lifecycleEvent) {
            cancelable.cancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (Lifecycle.Event.ON_STOP == lifecycleEvent) {
            cancelable.cancel();
        }
    }
}
