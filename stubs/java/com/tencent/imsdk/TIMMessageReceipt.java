// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

/**
 * A read receipt: the peer has read messages the signed-in user sent.
 */
public class TIMMessageReceipt {
}
