// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk.friendship;

/**
 * A pending friend request; with no friend list in process, none is ever produced.
 */
public class TIMFriendPendencyInfo {
}
