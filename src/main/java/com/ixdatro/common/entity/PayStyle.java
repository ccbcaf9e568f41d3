/*
 * Integer codes for payment methods, kept as plain constants.
 */
package com.ixdatro.common.entity;

public class PayStyle {
    public static final int WALLET = 7;
    public static final int CRASH = 3;
    public static final int TNG = 12;
    public static final int LR_CRASH = 11;
}
