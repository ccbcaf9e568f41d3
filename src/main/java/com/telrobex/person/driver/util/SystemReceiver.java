/*
 * Broadcast receiver that, for any intent it receives, starts ForegroundService only when the user
 * has not quit the app, is logged in, the service is not already running, and location permission
 * is granted.
 */
package com.telrobex.person.driver.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.PreferenceUtil;

/**
 * 监听系统事件，控制service的存活
 */
public class SystemReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the action and each condition before deciding, so the log shows why a start was
        // skipped.
        LogUtil.error("action:"+intent.getAction()+" isQuitApp:"+PreferenceUtil.isQuitApp()+" isLogin:"+SessionUtils.isLoggedIn()+" isServiceRunning:"+ServiceUtils.isServiceRunning(ForegroundService.class));
        // All four conditions must hold; PermissionUtils.isGranted with two permissions requires
        // both fine and coarse location to be granted.
        if (!PreferenceUtil.isQuitApp()
                && SessionUtils.isLoggedIn()
                && !ServiceUtils.isServiceRunning(ForegroundService.class)
                && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //启动后台服务
            ForegroundService.startForegroundService();
        }
    }
}
