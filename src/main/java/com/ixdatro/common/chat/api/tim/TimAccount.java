/*
 * Thin static wrappers over TIMManager login and logout; login is skipped without calling the
 * callback when the user id or the signature is null.
 */
package com.ixdatro.common.chat.api.tim;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class TimAccount {

    public static void login2(String userId, String sig, TIMCallBack callback) {
        if (userId == null) return;
        if (sig == null) return;
        TIMManager.getInstance().login(userId, sig, callback);
    }

    public static void logout2(TIMCallBack callback) {
        TIMManager.getInstance().logout(callback);
    }
}
