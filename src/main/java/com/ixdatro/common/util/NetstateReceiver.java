/*
 * Turns a connectivity broadcast into one NetStatus event, CONNECTED or DISCONNECTED, posted on
 * the default EventBus, and logs the state. Below API 21 it checks only Wi-Fi and mobile data;
 * from API 21 on it checks every network the system reports.
 */
package com.ixdatro.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixdatro.common.entity.NetStatus;

import de.greenrobot.event.EventBus;

public class NetstateReceiver extends BroadcastReceiver {

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(final Context context, final Intent intent) {
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取ConnectivityManager对象对应的NetworkInfo对象
            //获取WIFI连接的信息
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //获取移动数据连接的信息
            NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
            // The first three branches differ only in their log text: Wi-Fi or mobile data being
            // up is enough to post CONNECTED.
            if (wifiConnected && dataConnected) {
                postConnected();
                LogUtil.error("网络状态发生变化,WIFI已连接,移动数据已连接");
            } else if (wifiConnected && !dataConnected) {
                postConnected();
                LogUtil.error("网络状态发生变化,WIFI已连接,移动数据已断开");
            } else if (!wifiConnected && dataConnected) {
                postConnected();
                LogUtil.error("网络状态发生变化,WIFI已断开,移动数据已连接");
            } else {
                postDisconnected();
                LogUtil.error("网络状态发生变化,WIFI已断开,移动数据已断开");
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //获取所有网络连接的信息
            Network[] networks = connectivityManager.getAllNetworks();
            //通过循环将网络信息逐个取出来
            for (int i = 0; i < networks.length; i++) {
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                // The first connected network posts CONNECTED and returns, so each broadcast posts
                // exactly one event; an empty network array falls through to DISCONNECTED.
                if (networkInfo != null && networkInfo.isConnected()) {
                    LogUtil.error("网络已连接");
                    postConnected();
                    return;
                }
            }
            LogUtil.error("网络已断开");
            postDisconnected();

        }
    }

    private void postDisconnected() {
        EventBus.getDefault().post(NetStatus.DISCONNECTED);
    }

    private void postConnected() {
        EventBus.getDefault().post(NetStatus.CONNECTED);
    }

}
