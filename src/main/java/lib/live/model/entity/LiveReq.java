/*
 * Collects the fields of a start-live request through setters, and Gson turns it into JSON using
 * the annotated keys, with host and lbs written as nested objects. A field that is never set goes
 * out as its type's default. By Gson's default behaviour, null strings are left out unless the
 * Gson instance is set to serialize nulls, and an unset int goes out as 0.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import lib.live.model.entity.element.HOST;
import lib.live.model.entity.element.LBS;

/**
 * The body of live/start.
 */
public class LiveReq implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("cover_id")
    private String coverId;
    @SerializedName("topic_id")
    private String topicId;
    /**
     * live_type, unit_price and room_num are plain ints, so a request built without calling their
     * setters sends 0 for each.
     */
    @SerializedName("live_type")
    private int liveType;
    @SerializedName("secret_key")
    private String secretKey;
    @SerializedName("unit_price")
    private int unitPrice;
    @SerializedName("desc")
    private String desc;
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("room_id")
    private String roomId;
    /**
     * A nested object that holds only the uid passed to its constructor.
     */
    @SerializedName("host")
    private HOST host;
    /**
     * A nested object with longitude, latitude and address; getLbs lets callers read the stored
     * place back before sending.
     */
    @SerializedName("lbs")
    private LBS lbs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setHost(HOST host) {
        this.host = host;
    }

    public LBS getLbs() {
        return lbs;
    }

    public void setLbs(LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * Prints every field, including secretKey. host and lbs are rendered by their own toString,
     * and null fields print as null.
     */
    @Override
    public String toString() {
        return "LiveReq{" +
                "title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", coverId='" + coverId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", liveType=" + liveType +
                ", secretKey='" + secretKey + '\'' +
                ", unitPrice=" + unitPrice +
                ", desc='" + desc + '\'' +
                ", roomNum=" + roomNum +
                ", roomId='" + roomId + '\'' +
                ", host=" + host +
                ", lbs=" + lbs +
                '}';
    }
}
