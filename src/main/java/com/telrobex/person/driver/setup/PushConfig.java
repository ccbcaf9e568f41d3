/*
 * Sets up push delivery for the driver app and decides what each incoming push and each
 * notification tap does. initPush sets the MQTT credentials, registers one PushConfig with
 * PushManager, initialises PushHelper and adds an MQTT listener that reconnects whenever the
 * connection drops. onPushReceived routes a push by its PushType to order handling, a notification
 * or the conflict-login screen. onNotificationClick opens the matching screen, or HomeActivity for
 * types it does not match. New-order pushes go through handleReceiveOrder, which for two types
 * fetches the task from the server first and opens ReceiveOrderActivity only when the returned
 * status is 1.
 */
package com.telrobex.person.driver.setup;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrobex.person.driver.ApiService;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.ReceiveOrderBean;
import com.telrobex.person.driver.entity.ReceiveOrderPersonBean;
import com.telrobex.person.driver.modules.comm.ConflictLoginActivity;
import com.telrobex.person.driver.modules.comm.ReceiveOrderActivity;
import com.telrobex.person.driver.modules.comm.menu.MessageCenterFragment;
import com.telrobex.person.driver.modules.comm.wallet.WalletRestDetailFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.modules.home.NewBookListFragment;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.PushNotificationManager;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.base.http.result.MulaResult;
import com.ixdatro.base.net.ApiClient;
import com.ixdatro.base.net.callback.HttpCallback;
import com.ixdatro.base.push.mqtt.AbstractMqttListener;
import com.ixdatro.base.push.mqtt.MqttManager;
import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.chat.api.listener.ChatListener;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.GsonUtil;
import com.ixdatro.common.util.LocationHelper;
import com.ixdatro.common.util.PreferenceUtil;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.push.BadgeCounter;
import com.ixdatro.common.util.push.PushHelper;
import com.ixdatro.common.util.push.PushManager;
import com.ixdatro.common.util.push.PushMessage;
import com.ixdatro.common.util.push.PushType;
import com.ixdatro.common.util.push.PushTypeUtil;

import java.util.HashMap;
import java.util.Map;

import app.build.config.ApiConfig;

public class PushConfig implements PushManager.PushListener {
    private PushConfig() {
    }

    static void initPush(Context context) {
        MqttManager.username = "YOUR_MQTT_USERNAME";
        MqttManager.password = "YOUR_MQTT_PASSWORD";
        PushManager.getInstance().addListener(new PushConfig());
        PushHelper.init(context);
        initMqttListener();
    }

    private static void initMqttListener() {
        MqttManager.addListener(new AbstractMqttListener() {
            @Override
            public void onConnectionChanged(boolean connected) {
                // Every disconnect triggers PushHelper.reconnect; a connect event does nothing.
                if (!connected) {
                    PushHelper.reconnect();
                }
            }
        });
    }

    @Override
    public String getPushKey() {
        return ApiConfig.PUSH_KEY;
    }

    @Override
    public String getClientId() {
        return PreferenceUtil.getMqttClientId();
    }

    @Override
    public String[] getTopics() {
        // Exactly one topic is built from the app id: an app id A subscribes to "A_DRIVER".
        // HttpConfig builds its user agent with the same "_DRIVER" suffix.
        return new String[]{AppUtil.getAppId() + "_DRIVER"};
    }

    @Override
    public String getUserId() {
        // Read at call time from HomeDataCache, so it reflects whichever driver is cached at that
        // moment.
        return HomeDataCache.getCurrentDriver().getId();
    }

    @Override
    public void disconnect() {
        PushHelper.disconnect();
    }

