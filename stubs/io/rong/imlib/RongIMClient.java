package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMLib's client (SDK not served). It keeps the users, conversations and
 * messages of this process itself, as the Rong server and the local store would: a message sent
 * to a user is stored in the sender's conversation with the target and, for a private chat, in
 * the target's conversation with the sender, where it counts as unread.
 * <p>
 * Token convention: a token names its user; the user id is the token's text before the first '@'
 * (the whole token if it has none), e.g. "1024@rong" connects user "1024". A null or empty token,
 * or one with an empty user id, is rejected with onTokenIncorrect.
 * <p>
 * Results and status changes arrive later on the main thread, as the SDK delivers them. Test
 * hooks: {@link #sendMessageAs} (a message from another user of this process) and
 * {@link #reportConnectionStatus} (e.g. KICKED_OFFLINE_BY_OTHER_CLIENT).
 */
public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener statusListener;
    /** owner user id -> (type:targetId -> record). */
    private final Map<String, Map<String, Record>> store = new HashMap<>();
    private final List<Runnable> changeObservers = new ArrayList<>();
    private int nextMessageId = 1;

    private static class Record {
        Conversation.ConversationType type;
        String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public enum ErrorCode {
        /** Not connected (no user), or connect was never called. */
        NOT_CONNECTED,
        /** A required argument (target id, content) is missing. */
        PARAMETER_ERROR
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    static void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Start of the process: forgets every user, conversation, listener and the connection.
     */
    public static void init() {
        instance.currentUserId = null;
        instance.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        instance.statusListener = null;
        instance.store.clear();
        instance.changeObservers.clear();
    }

    /** The user id a token names, or null for a bad token (see the class comment). */
    public static String getUserIdOfToken(String token) {
        if (token == null) return null;
        int at = token.indexOf('@');
        String userId = at < 0 ? token : token.substring(0, at);
        return userId.trim().length() == 0 ? null : userId;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                String userId = getUserIdOfToken(token);
                if (userId == null) {
                    instance.currentUserId = null;
                    instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    callback.onTokenIncorrect();
                    return;
                }
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                instance.currentUserId = userId;
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                instance.notifyChanged();
                callback.onSuccess(userId);
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        instance.statusListener = listener;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        if (statusListener != null) {
            statusListener.onChanged(newStatus);
        }
    }

    /**
     * Test hook (and what the server does when another client logs in with the same user): the
     * connection goes to the given status, later on the main thread. Any status but CONNECTED or
     * CONNECTING drops the connection.
     */
    public void reportConnectionStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        post(new Runnable() {
            @Override
            public void run() {
                if (newStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED
                        && newStatus != ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                    currentUserId = null;
                }
                setStatus(newStatus);
                notifyChanged();
            }
        });
    }

    /** Disconnects the current user at once; the listener hears DISCONNECTED. */
    public void logout() {
        if (currentUserId == null && status == ConnectionStatusListener.ConnectionStatus.DISCONNECTED) return;
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Observers run on the main thread after any change of conversations, messages or users. */
    public void addChangeObserver(Runnable observer) {
        if (!changeObservers.contains(observer)) changeObservers.add(observer);
    }

    public void removeChangeObserver(Runnable observer) {
        changeObservers.remove(observer);
    }

    public void notifyChanged() {
        for (Runnable observer : new ArrayList<>(changeObservers)) {
            observer.run();
        }
    }

    private Record record(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Record> conversations = store.get(owner);
        if (conversations == null) {
            if (!create) return null;
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        String key = type.getName() + ":" + targetId;
        Record record = conversations.get(key);
        if (record == null && create) {
            record = new Record();
            record.type = type;
            record.targetId = targetId;
            conversations.put(key, record);
        }
        return record;
    }

    /** Sends content from the connected user to the target; the callback gets the stored message. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            final ResultCallback<Message> callback) {
        if (currentUserId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                }
            });
            return;
        }
        deliver(currentUserId, type, targetId, content, callback);
    }

    /**
     * Test hook: another user of this process (senderUserId) sends content to the target, e.g.
     * sendMessageAs("2048", PRIVATE, "1024", TextMessage.obtain("hi")) puts a message from 2048
     * into 1024's conversation with 2048, unread.
     */
    public void sendMessageAs(String senderUserId, Conversation.ConversationType type, String targetId,
                              MessageContent content) {
        deliver(senderUserId, type, targetId, content, null);
    }

    private void deliver(final String sender, final Conversation.ConversationType type, final String targetId,
                         final MessageContent content, final ResultCallback<Message> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (targetId == null || targetId.length() == 0 || content == null || type == null) {
                    if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
                    return;
                }
                long now = System.currentTimeMillis();
                Message sent = new Message(nextMessageId++, type, targetId, sender, content, now, now);
                record(sender, type, targetId, true).messages.add(sent);
                if (type == Conversation.ConversationType.PRIVATE && !targetId.equals(sender)) {
                    Record peer = record(targetId, type, sender, true);
                    peer.messages.add(new Message(nextMessageId++, type, sender, sender, content, now, now));
                    peer.unread++;
                }
                notifyChanged();
                if (callback != null) callback.onSuccess(sent);
            }
        });
    }

    /** Conversations of the connected user with at least one message, newest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    final Conversation.ConversationType... types) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                List<Conversation> list = new ArrayList<>();
                Map<String, Record> conversations = store.get(currentUserId);
                if (conversations != null) {
                    List<Conversation.ConversationType> wanted = types == null || types.length == 0
                            ? null : Arrays.asList(types);
                    for (Record record : conversations.values()) {
                        if (record.messages.isEmpty()) continue;
                        if (wanted != null && !wanted.contains(record.type)) continue;
                        list.add(new Conversation(record.type, record.targetId,
                                record.messages.get(record.messages.size() - 1), record.unread));
                    }
                }
                Collections.sort(list, new Comparator<Conversation>() {
                    @Override
                    public int compare(Conversation a, Conversation b) {
                        return b.getLatestMessageId() - a.getLatestMessageId();
                    }
                });
                callback.onSuccess(list);
            }
        });
    }

    /** Up to count of the newest messages of one conversation of the connected user, oldest first. */
    public void getLatestMessages(final Conversation.ConversationType type, final String targetId, final int count,
                                  final ResultCallback<List<Message>> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                Record record = record(currentUserId, type, targetId, false);
                List<Message> messages = record == null ? new ArrayList<Message>() : record.messages;
                int from = Math.max(0, messages.size() - count);
                callback.onSuccess(new ArrayList<>(messages.subList(from, messages.size())));
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          final ResultCallback<Boolean> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (currentUserId == null) {
                    if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
                    return;
                }
                Record record = record(currentUserId, type, targetId, false);
                if (record != null && record.unread > 0) {
                    record.unread = 0;
                    notifyChanged();
                }
                if (callback != null) callback.onSuccess(true);
            }
        });
    }
}
