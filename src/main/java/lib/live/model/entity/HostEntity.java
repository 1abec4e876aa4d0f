/*
 * One host for a one-to-one chat, parsed by Gson; mid and tencentUid are two separate ids.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A host of a one-to-one chat.
 */
public class HostEntity implements Serializable {
    @SerializedName("mid")
    private String mid;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatar;
    /**
     * The Tencent identity, the same kind of id as AccountInfo's tencent_uid for iLive.
     */
    @SerializedName("tencent_uid")
    private String tencentUid;

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTencentUid() {
        return tencentUid;
    }
}
