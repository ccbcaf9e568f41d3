/*
 * Keeps location reporting running as a started service. Each start shows a foreground
 * notification and starts LocationHelper. Location events from EventBus are forwarded to
 * LocationUploader while the user is logged in, and a logout stops the service. Two watchdogs, the
 * system minute tick and a Handler loop that fires first after 5 s and then every 10 s, restart
 * location updates when LocationUploader reports stale data. On destroy it tears all of this down
 * and, unless forceStop set stopRequested, sends the restart broadcast.
 */
package com.telrobex.person.driver.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.LocationHelper;
import com.ixdatro.common.util.LogUtil;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/*
   前台service
   1.位置上报
   2.使用handler轮询检查定位状态

* */
public class ForegroundService extends Service {
    /**
     * Set only by forceStop and never cleared in this class, so after one forceStop every later
     * destroy in the same process also skips the restart broadcast.
     */
    public static boolean stopRequested = false;

    private TimingHandler timingHandler;
    /**
     * Listens for ACTION_TIME_TICK, which the system sends every minute and only to receivers
     * registered in code, as registerTimeTickReceiver does.
     */
    private GuardLocationReceiver locationReceiver = new GuardLocationReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding yields no interface; the service runs only through
        // startService.
        return null;
    }


    /**
     * Static, with a weak reference, so a queued message does not keep a destroyed service alive;
     * once the service is gone no new message is posted and the loop ends.
     */
    private static class TimingHandler extends Handler {
        private WeakReference<ForegroundService> serviceRef;

        public TimingHandler(ForegroundService ref) {
            serviceRef = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForegroundService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // The synthetic action is not RESTART_LOCATION_ACTION, so this poll restarts location
            // only when LocationUploader reports the data as stale.
            service.checkLocationState(new Intent("TIMING_CHECK_ACTION"));
            //轮询间隔
            sendEmptyMessageDelayed(0, 10 * 1000);
        }
    }

    private void stopTimer() {
        if (timingHandler != null) {
            // Dropping the pending delayed message also breaks the self-rescheduling chain in
            // handleMessage.
            timingHandler.removeCallbacksAndMessages(null);
            timingHandler = null;
        }
    }

    private void startTimer() {
        // Stopping first keeps a single chain; without it a second startTimer would leave two
        // chains polling side by side.
        stopTimer();
        timingHandler = new TimingHandler(this);
        //触发轮询的时间
        timingHandler.sendEmptyMessageDelayed(0, 5 * 1000);
    }


    private void registerTimeTickReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Registered in onCreate and unregistered in onDestroy; the pair must stay balanced,
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerReceiver(locationReceiver, intentFilter);
    }

    /**
     * 启动前台服务
     */
    public static void startForegroundService() {
        // Failures of startService, such as IllegalStateException when background starts are not
        // allowed on newer Android, are logged rather than thrown to the caller.
        try {
            Context applicationContext = CommonApplication.getApplication();
            Intent intent = new Intent(applicationContext, ForegroundService.class);
            applicationContext.startService(intent);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public static void stopForegroundService() {
        try {
            Context applicationContext = CommonApplication.getApplication();
            Intent stopIntent = new Intent(applicationContext, ForegroundService.class);
            applicationContext.stopService(stopIntent);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }


    /**
     * 主动停止后台service服务，防止再次启动
     */
    public static void forceStop() {
        // The flag is set before stopService so that onDestroy, which runs afterwards, sees it and
        // skips the restart broadcast.
        stopRequested = true;
        stopForegroundService();
    }

    private void unregisterTimeTickReceiver() {
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }


    /**
     * 取消位置监听
     */
    public void stopLocationUpdates() {
        LocationHelper.getInstance().stop();
    }

    /**
     * 接收位置更新事件，未登录时停止服务
     */
    @de.greenrobot.event.Subscribe(threadMode = ThreadMode.MainThread)
    public void handleLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // A location arriving after logout stops the service through forceStop instead of being
        // uploaded, so it is not restarted by its own broadcast.
        if (!SessionUtils.isLoggedIn()) {
            forceStop();
            return;
        }
        LocationUploader.getInstance().onLocationChanged(location);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerTimeTickReceiver();
        startTimer();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate and onStartCommand: timer, tick receiver, EventBus
        // subscription, location updates, notification, then the uploader.
        stopTimer();
        unregisterTimeTickReceiver();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopLocationUpdates();
        stopForeground(true);
        LocationUploader.getInstance().stop();
        // The restart broadcast is sent only for stops that did not go through forceStop, such as
        // a plain stopForegroundService or the system destroying the service.
        if (!stopRequested) {
            // 收到该广播重启服务
            Intent intent = new Intent("com.telrobex.person.driver.action.ForegroundService");
            sendBroadcast(intent);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every startService call, not only the first, so the notification is shown again
        // and LocationHelper.start is called again each time.
        super.onStartCommand(intent, flags, startId);
        //显示前台通知
        ForegroundNotification.showForegroundNotification(this);

        startLocationUpdates();
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent, which this method does not read.
        return Service.START_STICKY;
    }

    /**
     * Inner, non-static class, so it can call the service's checkLocationState; it receives the
     * minute tick.
     */
    public class GuardLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkLocationState(intent);
        }
    }

    /**
     * synchronized so that a stop-and-start triggered by one caller finishes before another
     * caller's check begins.
     */
    private synchronized void checkLocationState(Intent intent) {
        // A restart happens for an explicit RESTART_LOCATION_ACTION; for any other action, such as
        // TIME_TICK or TIMING_CHECK_ACTION, it happens only when the last location is stale.
        boolean isRestartLocation = "RESTART_LOCATION_ACTION".equals(intent.getAction()) || LocationUploader.getInstance().isLocationStale();
        LogUtil.error("GuardLocationReceiver-->" + intent.getAction() + "   isRestartLocation-->" + isRestartLocation);
        if (isRestartLocation) {
            LogUtil.error("长时间未更新经纬度，重新初始化");
            // Stopping before starting resets LocationHelper, so a stuck location source is set up
            // from scratch.
            stopLocationUpdates();
            startLocationUpdates();
        }
    }

    public void startLocationUpdates() {
        LocationHelper.getInstance().start();
    }

}
