/*
 * Three connection states: logging in, disconnected and connected.
 */
package com.ixdatro.common.modules.im.bean;

public enum LoginStatus {
    LOGGING_IN, DISCONNECTED, CONNECTED
}
