package com.ixdatro.im.tencent;

import android.content.Context;

import com.ixdatro.base.imbridge.service.ImEventDispatcher;
import com.ixdatro.base.imbridge.service.ImListener;
import com.ixdatro.base.imbridge.service.ImService;
import com.ixdatro.base.im.core.IMMessage;
import com.ixdatro.base.im.core.IMUser;
import com.ixdatro.common.im.chat.ChatManager;

/**
 * The IM bridge over Tencent IM: login, isConnected and isLoggedIn go to the im.chat ChatManager.
 * The other methods do nothing; openChannel always returns null, so callers must handle a null
 * dispatcher.
 */
public class TencentImAdapter implements ImService {
    @Override
    public void login(Context context, IMUser user) {
        ChatManager.getInstance().start(user.getId(), "1", user.getName(), user.getImage(), null);
    }

    @Override
    public void addListener(ImListener listener) {

    }

    @Override
    public void sendMessage(IMMessage message) {

    }

    @Override
    public ImEventDispatcher openChannel(String channelId) {
        return null;
    }

    @Override
    public boolean isConnected() {
        return ChatManager.getInstance().isConnected();
    }

    @Override
    public boolean isLoggedIn() {
        return ChatManager.getInstance().isLoggedIn();
    }

    @Override
    public void removeListener(ImListener listener) {

    }
}
