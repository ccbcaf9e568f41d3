/*
 * Runs callbacks at chosen lifecycle events of a LifecycleOwner. observeEvents wraps the owner,
 * the event list and the callback in a LifeAll observer, adds it to the owner's Lifecycle, and
 * returns a handle that holds both. observeDestroy does the same with LifeDestroy, which reacts
 * only to destruction. Both observers detach themselves from the lifecycle when ON_DESTROY
 * arrives, so a registration ends with its owner. Events reach the observers through
 * @OnLifecycleEvent-annotated methods.
 */
package com.ixdatro.base.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Arrays;
import java.util.List;

/**
 * Lifecycle相关的工具类
 *
 */
public class LifecycleUtil {

    /**
     * 在Owner生命周期的特定时刻执行回调
     *
     * @param owner    负责生命周期
     * @param event    指定生命周期类型
     * @param callback 指定回调方法
     * @return 观察句柄
     */
    public static LifecycleCancelable observeEvent(LifecycleOwner owner,
                                                   Lifecycle.Event event,
                                                   LifecycleEventCallback callback) {
        // The single event is wrapped in a one-element array so both entry points share one path.
        return observeEvents(owner, new Lifecycle.Event[]{event}, callback);
    }

    public static LifecycleCancelable observeEvents(LifecycleOwner owner,
                                                    Lifecycle.Event[] events,
                                                    LifecycleEventCallback callback) {
        LifeAll lifeAll = new LifeAll(owner, events, callback);
        // An androidx observer added late is brought up to the owner's current state, so callbacks
        // for earlier events such as ON_CREATE can run right away.
        owner.getLifecycle().addObserver(lifeAll);
        return new LifecycleHandle(owner, lifeAll);
    }

    /**
     * 在Owner声明周期为Destroy时执行回调
     *
     * @return 观察句柄
     */
    public static LifecycleCancelable observeDestroy(LifecycleOwner owner, LifecycleDestroyCallback callback) {
        LifeDestroy lifeDestroy = new LifeDestroy(owner, callback);
        owner.getLifecycle().addObserver(lifeDestroy);
        return new LifecycleDestroyHandle(owner, lifeDestroy);
    }

    private static class LifeAll implements LifecycleObserver {
        private LifecycleOwner owner;

        private List<Lifecycle.Event> events;
        private LifecycleEventCallback callback;

        LifeAll(LifecycleOwner owner, Lifecycle.Event[] events, LifecycleEventCallback callback) {
            this.owner = owner;
            // Arrays.asList is a view over the caller's array, so later writes to that array
            // change which events match.
            this.events = Arrays.asList(events);
            this.callback = callback;
        }

        private void dispatch(Lifecycle.Event event) {
            if (events.contains(event)) {
                callback.onEvent(event);
            }
        }

        /**
         * This method runs for every lifecycle event but passes ON_ANY itself, so a callback
         * registered for ON_ANY gets that constant and not the concrete event.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onAny() {
            dispatch(Lifecycle.Event.ON_ANY);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            dispatch(Lifecycle.Event.ON_CREATE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // The observer detaches before calling back, so it gets no further events; the
            // callback still receives ON_DESTROY.
            owner.getLifecycle().removeObserver(this);
            dispatch(Lifecycle.Event.ON_DESTROY);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            dispatch(Lifecycle.Event.ON_PAUSE);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            dispatch(Lifecycle.Event.ON_RESUME);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            dispatch(Lifecycle.Event.ON_START);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            dispatch(Lifecycle.Event.ON_STOP);
        }
    }

    private static class LifeDestroy implements LifecycleObserver {
        private LifecycleOwner owner;
        private LifecycleDestroyCallback callback;

        LifeDestroy(LifecycleOwner owner, LifecycleDestroyCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Same detach-then-notify order as LifeAll, so onDestroyed runs at most once per
            // registration.
            owner.getLifecycle().removeObserver(this);
            callback.onDestroyed();
        }
    }

    /**
     * A marker type with no methods, implemented by both handle classes.
     */
    public interface LifecycleCancelable {
    }

    public interface LifecycleEventCallback {
        /**
         * 生命周期事件
         */
        void onEvent(Lifecycle.Event event);
    }

    public interface LifecycleDestroyCallback {
        /**
         * 销毁回调
         */
        void onDestroyed();
    }
}
