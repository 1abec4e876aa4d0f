package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent CallSDK's call manager (SDK not served). It keeps the calls of the user
 * logged in here (ILiveLoginManager); the other phone of a call is played by a test through the
 * hooks below. Events reach the listeners later on the main thread. Camera, microphone and video
 * are no real devices: the AVRootView given to initAvView shows the local user at index 0 and the
 * peer at index 1 while a call is set up.
 * <ul>
 * <li>makeCall returns a call id (-1 if nobody is logged in or the callee id is empty or oneself);
 * the call is set up when the callee accepts ({@link #peerAccept}), ends with 3 when it refuses
 * ({@link #peerReject}) or with 2 when nobody answers within the configured time-out.</li>
 * <li>An incoming call: {@link #receiveIncomingCall} with the notification the calling phone
 * sends; acceptCall sets it up, rejectCall ends it with 3, the caller cancelling
 * ({@link #peerHangUp}) ends it with 1, and it ends with 2 after the time-out.</li>
 * <li>endCall: cancel (1) while dialling, refuse (3) while ringing, hang up (4) when set up; the
 * peer hanging up a call that is set up ({@link #peerHangUp}) ends it with 4.</li>
 * </ul>
 */
public class ILVCallManager {

    private static final int END_CANCELLED = 1;
    private static final int END_TIMEOUT = 2;
    private static final int END_REFUSED = 3;
    private static final int END_HANGUP = 4;

    private static final ILVCallManager instance = new ILVCallManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ILVCallConfig config = new ILVCallConfig();
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<>();
    private final List<ILVCallListener> callListeners = new ArrayList<>();
    private final Map<Integer, Call> calls = new HashMap<>();
    private int nextCallId = 1;
    private AVRootView avRootView;
    private boolean micEnabled = true;

    private enum State { DIALING, RINGING, ESTABLISHED, ENDED }

    private static class Call {
        int id;
        boolean incoming;
        String peer;
        int callType;
        State state;
        ILVBCallMemberListener memberListener;
        Runnable timeout;
    }

    public static ILVCallManager getInstance() {
        return instance;
    }

    /** Start of the process for the call SDK: no calls and no listeners yet. */
    public int init(ILVCallConfig callConfig) {
        config = callConfig != null ? callConfig : new ILVCallConfig();
        for (Call call : calls.values()) {
            if (call.timeout != null) mainHandler.removeCallbacks(call.timeout);
        }
        calls.clear();
        incomingListeners.clear();
        callListeners.clear();
        avRootView = null;
        return 0;
    }

    public int addIncomingListener(ILVIncomingListener listener) {
        if (listener != null && !incomingListeners.contains(listener)) incomingListeners.add(listener);
        return 0;
    }

    public int addCallListener(ILVCallListener listener) {
        if (listener != null && !callListeners.contains(listener)) callListeners.add(listener);
        return 0;
    }

    public int removeCallListener(ILVCallListener listener) {
        callListeners.remove(listener);
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Releases the video views; a call still going is hung up without telling the (removed) listeners. */
    public void onDestory() {
        for (Call call : new ArrayList<>(calls.values())) {
            if (call.state != State.ENDED) end(call, END_HANGUP, "destroyed");
        }
        avRootView = null;
    }

    public int initAvView(AVRootView view) {
        avRootView = view;
        return 0;
    }

    public int makeCall(String toUserId, ILVCallOption option) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me == null || toUserId == null || toUserId.length() == 0 || toUserId.equals(me)) {
            return -1;
        }
        Call call = newCall(false, toUserId, option.getCallType(), option.getMemberListener());
        call.state = State.DIALING;
        return call.id;
    }

    public int acceptCall(int callId, ILVCallOption option) {
        Call call = calls.get(callId);
        if (call == null || !call.incoming || call.state != State.RINGING) return -1;
        if (option != null && option.getMemberListener() != null) call.memberListener = option.getMemberListener();
        establish(call);
        return 0;
    }

    public int rejectCall(int callId) {
        Call call = calls.get(callId);
        if (call == null || !call.incoming || call.state != State.RINGING) return -1;
        end(call, END_REFUSED, "refused");
        return 0;
    }

    public int endCall(int callId) {
        Call call = calls.get(callId);
        if (call == null || call.state == State.ENDED) return -1;
        if (call.state == State.DIALING) {
            end(call, END_CANCELLED, "cancelled");
        } else if (call.state == State.RINGING) {
            end(call, END_REFUSED, "refused");
        } else {
            end(call, END_HANGUP, "hang up");
        }
        return 0;
    }

    public int enableMic(boolean enable) {
        micEnabled = enable;
        return 0;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }

    /** Sends an IM message from the logged-in user to toUserId (see TIMManager). */
    public int sendC2CMessage(String toUserId, TIMMessage message, final ILiveCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUserId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("IMSDK", code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        callBack.onSuccess(msg);
                    }
                });
        return 0;
    }

    /**
     * Test hook: another phone calls the logged-in user with this notification (sender = the
     * caller's identifier, user info = its ILVCallOption.customParam). The incoming listeners get
     * it later on the main thread. Returns the call id, or -1 when nobody is logged in or (with
     * auto-busy) a call is already going.
     */
    public int receiveIncomingCall(int callType, final ILVIncomingNotification notification) {
        if (TIMManager.getInstance().getLoginUser() == null) return -1;
        if (config.isAutoBusy()) {
            for (Call call : calls.values()) {
                if (call.state != State.ENDED) return -1;
            }
        }
        final Call call = newCall(true, notification.getSender(), callType, null);
        call.state = State.RINGING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.state != State.RINGING) return;
                for (ILVIncomingListener listener : new ArrayList<>(incomingListeners)) {
                    listener.onNewIncomingCall(call.id, call.callType, notification);
                }
            }
        });
        return call.id;
    }

    /** Test hook: the callee of an outgoing call accepts it. */
    public void peerAccept(int callId) {
        Call call = calls.get(callId);
        if (call != null && !call.incoming && call.state == State.DIALING) establish(call);
    }

    /** Test hook: the callee of an outgoing call refuses it. */
    public void peerReject(int callId) {
        Call call = calls.get(callId);
        if (call != null && !call.incoming && call.state == State.DIALING) end(call, END_REFUSED, "refused");
    }

    /** Test hook: the other phone hangs up (or, for a call still ringing here, cancels it). */
    public void peerHangUp(int callId) {
        Call call = calls.get(callId);
        if (call == null || call.state == State.ENDED) return;
        if (call.state == State.RINGING) {
            end(call, END_CANCELLED, "cancelled");
        } else if (call.state == State.ESTABLISHED) {
            end(call, END_HANGUP, "hang up");
        }
    }

    private Call newCall(boolean incoming, String peer, int callType, ILVBCallMemberListener memberListener) {
        final Call call = new Call();
        call.id = nextCallId++;
        call.incoming = incoming;
        call.peer = peer;
        call.callType = callType;
        call.memberListener = memberListener;
        call.timeout = new Runnable() {
            @Override
            public void run() {
                if (call.state == State.DIALING || call.state == State.RINGING) {
                    end(call, END_TIMEOUT, "timeout");
                }
            }
        };
        mainHandler.postDelayed(call.timeout, config.getTimeOut() * 1000L);
        calls.put(call.id, call);
        return call;
    }

    private void establish(final Call call) {
        call.state = State.ESTABLISHED;
        mainHandler.removeCallbacks(call.timeout);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.state != State.ESTABLISHED) return;
                ILiveRoomManager.getInstance().switchCamera(0);
                if (avRootView != null) {
                    avRootView.renderVideoView(0, TIMManager.getInstance().getLoginUser());
                    avRootView.renderVideoView(1, call.peer);
                }
                if (call.memberListener != null) {
                    call.memberListener.onMemberEvent(call.peer, true);
                    call.memberListener.onCameraEvent(call.peer, true);
                    call.memberListener.onMicEvent(call.peer, true);
                }
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEstablish(call.id);
                }
            }
        });
    }

    private void end(final Call call, final int endResult, final String endInfo) {
        final boolean wasEstablished = call.state == State.ESTABLISHED;
        call.state = State.ENDED;
        mainHandler.removeCallbacks(call.timeout);
        calls.remove(call.id);
        final List<ILVCallListener> listeners = new ArrayList<>(callListeners);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wasEstablished) {
                    ILiveRoomManager.getInstance().switchCamera(-1);
                    if (avRootView != null) avRootView.closeAllVideoView();
                    if (call.memberListener != null) call.memberListener.onMemberEvent(call.peer, false);
                }
                for (ILVCallListener listener : listeners) {
                    if (callListeners.contains(listener)) listener.onCallEnd(call.id, endResult, endInfo);
                }
            }
        });
    }
}
