/*
 * Holds the details of the current live session as a process-wide singleton that, unlike the other
 * models, is not Serializable and lives only in its static field. getInstance creates the object
 * lazily with double-checked locking on a volatile field. reset swaps in a blank object rather
 * than clearing the current one, so any code that keeps a reference must fetch the object again
 * through getInstance. Most members are plain accessors, while a few derive values: the follow and
 * multi flags from raw codes, the room id from the room number, the avatar and push URLs, and a
 * record name built from the live id and the creation time.
 */
package lib.live.model;

import com.google.gson.annotations.SerializedName;

import lib.live.model.entity.LiveConfig;
import lib.live.model.entity.MemberEntity;
import lib.live.utils.common.TimeFormatter;

public class CurLiveModel {

    /**
     * volatile makes a fully built object visible to every thread that reads the field after it is
     * set.
     */
    private static volatile CurLiveModel instance = null;

    private String hostMid;
    private String liveId;
    private String hostUid;
    private String hostName;
    private String topicId;
    private String hostAvatar;
    private String address;
    private String title;
    private String coverUrl;
    private String isFollow;
    /**
     * When Gson reads or writes this class, these two fields use the JSON names publish_url and
     * ismulat instead of their field names.
     */
    @SerializedName(value = "publish_url") private String publishUrl;
    @SerializedName(value = "ismulat") private int isMulat;
    private int members;
    private int admires;
    private int liveType;
    private int roomNum;
    private int ticket;
    private int price;
    private int onlineCount;
    private int watchCount;
    private int admireCount;

    private long timeSpan;
    private long createTime;
    private long streamLength;
    private double longitude;
    private double latitude;

    private MemberEntity memberInfo;
    private LiveConfig liveConfig;
    private boolean canShare;

    /**
     * Public as well as exposed by a getter and setter; nothing here sets it back to 0 except the
     * fresh object that reset installs.
     */
    public int currentRequestCount = 0;

    public static CurLiveModel getInstance() {
        if (instance == null) {
            synchronized (CurLiveModel.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an object.
                if (instance == null) instance = new CurLiveModel();
            }
        }
        return instance;
    }

    /**
     * The object reset is called on is not cleared, and references held to it keep the old values.
     * The next getInstance returns the blank replacement.
     */
    public void reset() {
        if (instance != null) {
            instance = new CurLiveModel();
        }
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHostUid() {
        return hostUid;
    }

    public void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public String getHostName() {
        return hostName;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getAdmires() {
        return admires;
    }

    public void setAdmires(int admires) {
        this.admires = admires;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    /**
     * Only the exact string "1" counts as followed; null, "0" or any other value gives false.
     */
    public boolean isFollow() {
        return "1".equals(isFollow);
    }

    public void setFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getHostMid() {
        return hostMid;
    }

    public void setHostMid(String hostMid) {
        this.hostMid = hostMid;
    }

    /**
     * The raw value is stored, and TimeFormatter.getImageUrl formats it on every read.
     */
    public String getHostAvatar() {
        return TimeFormatter.getImageUrl(hostAvatar);

    }

    public void setHostAvatar(String hostAvatar) {
        this.hostAvatar = hostAvatar;
    }

    /**
     * Built from the int room number, so an unset room gives "0" rather than null.
     */
    public String getRoomId() {
        return "" + this.roomNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public long getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public MemberEntity getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberEntity memberInfo) {
        this.memberInfo = memberInfo;
    }

    public int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public void setCurrentRequestCount(int currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    /**
     * Reads the live config from AppModel's shared instance rather than from this object's field.
     */
    public LiveConfig getLiveConfig() {
        return AppModel.getInstance().getLiveConfig();
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    /**
     * Appends the live id of the current singleton, not of this object. For example, a live id of
     * "123" ends the URL in "live_id=123", and a null id appends the text "null".
     */
    public String getPushUrl() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://live.app.example/index.php/index/share/push?live_id=");
        stringBuilder.append(CurLiveModel.getInstance().getLiveId());
        return stringBuilder.toString();
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * A value of 0 is replaced by the current time in milliseconds; any other value, including a
     * negative one, is stored as given.
     */
    public void setCreateTime(long creat_time) {
        this.createTime = creat_time == 0 ? System.currentTimeMillis() : creat_time;

    }

    /**
     * Joins the live id and createTime, so liveId "42" with createTime 5000 gives
     * "liveId_42_5000", and an untouched object gives "liveId_null_0".
     */
    public String getRecordName() {


        return "liveId_" + liveId + "_" + createTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    /**
     * Only the stored value 1 means true; 0, 2 or any other code reads as false.
     */
    public boolean isMulat() {
        return isMulat == 1;
    }

    public void setMulat(int mulat) {
        isMulat = mulat;
    }

    public long getStreamLength() {
        return streamLength;
    }

    public void setStreamLength(long streamLength) {
        this.streamLength = streamLength;
    }
}