    @Override
    public boolean onPushReceived(Context context, PushMessage push) {
        String type = push.getType();
        PushType pushType = PushTypeUtil.getPushType(type);
        // The branches are exclusive and tested in order. TYPE_201, TYPE_231 and TYPE_213 go to
        // handleReceiveOrder with showDelayed true, which skips any plain notification in this
        // method.
        if (pushType == PushType.TYPE_201 || pushType == PushType.TYPE_231 || pushType == PushType.TYPE_213) {
            handleReceiveOrder(context, push, true);
        } else if (PushTypeUtil.isPopupType(type) || PushTypeUtil.isSilentType(type)) {
            PushHelper.showNotification(context, push, 1, "", push.getTitle(), true);
        } else if (pushType == PushType.TYPE_222 || pushType == PushType.TYPE_223 || pushType == PushType.TYPE_224 || pushType == PushType.TYPE_242) {
            PushHelper.showNotification(context, push, "", PushHelper.getContent(push), true);
        } else if (pushType == PushType.TYPE_221) {    //221账号在其他设备登录
            ConflictLoginActivity.startIfConflict();
        } else if (pushType == PushType.TYPE_CHAT) {
            try {
                // The payload's "name" field starts the notification text. Malformed JSON is
                // caught and printed, and no notification is shown.
                JsonObject json = new JsonParser().parse(push.getResult()).getAsJsonObject();
                PushHelper.showNotification(context, push, 2, "", GsonUtil.getString(json, "name") + " " + context.getString(R.string.key_chat_message), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pushType == PushType.TYPE_QUEUE) {  //平台排队
            PushHelper.showNotification(context, push, 3, "", PushHelper.getContent(push), true);
        } else if (pushType == PushType.TYPE_BOOK) {  //预约待接单
            PushHelper.showNotification(context, push, 4, "", PushHelper.getContent(push), false);
        }

        // This is separate from the routing above: a TYPE_222 push also raises the badge count by
        // one after its notification.
        if (pushType == PushType.TYPE_222) {
            BadgeCounter.increaseCount(context, 1);
        }
        // Every path returns false, including unmatched types that cause no action.
        return false;
    }

    @Override
    public void onNotificationClick(Context context, PushMessage push) {
        // One Intent serves every branch. FLAG_ACTIVITY_NEW_TASK is needed to start an activity
        // from a Context that is not an activity, and each branch sets its own target class.
        Intent result = new Intent();
        result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushType pushType = PushTypeUtil.getPushType(push.getType());
        if (pushType == PushType.TYPE_201 || pushType == PushType.TYPE_231 || pushType == PushType.TYPE_213) {
            // Taps on new-order notifications reuse handleReceiveOrder with showDelayed false, so
            // no delayed notification is shown again.
            handleReceiveOrder(context, push, false);
        } else if (pushType == PushType.TYPE_222) {
            // Fragments are opened by passing ActivityParams under the "params" extra to
            // CommonActivity. TYPE_224 does the same but passes 1 as its fragment parameter.
            ActivityParams params = new ActivityParams(MessageCenterFragment.class, null);
            result.setClass(context, CommonActivity.class);
            result.putExtra("params", params);
            context.startActivity(result);
        } else if (pushType == PushType.TYPE_224) {
            ActivityParams params = new ActivityParams(WalletRestDetailFragment.class, new IFragmentParams<>(1));
            result.setClass(context, CommonActivity.class);
            result.putExtra("params", params);
            context.startActivity(result);
        } else if (pushType == PushType.TYPE_CHAT) {
            try {
                // The peer ChatUser is built from the payload's id, name and avatar, and the
                // current driver becomes "myself". The order id comes from the payload, while
                // orderState and the user type are fixed strings. Any parse failure is printed and
                // nothing opens.
                JsonObject json = new JsonParser().parse(push.getResult()).getAsJsonObject();
                ChatUser userInfo = new ChatUser(GsonUtil.getString(json, "name"));
                userInfo.setId(GsonUtil.getString(json, "id"));
                userInfo.setUsername(GsonUtil.getString(json, "name"));
                userInfo.setAvatar(GsonUtil.getString(json, "avatar"));
                userInfo.setUserType("2");
                result.setClass(context, ChatActivity.class);
                result.putExtra("orderId", GsonUtil.getString(json, "orderId"));
                result.putExtra("orderState", "102");
                result.putExtra("myself", SessionUtils.toChatUser(HomeDataCache.getCurrentDriver()));
                result.putExtra("chatUser", userInfo);
                // Registered chat listeners receive onChatFinish before ChatActivity is launched.
                for (ChatListener chatListener : ChatManager.getInstance().messageListeners) {
                    chatListener.onChatFinish();
                }
                context.startActivity(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pushType == PushType.TYPE_BOOK) {
            ActivityParams params = new ActivityParams(NewBookListFragment.class, null);
            result.setClass(context, CommonActivity.class);
            result.putExtra("params", params);
            context.startActivity(result);
        } else {
            // Every type not matched above opens HomeActivity. This includes TYPE_221, TYPE_223,
            // TYPE_242, TYPE_QUEUE and the popup and silent types.
            result.setClass(context, HomeActivity.class);
            context.startActivity(result);
        }
    }

    /**
     * showDelayed is true when called from onPushReceived and false when called from a
     * notification tap. It decides whether PushNotificationManager shows the push again in delayed
     * form before ReceiveOrderActivity opens.
     */
    private void handleReceiveOrder(Context context, PushMessage push, boolean showDelayed) {
        PushType pushType = PushTypeUtil.getPushType(push.getType());
        if (pushType == PushType.TYPE_201 || pushType == PushType.TYPE_231) {
            //先加载订单详情，加载完成后再提醒并打开接单页
            Location location = LocationHelper.getInstance().getLocation();
            // Without a known location, TYPE_201 and TYPE_231 do nothing: no request, no
            // notification and no order screen.
            if (location != null) {
                Map<String, Object> params = new HashMap<>();
                // A parse failure is printed, and the request still goes out with only the params
                // put before the failure. A payload without "orderType" sends messageId and taskId
                // but no lng or lat.
                try {
                    JsonObject order = new JsonParser().parse(push.getResult()).getAsJsonObject();
                    params.put("messageId", push.getId());
                    params.put("taskId", order.get("id").getAsString());
                    params.put("orderType", order.get("orderType").getAsString());
                    params.put("lng", location.getLongitude());
                    params.put("lat", location.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request is asynchronous, and only onSuccess is overridden here. The
                // notification and the order screen follow only from a successful result.
                ApiClient.create(ApiService.class).getTaskPushInfo(params).enqueue(new HttpCallback<ReceiveOrderBean>() {
                    @Override
                    public void onSuccess(MulaResult<ReceiveOrderBean> result) {
                        ReceiveOrderBean order = result.getResult();
                        // Orders fetched from the server get receive type 0, while the TYPE_213
                        // path sets 1.
                        order.setReceiveType(0);
                        // Only a status of 1 goes on; any other status drops the order with no
                        // notification or screen.
                        if (order.getStatus() == 1) {
                            if (showDelayed) {
                                PushNotificationManager.getInstance().showPushDelayed(context, push);
                            }
                            ReceiveOrderActivity.launch(context, order);
                        }
                    }
                });
            }
        } else if (pushType == PushType.TYPE_213) {
            // TYPE_213 needs neither a location nor a server call. The order is built straight
            // from the payload through ReceiveOrderPersonBean, and the delayed notification shows
            // first when showDelayed is true.
            if (showDelayed) {
                PushNotificationManager.getInstance().showPushDelayed(context, push);
            }
            ReceiveOrderPersonBean personBean = new Gson().fromJson(push.getResult(), ReceiveOrderPersonBean.class);
            ReceiveOrderBean order = new ReceiveOrderBean(personBean);
            order.setReceiveType(1);

            ReceiveOrderActivity.launch(context, order);
        }
    }
}
