package io.rong.imkit.fragment;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's sub conversation list (SDK not served): the conversation list of
 * one type, named by the uri's "type" parameter (rong://&lt;package&gt;/subconversationlist?type=private);
 * without one, all of the connected user's conversations.
 */
public class SubConversationListFragment extends ConversationListFragment {

    @Override
    protected Conversation.ConversationType[] getShownTypes() {
        Uri u = getUri();
        String type = u != null && u.isHierarchical() ? u.getQueryParameter("type") : null;
        if (type != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(type)) {
                    return new Conversation.ConversationType[]{t};
                }
            }
        }
        return Conversation.ConversationType.values();
    }
}
