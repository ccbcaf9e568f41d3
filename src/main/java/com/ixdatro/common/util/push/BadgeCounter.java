/*
 * Keeps an in-memory badge count, clamped at zero or above, and pushes every change to
 * BadgeNumberManager with the application context.
 */
package com.ixdatro.common.util.push;

import android.content.Context;

import com.ixdatro.common.util.push.num.BadgeNumberManager;

public class BadgeCounter {
    /**
     * Starts at 0 in each process and is never read back from BadgeNumberManager; syncBadge leaves
     * it untouched.
     */
    private static int count = 0;
    public static void increaseCount(Context ctx, int num){
        setCount(ctx, BadgeCounter.count+num);
    }

    public static void decreaseCount(Context ctx, int num){
        if(BadgeCounter.count-num > 0) {
            BadgeCounter.setCount(ctx, BadgeCounter.count - num);
        } else{
            setCount(ctx, 0);
        }
    }

    public static void setCount(Context ctx, int count){
        BadgeCounter.count = count<0?0:count;
        BadgeNumberManager.setBadgeNumber(ctx.getApplicationContext(), BadgeCounter.count);
    }

    public static void syncBadge(Context ctx){
        BadgeNumberManager.syncBadgeNumber(ctx.getApplicationContext());
    }

}
