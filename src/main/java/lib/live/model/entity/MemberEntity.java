/*
 * Holds one member's profile. It is filled either by Gson from JSON keys named in the
 * @SerializedName annotations, or by the static fromUser, fromLive, fromVC, fromMsg and
 * fromConversation factories. Each factory copies a different subset of fields from its source
 * object. Fields a factory does not copy keep their Java defaults: null, 0 or false. getAddress
 * derives a display location from province and city.
 */
package lib.live.model.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lib.live.module.vchat.model.MsgInfo;
import lib.live.module.vchat.model.VCConversation;

/**
 * The nested TreasureBox also implements Serializable, so the treasureBox field does not stop Java
 * serialization of the whole entity.
 */
public class MemberEntity implements Serializable {
    /**
     * fromUser, fromLive (via getMid), fromVC and fromMsg set this, but fromConversation leaves it
     * null.
     */
    @SerializedName("mid")
    private String memberId;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatar;
    private String signature;
    /**
     * Read only from the JSON key "num". There is no setter and no factory assigns it, so
     * getTencentNum returns either the parsed value or null.
     */
    @SerializedName("num")
    private String tencentNum;
    /**
     * fromVC, fromMsg and fromConversation (from the conversation's identify) set this. fromUser
     * and fromLive leave it null.
     */
    @SerializedName("tencent_uid")
    private String tencentUid;
    @SerializedName("get_ticket")
    private String ticket;
    @SerializedName("give_coin")
    private String giveCoin;
    /**
     * Counts are kept as the text the source supplied. No parsing happens here, so callers must
     * convert them before doing arithmetic.
     */
    private String followcount;
    private String fanscount;
    /**
     * Plain int that defaults to 0. None of the factories copy it.
     */
    private int likecount;
    private String age;
    // 0 默认    1正在直播    2直播预告   3直播凉了
    private String state;
    /**
     * fromLive fills this from LiveEntity.getAddress. getAddress below substitutes "未知" when it is
     * null or empty.
     */
    private String city;
    /**
     * Stored as text. fromLive concatenates getFollow() with "", so a value of 1 becomes "1".
     */
    @SerializedName("isfollow")
    private String isFollow;
    private String sex;
    @SerializedName("usertype")
    private String vcType;
    @SerializedName("all_one_one_time")
    private String vcTotalTime;
    /**
     * Mapped from "one_one_price". No factory sets it, so it is only present after JSON parsing or
     * setPrice.
     */
    @SerializedName("one_one_price")
    private String price;
    private String location;
    private String phoneNum;
    // 空闲：0 接通中：1
    @SerializedName("on_line_status")
    private int hostStatus;
    /**
     * Starts false for each new instance, and none of the factories change it.
     */
    private boolean isOnVideoChat = false;


    // 点赞功能
    @SerializedName("click_like_count")
    private int clickLickeCount;

    /**
     * Paired with clickLickeCount. Both are ints that stay 0 when the JSON omits their keys.
     */
    @SerializedName("click_like_max")
    private int clickLikeMax;

    /**
     * Null when the JSON has no "treasure_box" object, so callers must null-check before reading
     * status or address.
     */
    @SerializedName("treasure_box")
    private TreasureBox treasureBox;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getHostStatus() {
        return hostStatus;
    }

    public void setHostStatus(int hostStatus) {
        this.hostStatus = hostStatus;
    }

    public String getVcType() {
        return vcType;
    }

    public void setVcType(String vcType) {
        this.vcType = vcType;
    }

