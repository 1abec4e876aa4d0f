/*
 * Holds one blocked user as Gson fills it from the reply's JSON; there are no setters, so the
 * values come only from deserialization.
 */
package lib.live.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A blocked user (blacklists/getlist).
 */
public class BlackInfo implements Serializable {
    @SerializedName("mid")
    private String mid;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatar;
    /**
     * Sex arrives as a string, not a number.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }
}
