// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk.friendship;

import com.tencent.imsdk.TIMSNSChangeInfo;

import java.util.List;

public interface TIMFriendshipListener {
    void onAddFriends(List<String> users);

    void onDelFriends(List<String> identifiers);

    void onFriendProfileUpdate(List<TIMSNSChangeInfo> profiles);

    void onAddFriendReqs(List<TIMFriendPendencyInfo> reqs);
}
