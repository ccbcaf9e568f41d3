// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

/**
 * A new message is Sending until TIMConversation.sendMessage has stored it.
 */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
