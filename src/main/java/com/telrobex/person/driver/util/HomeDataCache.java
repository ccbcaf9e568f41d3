/*
 * Holds home-screen state in static fields: the current Driver, backed by DriverStore; the
 * HomePersonBean states from the last home response; and an int pending state where zero means
 * none. updateHomeData replaces the list and, when any cargo has state 126 or 127, appends one
 * synthetic entry with state 105, which hasOnlineStatus then detects.
 */
package com.telrobex.person.driver.util;

import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.entity.HomeCargoBean;
import com.telrobex.person.driver.entity.HomePersonBean;
import com.ixdatro.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home 数据缓存数据类
 */
public class HomeDataCache {
    private static Driver currentDriver;
    private static List<HomePersonBean> personStates = new ArrayList<>();
    /**
     * Zero means no pending state, which is exactly what hasPendingState tests.
     */
    private static int pendingState;

    public static void setCurrentDriver(Driver currentDriver) {
        HomeDataCache.currentDriver = currentDriver;
        // Also persists the driver, so DriverStore's cache and storage stay in step with this
        // field.
        DriverStore.saveDriver(currentDriver);
    }

    public static Driver getCurrentDriver() {
        // Falls back lazily to DriverStore, which never returns null, so this getter always
        // returns a Driver.
        if (currentDriver == null) {
            currentDriver = DriverStore.getDriver();
        }
        return currentDriver;
    }

    public static int getPendingState() {
        return pendingState;
    }

    public static boolean hasPendingState() {
        return pendingState != 0;
    }

    public static boolean hasOnlineStatus() {
        for (HomePersonBean personData : personStates) {
            // Linear scan: the first entry with state 105 returns true, and an empty list returns
            // false.
            if (personData.getState() == 105) {
                return true;
            }
        }
        return false;
    }

    public static void addOnlineStatus() {
        // The check means repeated calls add at most one 105 entry, and a 105 already present in
        // the order list blocks the add.
        if (!hasOnlineStatus()) {
            HomePersonBean homePersonData = new HomePersonBean();
            homePersonData.setState(105);
            personStates.add(homePersonData);
        }
    }

    public static void clearSession() {
        if (currentDriver != null) {
            // Phone and area code are kept in PreferenceUtil only when a driver was loaded into
            // this field; personStates and pendingState are left unchanged.
            PreferenceUtil.setLoginPhone(currentDriver.getPhone());
            PreferenceUtil.setAreaCode(currentDriver.getAreaCode());
        }
        DriverStore.clearDriver();
        currentDriver = null;
    }

    public static void setPendingState(int state) {
        pendingState = state;
    }

    public static void updateHomeData(HomeBean homeEntity) {
        // The list is replaced rather than merged, so states from an earlier response never
        // linger.
        personStates.clear();
        personStates.addAll(homeEntity.getOrderList());
        for (HomeCargoBean cargo : homeEntity.getCargoList()) {
            // Returns at the first cargo in state 126 or 127; for cargo states [120, 126, 127], a
            // single 105 entry is added at the second item.
            if (cargo.getState() == 126 || cargo.getState() == 127) {
                addOnlineStatus();
                return;
            }
        }
    }
}
