package com.tencent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK's group manager (SDK not served): the logged-in user joins and
 * leaves groups (a group exists once someone joins it); a message sent to a group reaches its
 * other members. Results come later on the main thread.
 */
public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                String user = TIMManager.getInstance().getLoginUser();
                if (user == null) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                Set<String> members = TIMManager.getInstance().groups.get(groupId);
                if (members == null) {
                    members = new HashSet<>();
                    TIMManager.getInstance().groups.put(groupId, members);
                }
                if (!members.add(user)) {
                    callback.onError(TIMManager.ERR_ALREADY_GROUP_MEMBER, "already group member");
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                String user = TIMManager.getInstance().getLoginUser();
                Set<String> members = TIMManager.getInstance().groups.get(groupId);
                if (user == null || members == null || !members.remove(user)) {
                    callback.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member");
                    return;
                }
                callback.onSuccess();
            }
        });
    }
}
