package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Tencent IM SDK's friendship manager (SDK not served): users' profiles
 * (nickname, avatar url) as the account system holds them. A user nobody set a profile for has an
 * empty nickname and avatar.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new ConcurrentHashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Sets a user's profile, as the account system (the app's backend) does. */
    public void setUserProfile(String identifier, String nickName, String faceUrl) {
        profiles.put(identifier, new TIMUserProfile(identifier, nickName == null ? "" : nickName,
                faceUrl == null ? "" : faceUrl));
    }

    TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        return profile != null ? profile : new TIMUserProfile(identifier, "", "");
    }

    public void getUsersProfile(final List<String> users, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().getLoginUser() == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                List<TIMUserProfile> result = new ArrayList<>();
                for (String user : users) {
                    result.add(profileOf(user));
                }
                callback.onSuccess(result);
            }
        });
    }
}
