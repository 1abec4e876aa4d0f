/*
 * Carries a third-party sign-in profile, with every field readable and writable. It can be built
 * whole by the five-argument constructor, or built empty and filled through setters. The empty
 * form leaves authType at 0, which is neither 3 nor 4, and the four strings null.
 */
package lib.live.model.entity.third;

import java.io.Serializable;

/**
 * A user signed in through QQ (authType 3) or WeChat (4).
 */
public class AuthUser implements Serializable {
    private int authType;
    private String uid;
    private String nickName;
    private String avatar;
    private String sex;

    public AuthUser() {
    }

    public AuthUser(int authType, String uid, String nickName, String avatar, String sex) {
        this.authType = authType;
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.sex = sex;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
