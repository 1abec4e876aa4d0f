/*
 * Fetches profiles for the peers of every one-to-one conversation in one batch request and keeps
 * them in a static map keyed by identifier. Because the map is static, every instance and
 * getProfile share it, and an entry stays until a later load overwrites it. Each stored profile is
 * announced to the FriendCallback by identifier, so the view can read it back through getProfile.
 */
package lib.live.suixinbo.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.live.suixinbo.presenter.view.FriendCallback;
import lib.live.suixinbo.utils.Logger;

/**
 * Loads the profiles of the one-to-one peers in the conversation list and keeps them for the list
 * items (getProfile).
 */
public class ConversationPresenter {

    private static final String TAG = "ConversationPresenter";

    /**
     * Shared by all instances; a later refresh replaces a peer's entry, and nothing here removes
     * one.
     */
    private static final Map<String, TIMUserProfile> profiles = new HashMap<>();

    private FriendCallback view;

    public ConversationPresenter(FriendCallback view) {
        this.view = view;
    }

    /**
     * The cached profile of a peer, or null before it was loaded.
     */
    public static TIMUserProfile getProfile(String identifier) {
        return profiles.get(identifier);
    }

    public void refresh() {
        List<String> users = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversionList()) {
            // Only C2C conversations have a single peer to look up, so group and system ones are
            // skipped.
            if (conversation.getType() == TIMConversationType.C2C) {
                users.add(conversation.getPeer());
            }
        }
        // With no one-to-one conversations no request is made and the view gets no callback.
        if (users.size() == 0) return;
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.error(TAG, "get profile error " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                for (TIMUserProfile profile : result) {
                    // Stored before notifying, so onUserInfoUpdated can already read the profile
                    // through getProfile.
                    profiles.put(profile.getIdentifier(), profile);
                    view.onUserInfoUpdated(profile.getIdentifier());
                }
            }
        });
    }
}
