package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A login reply: the session id for later requests, the Tencent identity and sig for iLive, the
 * RongCloud token; after a third-party login flag 1 means a phone must be bound and havePwd 0 means
 * no password is set yet.
 */
public class AccountInfo implements Serializable {
    @SerializedName("sessionid")
    private String sessionId;
    @SerializedName("tencent_uid")
    private String tencentUid;
    @SerializedName("usersig")
    private String tencentSign;
    @SerializedName("token")
    private String token;
    @SerializedName("flag")
    private int flag;
    @SerializedName("have_pwd")
    private int havePwd;

    public String getSessionId() {
        return sessionId;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public String getTencentSign() {
        return tencentSign;
    }

    public String getToken() {
        return token;
    }

    public int getFlag() {
        return flag;
    }

    public int getHavePwd() {
        return havePwd;
    }
}
