/*
 * Static helpers for the driver's session, all based on the driver held in HomeDataCache. onLogin
 * acts only when a driver with a non-empty id is cached. It logs that driver into the IM service,
 * starts ChatManager with a listener that routes incoming messages to PushManager, and sets up FCM
 * token reporting. logout clears the cached session, zeroes the badge, logs out of chat, stops the
 * foreground service and opens LoginFragment. The toChatUser overloads map a Driver to user type
 * "1" and a MulaUser to type "2".
 */
package com.telrobex.person.driver.util;

import android.content.Context;
import android.text.TextUtils;

import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.order.MulaUser;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.ixdatro.base.imbridge.ImProvider;
import com.ixdatro.base.im.core.IMUser;
import com.ixdatro.base.push.fcm.FcmTokenReporter;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.util.ActivityStack;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.push.BadgeCounter;
import com.ixdatro.common.util.push.PushManager;
import com.ixdatro.common.util.push.PushMessage;

/**
 * 会话管理工具类
 * 用于处理用户登录状态、登出等逻辑
 */
public class SessionUtils {

    /**
     * 已登录时的统一处理
     * 登录IM、连接消息通道并上报推送信息
     * @param context 上下文
     */
    public static void onLogin(final Context context) {
        // Without a cached driver id this returns without doing anything.
        if (isLoggedIn()) {
            Driver driver = HomeDataCache.getCurrentDriver();
            ImProvider.getService().login(context, new IMUser(driver.getId(), driver.getName(), driver.getImage()));
            // 收到的消息交给PushManager处理
            ChatManager.getInstance().start(driver.getId(), "1", driver.getUsername(), driver.getImage(), new ChatManager.PushListener() {
                @Override
                public void onPush(String pushTitle) {
                    // Each string the listener receives is parsed into a PushMessage and passed to
                    // PushManager.handlePush with the application context.
                    PushMessage pushMessage = new PushMessage(pushTitle);
                    PushManager.getInstance().handlePush(CommonApplication.getApplication(), pushMessage);
                }
            });
            FcmTokenReporter.initialize(context, 2);
        }
    }

    /**
     * 判断用户是否处于已登录状态
     * @return true: 已登录, false: 未登录
     */
    public static boolean isLoggedIn() {
        Driver driver = HomeDataCache.getCurrentDriver();
        // A cached driver with a null or empty id counts as logged out.
        return driver != null && !TextUtils.isEmpty(driver.getId());
    }

    /**
     * 用户登出
     * 清空本地数据，断开消息通道，停止前台服务并跳转到登录页面
     * @param context 上下文
     */
    public static void logout(Context context) {
        // Local data and the badge are cleared first, then chat and the foreground service are
        // stopped, and the login page opens last.
        HomeDataCache.clearSession();
        BadgeCounter.setCount(context, 0);
        ChatManager.getInstance().logout();
        ForegroundService.stopForegroundService();
        FragmentLauncher.startFragment(context, LoginFragment.class, null);
    }

    /**
     * 判断首页是否在Activity栈中
     * @return true: 首页在栈中, false: 不在栈中
     */
    public static boolean isHomeInStack() {
        return ActivityStack.getInstance().containsActivity(HomeActivity.class);
    }

    /**
     * Driver 转 ChatUser
     * @param self Driver对象
     * @return ChatUser对象
     */
    public static ChatUser toChatUser(Driver self) {
        // The username fills both the constructor and setUsername; user type "1" here, against "2"
        // for MulaUser, tells the two sources apart.
        ChatUser selfUser = new ChatUser(self.getUsername());
        selfUser.setId(self.getId());
        selfUser.setAreaCode(self.getAreaCode());
        selfUser.setAvatar(self.getImage());
        selfUser.setEmail(self.getEmail());
        selfUser.setSex(self.getSex());
        selfUser.setPhone(self.getPhone());
        selfUser.setUsername(self.getUsername());
        selfUser.setUserType("1");
        return selfUser;
    }

    /**
     * MulaUser 转 ChatUser
     * @param self MulaUser对象
     * @return ChatUser对象
     */
    public static ChatUser toChatUser(MulaUser self) {
        // The name fills both the constructor and the username, and no email is set for a
        // MulaUser.
        ChatUser mulaUser = new ChatUser(self.getName());
        mulaUser.setId(self.getId());
        mulaUser.setAreaCode(self.getAreaCode());
        mulaUser.setAvatar(self.getImage());
        mulaUser.setSex(self.getSex());
        mulaUser.setPhone(self.getPhone());
        mulaUser.setUsername(self.getName());
        mulaUser.setUserType("2");
        return mulaUser;
    }
}
