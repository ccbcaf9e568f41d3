/*
 * Tells callers whether a click came within 500 ms of the last accepted click, using one static
 * timestamp shared by all callers.
 */
package com.ixdatro.common.util;

/**
 * 描述：处理快速点击事件
 */
public class ClickUtil {

    private static long lastClickTime;

    /**
     * 通过时间差判断两次点击的间隔
     *
     * @return true 快速双击 false 正常点击
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        long interval = currentClickTime - lastClickTime;
        // Rejected clicks do not move lastClickTime. With an accepted click at 1000, a click at
        // 1300 is rejected, and one at 1600 is accepted and becomes the new reference; an interval
        // of 0 or less is always accepted.
        if (0 < interval && interval < 500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

}
