/*
 * Gives one row of a fans or follow list as Gson fills it, with getters only. memberId is read
 * from mid and avatarUrl from user_face. isfollow is an int here, while UserEntity keeps the same
 * isfollow key as a String, so follow checks differ between the two types.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A fan or a followed user (friends/fansList, friends/followList); sex "1"/"2", isfollow 1 = followed.
 */
public class RelationInfo implements Serializable {
    @SerializedName("mid")
    private String memberId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("user_face")
    private String avatarUrl;
    @SerializedName("sex")
    private String sex;
    @SerializedName("signature")
    private String signature;
    @SerializedName("isfollow")
    private int isfollow;

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public int getIsfollow() {
        return isfollow;
    }
}
