/*
 * Keeps the profile Gson parses for the signed-in user and lets the app edit the parts a profile
 * screen changes. Setters exist only for member id, nickname, avatar, sex, signature, given coins
 * and the two follow counts; every other value stays as parsed. Most values are text even when
 * numeric, while room number, vip, price, online status and new message count are ints that read
 * as 0 when absent.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The signed-in user (user/get_my_infor). state: "0" not applied, "1" in review, "2" certified host;
 * hostStatus 3 = invisible. The follow counts are text.
 */
public class UserEntity implements Serializable {
    @SerializedName("mid")
    private String memberId;
    @SerializedName("tencent_uid")
    private String tencentUid;
    @SerializedName("num")
    private String num;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatarUrl;
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("age")
    private String age;
    @SerializedName("emotion")
    private String emotion;
    @SerializedName("give_coin")
    private String giveCoin;
    @SerializedName("get_ticket")
    private String ticket;
    @SerializedName("fanscount")
    private String fanscount;
    @SerializedName("followcount")
    private String followcount;
    /**
     * Unlike RelationInfo, this isfollow is a String, so compare it as text.
     */
    @SerializedName("isfollow")
    private String isFollow;
    @SerializedName("phone")
    private String phoneNum;
    @SerializedName("true_name")
    private String trueName;
    /**
     * The room_id key lands in roomNum as an int, matching the type of LiveReq's setRoomNum rather
     * than its String roomId.
     */
    @SerializedName("room_id")
    private int roomNum;
    @SerializedName("vip")
    private int vip;
    /**
     * one_one_price maps to price, and an absent key gives 0.
     */
    @SerializedName("one_one_price")
    private int price;
    /**
     * state is text, so compare it to "0", "1" or "2" as strings; a missing key gives null, which
     * matches none of them.
     */
    @SerializedName("state")
    private String state;
    /**
     * on_line_status is read as an int into hostStatus, so the invisible check is hostStatus == 3.
     */
    @SerializedName("on_line_status")
    private int hostStatus;
    @SerializedName("newmessagecount")
    private int newmessagecount;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getNum() {
        return num;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getAge() {
        return age;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getGiveCoin() {
        return giveCoin;
    }

    /**
     * giveCoin and the follow counts are stored as text, so callers must format numbers into
     * strings before setting them.
     */
    public void setGiveCoin(String giveCoin) {
        this.giveCoin = giveCoin;
    }

    public String getTicket() {
        return ticket;
    }

    public String getFanscount() {
        return fanscount;
    }

    public void setFanscount(String fanscount) {
        this.fanscount = fanscount;
    }

    public String getFollowcount() {
        return followcount;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTrueName() {
        return trueName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public int getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public int getHostStatus() {
        return hostStatus;
    }

    public int getNewmessagecount() {
        return newmessagecount;
    }

    /**
     * vip 1 means a VIP member.
     */
    public boolean getVip() {
        // Any value other than 1, including the 0 left by a missing key, reads as false.
        return vip == 1;
    }
}
