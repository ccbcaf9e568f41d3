// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /**
     * @return true when the messages are handled, so later listeners are skipped
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
