/*
 * Callback contract that hands back the view holder and the message once a send finishes.
 */
package com.ixdatro.common.chat.api.callback;

import com.ixdatro.common.chat.api.ChatViewHolder;
import com.ixdatro.common.modules.im.bean.ChatMessage;

public interface SendCallback {
    void onComplete(ChatViewHolder viewHolder, ChatMessage message);
}
