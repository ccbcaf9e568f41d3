// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
