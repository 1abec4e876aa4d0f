package com.tencent.callsdk;

/**
 * Stand-in for the Tencent CallSDK's call option (SDK not served): sponsor, tips, the custom
 * parameter the callee receives as the notification's user info, room id, call type and the
 * member listener.
 */
public class ILVCallOption {

    private String sponsorId;
    private String callTips = "";
    private String customParam = "";
    private int roomId;
    private int callType;
    private ILVBCallMemberListener memberListener;

    public ILVCallOption(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public ILVCallOption callTips(String tips) {
        this.callTips = tips;
        return this;
    }

    public ILVCallOption customParam(String param) {
        this.customParam = param;
        return this;
    }

    public ILVCallOption setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        this.memberListener = listener;
        return this;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getCallTips() {
        return callTips;
    }

    public String getCustomParam() {
        return customParam;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getCallType() {
        return callType;
    }

    public ILVBCallMemberListener getMemberListener() {
        return memberListener;
    }
}
