package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's friend request item (SDK not served); no friend requests
 * happen in this process.
 */
public class TIMFriendFutureItem {
}
