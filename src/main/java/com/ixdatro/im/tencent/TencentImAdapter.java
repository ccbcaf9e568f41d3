package com.ixdatro.im.tencent;

import android.content.Context;

import com.ixdatro.base.imbridge.service.ImEventDispatcher;
import com.ixdatro.base.imbridge.service.ImListener;
import com.ixdatro.base.imbridge.service.ImService;
import com.ixdatro.base.im.core.IMMessage;
import com.ixdatro.base.im.core.IMUser;

/**
 * Every method here does nothing. openChannel always returns null, and isConnected and isLoggedIn
 * always return false, so callers must handle a null dispatcher.
 */
public class TencentImAdapter implements ImService {
    @Override
    public void login(Context context, IMUser user) {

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
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public void removeListener(ImListener listener) {

    }
}
