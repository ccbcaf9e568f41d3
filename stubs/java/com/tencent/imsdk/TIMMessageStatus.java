// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

/**
 * A new message is Sending until TIMConversation.sendMessage has stored it.
 */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
