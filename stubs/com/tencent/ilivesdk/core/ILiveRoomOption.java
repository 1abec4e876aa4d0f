package com.tencent.ilivesdk.core;

/**
 * Stand-in for the Tencent iLive SDK's room option (SDK not served): the room's host, whether the
 * room brings its own IM group, and whether camera and microphone open on entering.
 */
public class ILiveRoomOption {

    private String hostId;
    private boolean imSupport = true;
    private boolean autoCamera;
    private boolean autoMic;

    public ILiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public ILiveRoomOption imsupport(boolean support) {
        this.imSupport = support;
        return this;
    }

    public ILiveRoomOption autoCamera(boolean auto) {
        this.autoCamera = auto;
        return this;
    }

    public ILiveRoomOption autoMic(boolean auto) {
        this.autoMic = auto;
        return this;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isImSupport() {
        return imSupport;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }

    public boolean isAutoMic() {
        return autoMic;
    }
}
