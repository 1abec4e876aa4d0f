package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Tencent IM SDK's manager (SDK not served). It keeps, for this process, every
 * user's conversations (messages, drafts, read marks) and the groups' members, as the IM server
 * and the local store would, and delivers a message to the listeners when it is sent to the user
 * logged in here (login through ILiveLoginManager.iLiveLogin, or login below). Results and new
 * messages arrive later on the main thread.
 * <p>
 * Test hook for a message from another user: getConversationAs(otherUser, C2C, loggedInUser)
 * .sendMessage(msg, callback).
 * <p>
 * Error codes of this stand-in: 6014 not logged in, 6017 bad arguments, 6004 file error, 10007
 * not a group member, 10013 already a group member.
 */
public class TIMManager {

    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_FILE = 6004;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    private static final TIMManager instance = new TIMManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String loginUser;
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMConnListener connectionListener;
    /** user -> (type:peer -> data). */
    private final Map<String, Map<String, ConversationData>> store = new HashMap<>();
    /** group id -> members. */
    final Map<String, Set<String>> groups = new HashMap<>();

    static class ConversationData {
        final List<TIMMessage> messages = new ArrayList<>();
        /** Messages before this index are read. */
        int readCount;
        TIMMessageDraft draft;
    }

    public static TIMManager getInstance() {
        return instance;
    }

    static void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Start of the process (ILiveSDK.initSdk): no one is logged in and no conversation or group is
     * known. Listeners stay.
     */
    public void init(Context context) {
        loginUser = null;
        store.clear();
        groups.clear();
    }

    /** No usage reports are sent by this stand-in. */
    public void disableBeaconReport() {
    }

    /** Logs the user in for a non-empty identifier and sig; then the refresh and connection listeners hear it. */
    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
                    callback.onError(ERR_INVALID_PARAMETERS, "empty identifier or sig");
                    return;
                }
                loginUser = identifier;
                callback.onSuccess();
                if (connectionListener != null) connectionListener.onConnected();
                if (refreshListener != null) refreshListener.onRefresh();
            }
        });
    }

    /** Logs out at once; the callback (may be null) comes later. */
    public void logout(final TIMCallBack callback) {
        loginUser = null;
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Logged out by the server (e.g. a login elsewhere): the connection listener hears it. */
    public void forceOffline(int code, String desc) {
        loginUser = null;
        if (connectionListener != null) connectionListener.onDisconnected(code, desc);
    }

    /** The logged-in user's identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
    }

    /** The logged-in user's conversation with peer. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(loginUser, type, peer);
    }

    /** Test hook: another user's conversation with peer, to send as that user. */
    public TIMConversation getConversationAs(String identifier, TIMConversationType type, String peer) {
        return new TIMConversation(identifier, type, peer);
    }

    /** The logged-in user's conversations that hold a message or a draft. */
    public List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, ConversationData> conversations = loginUser == null ? null : store.get(loginUser);
        if (conversations == null) return list;
        for (Map.Entry<String, ConversationData> entry : conversations.entrySet()) {
            ConversationData data = entry.getValue();
            if (data.messages.isEmpty() && data.draft == null) continue;
            String key = entry.getKey();
            int colon = key.indexOf(':');
            list.add(new TIMConversation(loginUser, TIMConversationType.valueOf(key.substring(0, colon)),
                    key.substring(colon + 1)));
        }
        return list;
    }

    ConversationData data(String owner, TIMConversationType type, String peer) {
        if (owner == null) return new ConversationData();
        Map<String, ConversationData> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        String key = type.name() + ":" + peer;
        ConversationData data = conversations.get(key);
        if (data == null) {
            data = new ConversationData();
            conversations.put(key, data);
        }
        return data;
    }

    /** Stores copies for the receivers and hands the logged-in user's copy to the listeners. */
    void deliver(TIMMessage msg, TIMConversation from) {
        String sender = from.getOwner();
        List<TIMMessage> forListeners = new ArrayList<>();
        Set<String> receivers = new HashSet<>();
        if (from.getType() == TIMConversationType.Group) {
            Set<String> members = groups.get(from.getPeer());
            if (members != null) receivers.addAll(members);
        } else {
            receivers.add(from.getPeer());
        }
        receivers.remove(sender);
        for (String receiver : receivers) {
            if (receiver == null || receiver.length() == 0) continue;
            String peer = from.getType() == TIMConversationType.C2C ? sender : from.getPeer();
            TIMConversation conversation = new TIMConversation(receiver, from.getType(), peer);
            TIMMessage copy = msg.copyFor(conversation);
            data(receiver, from.getType(), peer).messages.add(copy);
            if (receiver.equals(loginUser)) forListeners.add(copy);
        }
        if (forListeners.isEmpty()) return;
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(forListeners)) break;
        }
    }
}
