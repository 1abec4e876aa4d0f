package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent iLive SDK's room manager (SDK not served). The logged-in user creates
 * (host) or joins (viewer) an audio/video room by number and quits it; the AVRootView given to
 * initAvRootView shows the host's video at index 0. A room a host on another phone runs is not
 * known here, so joining any room number above 0 succeeds. Camera: 0 front, 1 back, -1 none (a
 * call or a room with autoCamera opens the front one). Results come later on the main thread.
 */
public class ILiveRoomManager {

    public static final String MODULE = "ILiveRoom";
    public static final int ERR_NOT_LOGGED_IN = 8006;
    public static final int ERR_BAD_ROOM = 8001;

    private static final ILiveRoomManager instance = new ILiveRoomManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Rooms created in this process: room number -> host. */
    private final Map<Integer, String> rooms = new HashMap<>();
    private int curRoomId = -1;
    private boolean curRoomIsOwn;
    private int curCameraId = -1;
    private AVRootView avRootView;

    public static ILiveRoomManager getInstance() {
        return instance;
    }

    /** Start of the process (ILiveSDK.initSdk): no room, no camera. */
    public void init() {
        rooms.clear();
        curRoomId = -1;
        curCameraId = -1;
        avRootView = null;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    public int switchCamera(int cameraId) {
        curCameraId = cameraId;
        return 0;
    }

    public int initAvRootView(AVRootView view) {
        avRootView = view;
        return 0;
    }

    /** The room the user is in, or -1. */
    public int getRoomId() {
        return curRoomId;
    }

    public void createRoom(final int roomId, final ILiveRoomOption option, final ILiveCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String me = TIMManager.getInstance().getLoginUser();
                if (me == null) {
                    callBack.onError(MODULE, ERR_NOT_LOGGED_IN, "not logged in");
                } else if (roomId <= 0 || curRoomId != -1 || rooms.containsKey(roomId)) {
                    callBack.onError(MODULE, ERR_BAD_ROOM, "room " + roomId + " cannot be created");
                } else {
                    rooms.put(roomId, me);
                    enter(roomId, true, me, option);
                    callBack.onSuccess(0);
                }
            }
        });
    }

    public void joinRoom(final int roomId, final ILiveRoomOption option, final ILiveCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().getLoginUser() == null) {
                    callBack.onError(MODULE, ERR_NOT_LOGGED_IN, "not logged in");
                } else if (roomId <= 0 || curRoomId != -1) {
                    callBack.onError(MODULE, ERR_BAD_ROOM, "room " + roomId + " cannot be joined");
                } else {
                    String host = rooms.containsKey(roomId) ? rooms.get(roomId) : option.getHostId();
                    enter(roomId, false, host, option);
                    callBack.onSuccess(0);
                }
            }
        });
    }

    private void enter(int roomId, boolean own, String host, ILiveRoomOption option) {
        curRoomId = roomId;
        curRoomIsOwn = own;
        if (option.isAutoCamera()) curCameraId = 0;
        if (avRootView != null) avRootView.renderVideoView(0, host);
    }

    public void quitRoom(final ILiveCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (curRoomId == -1) {
                    callBack.onError(MODULE, ERR_BAD_ROOM, "not in a room");
                    return;
                }
                if (curRoomIsOwn) rooms.remove(curRoomId);
                curRoomId = -1;
                curCameraId = -1;
                if (avRootView != null) avRootView.closeAllVideoView();
                callBack.onSuccess(0);
            }
        });
    }
}
