/*
 * Wraps java.util.Timer to run a Runnable once or repeatedly after a delay, either on the timer's
 * own thread or posted to the main thread through a shared Handler. Each call creates its own
 * Timer, and with it its own background thread. It returns a TimerHandle that cancels that Timer
 * directly, or when a lifecycle owner is destroyed or reaches a chosen event.
 */
package com.ixdatro.base.util;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 常用定时器工具
 *
 */
public class TimerUtil {

    /**
     * A single main-looper Handler is shared by every timer that posts to the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 定时器, 回调在主线程执行
     * 该方法的使用不会影响系统休眠,因此请小心使用! 在应用进入后台途中定时器依然在正常执行
     *
     * @param runnable 主线程回调任务
     * @param delay    延时
     * @param period   间隔时间, 不大于0时只执行一次
     * @return 定时器的句柄
     */
    public static TimerHandle scheduleRepeating(final Runnable runnable, long delay, long period) {
        return scheduleTimer(runnable, delay, period, true);
    }

    /**
     * 定时器, 回调在定时器线程执行
     * 与#scheduleRepeating方法的区别在于回调不切换到主线程
     *
     * @param runnable 回调任务
     * @param delay    延时
     * @param period   间隔时间, 不大于0时只执行一次
     * @return 定时器的句柄
     */
    public static TimerHandle schedule(final Runnable runnable, long delay, long period) {
        return scheduleTimer(runnable, delay, period, false);
    }

    private static TimerHandle scheduleTimer(final Runnable runnable, long delay, long period, final boolean postToMain) {
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (postToMain) {
                    // A run already posted here is not removed by timer.cancel, so one main-thread
                    // run can still follow a cancel.
                    mainHandler.post(runnable);
                } else {
                    runnable.run();
                }
            }
        };
        // A positive period makes Timer repeat with a fixed delay between runs; zero or negative
        // runs once. Timer.schedule throws on a negative delay.
        if (period > 0) {
            timer.schedule(timerTask, delay, period);
        } else {
            timer.schedule(timerTask, delay);
        }
        return new TimerHandle() {
            @Override
            public void bindTo(LifecycleOwner owner) {
                // Timer.cancel can be called again without effect, so binding and also calling
                // cancel is harmless.
                LifecycleUtil.observeDestroy(owner, timer::cancel);
            }

            @Override
            public void cancel() {
                timer.cancel();
            }

            @Override
            public void bindToEvent(LifecycleOwner owner, Lifecycle.Event event) {
                // The handle from observeEvent is dropped, so the observer stays registered until
                // the owner is destroyed.
                LifecycleUtil.observeEvent(owner, event, (e) -> timer.cancel());
            }
        };
    }


    public interface TimerHandle {
        /**
         * 绑定到owner生命周期, 当Owner销毁时定时器自动被取消
         *
         * @param owner 生命周期
         */
        void bindTo(LifecycleOwner owner);

        /**
         * 当owner发生指定生命周期事件时取消定时器
         */
        void bindToEvent(LifecycleOwner owner, Lifecycle.Event event);

        /**
         * 停止定时器
         */
        void cancel();
    }
}