    public String getVcTotalTime() {
        return vcTotalTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setVcTotalTime(String vcTotalTime) {
        this.vcTotalTime = vcTotalTime;
    }

    /**
     * Copies 13 fields from the user: avatar, nickname, id, sex, signature, follow flag, both
     * counts, ticket, giveCoin, state, city and phone. tencentUid, age, price and the other fields
     * stay at their defaults. A null user throws NullPointerException at the first getter.
     */
    public static MemberEntity fromUser(UserEntity user) {
        MemberEntity info = new MemberEntity();
        info.avatar = user.getAvatarUrl();
        info.nickName = user.getNickName();
        info.memberId = user.getMemberId();
        info.sex = user.getSex();
        info.signature = user.getSignature();
        info.isFollow = user.getIsFollow();
        info.fanscount = user.getFanscount();
        info.followcount = user.getFollowcount();
        info.ticket = user.getTicket();
        info.giveCoin = user.getGiveCoin();
        info.state = user.getState();
        info.city = user.getCity();
        info.phoneNum = user.getPhoneNum();
        return info;
    }

    /**
     * Copies the same fields as fromUser except phoneNum. The sources differ: avatar comes from
     * getHostAvatar, the id from getMid and the city from getAddress. The follow value is turned
     * into a String.
     */
    public static MemberEntity fromLive(LiveEntity live) {
        MemberEntity info = new MemberEntity();
        info.avatar = live.getHostAvatar();
        info.nickName = live.getNickName();
        info.memberId = live.getMid();
        info.sex = live.getSex();
        info.signature = live.getSignature();
        info.isFollow = live.getFollow() + "";
        info.fanscount = live.getFanscount();
        info.followcount = live.getFollowcount();
        info.ticket = live.getTicket();
        info.giveCoin = live.getGiveCoin();
        info.state = live.getState();
        info.city = live.getAddress();
        return info;
    }

    /**
     * Copies only the four fields needed for identity and display: id, nickname, avatar and
     * tencentUid.
     */
    public static MemberEntity fromVC(HostEntity hostEntity) {
        MemberEntity info = new MemberEntity();
        info.setMemberId(hostEntity.getMid());
        info.setNickName(hostEntity.getNickName());
        info.setAvatar(hostEntity.getAvatar());
        info.setTencentUid(hostEntity.getTencentUid());
        return info;
    }

    /**
     * Same four fields as fromVC, taken from a chat message.
     */
    public static MemberEntity fromMsg(MsgInfo msg) {
        MemberEntity info = new MemberEntity();
        info.setMemberId(msg.getMid());
        info.setNickName(msg.getNickName());
        info.setAvatar(msg.getAvatar());
        info.setTencentUid(msg.getTencentUid());
        return info;
    }

    /**
     * Copies only three fields. memberId stays null, and tencentUid comes from the conversation's
     * identify.
     */
    public static MemberEntity fromConversation(VCConversation con) {
        MemberEntity info = new MemberEntity();
        info.setNickName(con.getName());
        info.setAvatar(con.getAvatar());
        info.setTencentUid(con.getIdentify());
        return info;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public void setTencentUid(String tencentUid) {
        this.tencentUid = tencentUid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTencentNum() {
        return tencentNum;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(String giveCoin) {
        this.giveCoin = giveCoin;
    }

    public String getFollowcount() {
        return followcount;
    }

    public void setFollowcount(String followcount) {
        this.followcount = followcount;
    }

    public String getFanscount() {
        return fanscount;
    }

    public void setFanscount(String fanscount) {
        this.fanscount = fanscount;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isOnVideoChat() {
        return isOnVideoChat;
    }

    public void setOnVideoChat(boolean onVideoChat) {
        isOnVideoChat = onVideoChat;
    }

    public int getClickLickeCount() {
        return clickLickeCount;
    }

    public void setClickLickeCount(int clickLickeCount) {
        this.clickLickeCount = clickLickeCount;
    }

    public int getClickLikeMax() {
        return clickLikeMax;
    }

    public void setClickLikeMax(int clickLikeMax) {
        this.clickLikeMax = clickLikeMax;
    }

    public TreasureBox getTreasureBox() {
        return treasureBox;
    }

    public void setTreasureBox(TreasureBox treasureBox) {
        this.treasureBox = treasureBox;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Joins province and city with one space. The province is skipped when it is empty or equals
     * "未知", and the city falls back to "未知". For example, province "A" with city "B" gives "A B",
     * while province "未知" with city null gives "未知".
     */
    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        // The emptiness check comes first, so equals is never called on a null province.
        if (!TextUtils.isEmpty(province)) {
            if (!province.equals("未知")) {
                sb.append(province);
                sb.append(" ");
            }
        }
        // Because of this fallback the result is never empty: it is at least "未知".
        if (TextUtils.isEmpty(city)) {
            sb.append("未知");
        } else {
            sb.append(city);
        }
        return sb.toString();
    }

    /**
     * Mirrors the "treasure_box" JSON object as an int status and a String address. It has no
     * toString of its own, so MemberEntity.toString prints it in Object's default class-and-hash
     * form.
     */
    public static class TreasureBox implements Serializable {
        private int status;
        private String address;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }


    }

    /**
     * This instance field has no accessor, and none of the factories assign it. For factory-built
     * entities it stays null, and getAddress then shows only the city part.
     */
    private String province;

    /**
     * Leaves out location, price, vcType, vcTotalTime, age, hostStatus, phoneNum and province.
     * ticket and state are printed without quotes.
     */
    @Override
    public String toString() {
        return "MemberEntity{" +
                "memberId='" + memberId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signature='" + signature + '\'' +
                ", tencentNum='" + tencentNum + '\'' +
                ", tencentUid='" + tencentUid + '\'' +
                ", ticket=" + ticket +
                ", giveCoin='" + giveCoin + '\'' +
                ", followcount='" + followcount + '\'' +
                ", fanscount='" + fanscount + '\'' +
                ", likecount=" + likecount +
                ", state=" + state +
                ", city='" + city + '\'' +
                ", isFollow='" + isFollow + '\'' +
                ", sex='" + sex + '\'' +
                ", isOnVideoChat=" + isOnVideoChat +
                ", clickLickeCount=" + clickLickeCount +
                ", clickLikeMax=" + clickLikeMax +
                ", treasureBox=" + treasureBox +
                '}';
    }
}
