package com.tencent;

import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's new-message listener (SDK not served): gets the messages other
 * users send to the logged-in user, on the main thread. Returning true stops them from reaching
 * the listeners added after this one.
 */
public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
