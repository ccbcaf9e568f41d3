/*
 * Defines chat event constants; the sole value is CHAT_LOGIN_SUCC.
 */
package com.ixdatro.common.modules.im.bean;

public enum ChatEvent {
    CHAT_LOGIN_SUCC
}
