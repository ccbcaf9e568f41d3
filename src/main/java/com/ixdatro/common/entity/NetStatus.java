/*
 * Two-state flag for whether the network is connected.
 */
package com.ixdatro.common.entity;

public enum NetStatus {
    CONNECTED, DISCONNECTED
}
