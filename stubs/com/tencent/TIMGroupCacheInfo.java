package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's cached group info (SDK not served); nothing reads its members.
 */
public class TIMGroupCacheInfo {
}
