package com.ixdatro.common.util.push;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads push type codes. getPushType, toPushType and parseType are one lookup under three names.
 * The groups below follow how the screens treat each code.
 */
public class PushTypeUtil {

    /**
     * Codes the screens answer with a dialog (order cancelled, cargo order cancelled, order
     * assigned, driver not authorised); outside those screens they are shown as a notification.
     */
    private static final Set<String> POPUP_TYPES = new HashSet<>(Arrays.asList(
            "211", "220", "227", "241", "244", "246"));

    /**
     * Order status changes that the screens apply without a dialog; they carry no notification of
     * their own, so one is raised from their title.
     */
    private static final Set<String> SILENT_TYPES = new HashSet<>(Arrays.asList(
            "202", "203", "204", "205", "206", "207", "208", "209", "210", "212", "215", "216",
            "225", "226", "228", "235", "247", "248", "249", "251", "253"));

    /**
     * Codes about one order: offers, status changes, payment, cancellation, assignment.
     */
    private static final Set<String> ORDER_TYPES = new HashSet<>(Arrays.asList(
            "201", "202", "203", "204", "205", "206", "207", "208", "209", "210", "211", "212",
            "213", "214", "215", "216", "225", "226", "227", "228", "231", "235", "241", "244",
            "247", "248", "249", "251", "253"));

    /**
     * Cancellation of a ride order by the driver (210), the passenger (211, 227) or the system
     * (226). The cargo cancellation 241 is not among them.
     */
    private static final Set<String> CANCEL_ORDER_TYPES = new HashSet<>(Arrays.asList(
            "210", "211", "226", "227"));

    /**
     * The PushType whose getType() equals type, or null for null and codes without a constant.
     */
    public static PushType getPushType(String type) {
        if (type == null) {
            return null;
        }
        for (PushType pushType : PushType.values()) {
            if (pushType.getType().equals(type)) {
                return pushType;
            }
        }
        return null;
    }

    public static boolean isPopupType(String type) {
        return POPUP_TYPES.contains(type);
    }

    public static boolean isSilentType(String type) {
        return SILENT_TYPES.contains(type);
    }

    public static boolean isOrderType(String type) {
        return ORDER_TYPES.contains(type);
    }

    public static boolean isCancelOrderType(String type) {
        return CANCEL_ORDER_TYPES.contains(type);
    }
}
