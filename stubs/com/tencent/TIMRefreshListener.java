package com.tencent;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's refresh listener (SDK not served): onRefresh after a login,
 * when the logged-in user's conversations are ready.
 */
public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
