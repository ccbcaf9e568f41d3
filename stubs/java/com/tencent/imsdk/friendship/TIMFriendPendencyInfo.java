// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: in-process, no network.
package com.tencent.imsdk.friendship;

/**
 * A pending friend request; with no friend list in process, none is ever produced.
 */
public class TIMFriendPendencyInfo {
}
