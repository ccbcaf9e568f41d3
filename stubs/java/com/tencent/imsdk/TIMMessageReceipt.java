// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

/**
 * A read receipt from a peer. With no peer in process, none is ever produced.
 */
public class TIMMessageReceipt {
}
