/*
 * Carries one room row as Gson parses it from a list reply. Each field is filled from the JSON key
 * in its @SerializedName, not from the Java name, and a key the reply lacks leaves null for text
 * and 0 for numbers. Callers read values through getters. setFollow is the only setter, so follow
 * is the one value code can change after parsing. Codes are stored in mixed forms: type is text,
 * while living, follow and mulat are ints.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A live room in the lists. type: "1" open, "2" password, "3" paid entry, "4" paid by time (price);
 * follow 1 = the host is followed; living 1 = on air; mulat 1 = a co-host room.
 */
public class LiveEntity implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("cover")
    private String cover;
    @SerializedName("topic_title")
    private String topicTitle;
    @SerializedName("address")
    private String address;
    /**
     * Kept as a String, so a room-type check must compare text; a missing key gives null rather
     * than 0, and null matches no type.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("price")
    private int price;
    @SerializedName("living")
    private int living;
    @SerializedName("follow")
    private int follow;
    @SerializedName("watch_count")
    private int watchCount;
    @SerializedName("admire_count")
    private int admireCount;
    @SerializedName("av_room_id")
    private int avRoomId;
    /**
     * The JSON key is ismulat, but the field name drops the is prefix, so only the annotation ties
     * it to the reply.
     */
    @SerializedName("ismulat")
    private int mulat;
    /**
     * Filled from publish_url; renaming the field changes nothing that is read, but editing the
     * annotation does.
     */
    @SerializedName("publish_url")
    private String pushStreamUrl;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("push_stream_length")
    private long pushStreamLength;
    @SerializedName("mid")
    private String mid;
    @SerializedName("tencent_uid")
    private String tencentUid;
    @SerializedName("nickname")
    private String nickName;
    /**
     * The host's face image comes from user_face, the same key that RelationInfo and UserEntity
     * use for their avatars.
     */
    @SerializedName("user_face")
    private String hostAvatar;
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;
    /**
     * Fan and follow counts arrive as text, while watchCount and admireCount are ints, so parse
     * these before doing arithmetic.
     */
    @SerializedName("fanscount")
    private String fanscount;
    @SerializedName("followcount")
    private String followcount;
    /**
     * Read from get_ticket, the key UserEntity also maps to its ticket field; LiveStopEntity
     * instead reads a key named ticket.
     */
    @SerializedName("get_ticket")
    private String ticket;
    @SerializedName("give_coin")
    private String giveCoin;
    @SerializedName("state")
    private String state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public int getLiving() {
        return living;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public int getAvRoomId() {
        return avRoomId;
    }

    public int getMulat() {
        return mulat;
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPushStreamLength() {
        return pushStreamLength;
    }

    public String getMid() {
        return mid;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHostAvatar() {
        return hostAvatar;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getFanscount() {
        return fanscount;
    }

    public String getFollowcount() {
        return followcount;
    }

    public String getTicket() {
        return ticket;
    }

    public String getGiveCoin() {
        return giveCoin;
    }

    public String getState() {
        return state;
    }
}
