package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One grab of a red packet (Redbagredis/get_red_list_new): who got how many coins.
 */
public class BonusResultInfo implements Serializable {
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("user_face")
    private String avatar;
    @SerializedName("coin")
    private String coin;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }
}
