// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriendshipListener;

/**
 * Per-user listeners. TIMManager calls the connection listener when a login succeeds.
 */
public class TIMUserConfig {
    TIMUserStatusListener userStatusListener;
    TIMConnListener connectionListener;
    TIMRefreshListener refreshListener;
    TIMMessageReceiptListener messageReceiptListener;
    TIMFriendshipListener friendshipListener;
    boolean readReceipt;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean readReceipt) {
        this.readReceipt = readReceipt;
        return this;
    }

    public TIMUserConfig setMessageReceiptListener(TIMMessageReceiptListener listener) {
        this.messageReceiptListener = listener;
        return this;
    }

    public TIMUserConfig setFriendshipListener(TIMFriendshipListener listener) {
        this.friendshipListener = listener;
        return this;
    }
}
