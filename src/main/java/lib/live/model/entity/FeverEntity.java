/*
 * One row of the contribution ranking as parsed by Gson; only isfollow can change after parsing,
 * through its setter.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A row of the contribution ranking (live/get_fans_fever_ranking).
 */
public class FeverEntity implements Serializable {
    @SerializedName("mid")
    private String mid;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatar;
    @SerializedName("sex")
    private String sex;
    /**
     * The fever value is kept as the server's string.
     */
    @SerializedName("fever")
    private String fever;
    /**
     * An int from the isfollow key; setIsfollow changes only this local copy.
     */
    @SerializedName("isfollow")
    private int isfollow;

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

    public String getFever() {
        return fever;
    }

    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}
