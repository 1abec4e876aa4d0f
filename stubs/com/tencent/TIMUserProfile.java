package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's user profile (SDK not served): see TIMFriendshipManager.
 */
public class TIMUserProfile {

    private String identifier;
    private String nickName;
    private String faceUrl;

    TIMUserProfile(String identifier, String nickName, String faceUrl) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
