package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's entry point (SDK not served). Connection, conversations and
 * messages are kept by {@link RongIMClient} in this process (token convention there); this class
 * adds the kit's user-info cache (filled by refreshUserInfoCache and by the app's
 * UserInfoProvider) and opens the conversation screen through the app's
 * rong://&lt;package&gt;/conversation/&lt;type&gt; intent-filter.
 */
public class RongIM {

    private static final RongIM instance = new RongIM();

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** Ids already asked of the provider with no answer yet, so it is asked once. */
    private static final Set<String> requestedUserIds = new HashSet<>();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /** Start of the process: the kit forgets every user, conversation and extension module. */
    public static void init(Context ctx) {
        userInfoProvider = null;
        userInfoCache.clear();
        requestedUserIds.clear();
        RongIMClient.init();
        RongExtensionManager.getInstance().reset();
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    /** Stores the user's info; the kit's screens show it from now on. */
    public void refreshUserInfoCache(final UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfoCache(userInfo);
                }
            });
            return;
        }
        userInfoCache.put(userInfo.getUserId(), userInfo);
        requestedUserIds.remove(userInfo.getUserId());
        RongIMClient.getInstance().notifyChanged();
    }

    /**
     * The user's info from the cache, else from the provider (asked once per id until an answer
     * comes; a null answer means the app will call refreshUserInfoCache later). Null if unknown.
     */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        UserInfo info = userInfoCache.get(userId);
        if (info != null || userInfoProvider == null || requestedUserIds.contains(userId)) return info;
        requestedUserIds.add(userId);
        info = userInfoProvider.getUserInfo(userId);
        if (info != null) {
            requestedUserIds.remove(userId);
            if (cacheUserInfo) userInfoCache.put(userId, info);
        }
        return info;
    }

    /** Conversations of the connected user, newest first, with names and portraits filled in. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    UserInfo target = getUserInfo(conversation.getTargetId());
                    conversation.setConversationTitle(target != null ? target.getName() : conversation.getTargetId());
                    conversation.setPortraitUrl(target != null && target.getPortraitUri() != null
                            ? target.getPortraitUri().toString() : null);
                    UserInfo sender = getUserInfo(conversation.getSenderUserId());
                    conversation.setSenderUserName(sender != null ? sender.getName() : conversation.getSenderUserId());
                }
                callback.onSuccess(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, types);
    }

    public void startPrivateChat(Context ctx, String targetId, String title) {
        startConversation(ctx, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Starts the activity for rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. */
    public void startConversation(Context ctx, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + ctx.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
