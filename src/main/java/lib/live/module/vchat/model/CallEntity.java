/*
 * Holds the details of one connected video call: the call and chat ids, the price, and the id,
 * name, avatar and Tencent uid of the accepting side and of the initiating side. It is a plain
 * bean with getters and setters; being Serializable, it can be written with Java serialization,
 * for example to pass it as an Intent or Bundle extra.
 */
package lib.live.module.vchat.model;

import java.io.Serializable;

/**
 * 接通视频通话
 */
public class CallEntity implements Serializable {

    private int callId;//通话id号
    /**
     * Kept as a string flag; only isHost() turns it into a boolean.
     */
    private String isHost;//当前用户是否是主播
    private String chatId;//会话id号
    private String price;//金额
    //接受方
    private String acceptUid;
    private String acceptName;
    private String acceptAvatar;
    private String acceptTencentUid;
    //发起方
    private String guestUid;
    private String guestName;
    private String guestAvatar;
    private String guestTencentUid;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * True only when the stored flag is exactly "1"; any other string, such as "0" or "true",
     * gives false.
     */
    public boolean isHost() {
        return isHost.equals("1");
    }

    /**
     * Takes the raw string flag, not a boolean, so callers pass "1" to mark the current user as
     * host.
     */
    public void setHost(String isHost) {
        this.isHost = isHost;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAcceptUid() {
        return acceptUid;
    }

    public void setAcceptUid(String acceptUid) {
        this.acceptUid = acceptUid;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptAvatar() {
        return acceptAvatar;
    }

    public void setAcceptAvatar(String acceptAvatar) {
        this.acceptAvatar = acceptAvatar;
    }

    public String getAcceptTencentUid() {
        return acceptTencentUid;
    }

    public void setAcceptTencentUid(String acceptTencentUid) {
        this.acceptTencentUid = acceptTencentUid;
    }

    public String getGuestUid() {
        return guestUid;
    }

    public void setGuestUid(String guestUid) {
        this.guestUid = guestUid;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestAvatar() {
        return guestAvatar;
    }

    public void setGuestAvatar(String guestAvatar) {
        this.guestAvatar = guestAvatar;
    }

    public String getGuestTencentUid() {
        return guestTencentUid;
    }

    public void setGuestTencentUid(String guestTencentUid) {
        this.guestTencentUid = guestTencentUid;
    }
}
