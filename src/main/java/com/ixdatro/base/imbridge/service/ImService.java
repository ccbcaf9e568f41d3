/*
 * Contract for the IM backend that ImProvider hands out: connection and login state, logging a
 * user in, opening a channel dispatcher, sending messages, and adding or removing listeners.
 */
package com.ixdatro.base.imbridge.service;

import android.content.Context;

import com.ixdatro.base.im.core.IMMessage;
import com.ixdatro.base.im.core.IMUser;

public interface ImService {

    boolean isConnected();

    void login(Context context, IMUser user);

    boolean isLoggedIn();

    ImEventDispatcher openChannel(String channel);

    void addListener(ImListener listener);

    void sendMessage(IMMessage message);

    void removeListener(ImListener listener);
}
