/*
 * Keeps the current user's profile, room number, location and a few session flags in one shared
 * serializable object that is mirrored under TAG through TimeFormatter's cache calls. getInstance
 * returns the object stored under TAG, or else creates, stores and keeps a new one, so the static
 * field and the cache entry start out as the same object. setUserInfo copies a subset of an
 * entity's fields and stores the result at once. The plain setters change only memory until
 * writeToCache, reset or clearCache runs.
 */
package lib.live.model;

import java.io.Serializable;

import lib.live.model.entity.UserEntity;
import lib.live.utils.common.TimeFormatter;

public class UserModel implements Serializable, Cloneable {

    /**
     * Key for the getCache and putCache calls in this class; it differs from the account and app
     * model keys.
     */
    public static final String TAG = "user_object";

    private static UserModel instance = null;

    /**
     * Fixed version id for Java serialization; a stored object with a different id cannot be read
     * back into this class.
     */
    private static final long serialVersionUID = 1L;

    private String memberId;
    private String tencentUid;
    private String nickName;
    private String avatarUrl;
    private String sex;
    private String address;
    private String giveCoin;
    private String fanscount;
    private String followcount;
    private String signature;
    private String isFollow;
    private String phone;
    private String trueName;
    private int ticket;
    private int roomNum;
    private int idStatus;
    private int price;
    private String state;
    private boolean bLiveAnimator;
    private double longitude;
    private double latitude;
    private boolean isCreateRoom = false;
    private boolean isVip;

    public static UserModel getInstance() {
        // Once the static field is set, later calls return it without touching the cache.
        if (instance == null) {
            synchronized (UserModel.class) {
                // Takes the object already stored under TAG if present; otherwise a new one is
                // stored at once, so the next lookup finds it.
                Object object = TimeFormatter.getCache(TAG);
                if (object == null) {
                    object = new UserModel();
                    TimeFormatter.putCache(TAG, object);
                }
                // Throws ClassCastException if the object stored under TAG is not a UserModel.
                instance = (UserModel) object;
            }
        }
        return instance;
    }

    /**
     * reset and clearCache behave the same: they clear the account's data and then store this
     * object under TAG.
     */
    public void reset() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    /**
     * Sets roomNum and idStatus to -1, whereas a fresh instance holds 0 in both. The room flags
     * keep their values.
     */
    private void clearData() {
        memberId = null;
        tencentUid = null;
        nickName = null;
        avatarUrl = null;
        sex = null;
        address = null;
        giveCoin = null;
        fanscount = null;
        followcount = null;
        signature = null;
        isFollow = null;
        ticket = 0;
        longitude = 0;
        latitude = 0;
        roomNum = -1;
        idStatus = -1;
        isVip = false;
        phone = null;
        trueName = null;
        state = null;
        price = 0;
    }

    /**
     * Same steps as reset: wipe the user data, then store this object under TAG.
     */
    public void clearCache() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    public void writeToCache() {
        TimeFormatter.putCache(TAG, this);
    }

    /**
     * entity must be non-null. Only eleven fields are copied; sex, address, the counts, signature,
     * isFollow, ticket, idStatus, location and the two room flags keep their previous values, so
     * data from an earlier user stays unless clearData ran first.
     */
    public void setUserInfo(UserEntity entity) {
        this.tencentUid = entity.getTencentUid();
        this.nickName = entity.getNickName();
        this.avatarUrl = entity.getAvatarUrl();
        this.giveCoin = entity.getGiveCoin();
        this.memberId = entity.getMemberId();
        this.roomNum = entity.getRoomNum();
        this.isVip = entity.getVip();
        this.phone = entity.getPhoneNum();
        this.trueName = entity.getTrueName();
        this.price = entity.getPrice();
        this.state = entity.getState();
        // Stores the object immediately, unlike the individual setters, which leave storing to the
        // caller.
        writeToCache();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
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

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Converts roomNum directly, giving "0" on a fresh object and "-1" after clearData.
     */
    public String getRoomId() {
        return String.valueOf(roomNum);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Maps a null avatar to an empty string, so callers get a non-null value where getAvatarUrl
     * may return null.
     */
    public String getAvatarOrigin() {
        return avatarUrl == null ? "" : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isbLiveAnimator() {
        return bLiveAnimator;
    }

    public void setbLiveAnimator(boolean bLiveAnimator) {
        this.bLiveAnimator = bLiveAnimator;
    }

    public boolean isCreateRoom() {
        return isCreateRoom;
    }

    /**
     * Stores the flag that isCreateRoom returns.
     */
    public void setJoinRoomWay(boolean createRoom) {
        this.isCreateRoom = createRoom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public String getGiveCoin() {
        return giveCoin;
    }

    public void setGiveCoin(String giveCoin) {
        this.giveCoin = giveCoin;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * isVip has no setter; only setUserInfo and clearData change it.
     */
    public boolean isVip() {
        return isVip;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
