/*
 * Holds platform-wide switches and contact text parsed from JSON. Most values pass through
 * unchanged. The exceptions are getNeedBindPhone, which turns the stored int into a boolean, and
 * getFlatName, which replaces a null name with an empty string.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class PlatInfo implements java.io.Serializable {
    @SerializedName("flat_name")
    private String flatName;
    @SerializedName("web_phone")
    private String telephone;
    /**
     * Kept as raw ints, and their getters return them unchanged, unlike needBindPhone.
     */
    @SerializedName("allow_third_login")
    private int allowThirdLogin;
    @SerializedName("allow_web_share")
    private int allowWebShare;
    //是否需要绑定手机号
    @SerializedName("bind_phone")
    private int needBindPhone;
    @SerializedName("user_agreement")
    private String userAgreement;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getAllowThirdLogin() {
        return allowThirdLogin;
    }

    public void setAllowThirdLogin(int allowThirdLogin) {
        this.allowThirdLogin = allowThirdLogin;
    }

    public int getAllowWebShare() {
        return allowWebShare;
    }

    public void setAllowWebShare(int allowWebShare) {
        this.allowWebShare = allowWebShare;
    }

    /**
     * True only when the stored value is exactly 1. A value of 0, a missing key (0), or any other
     * number gives false.
     */
    public boolean getNeedBindPhone() {
        return needBindPhone == 1;
    }

    public void setNeedBindPhone(int needBindPhone) {
        this.needBindPhone = needBindPhone;
    }

    /**
     * Stores "" back into the field the first time it finds null. After any call the getter never
     * returns null, and toString prints '' rather than 'null'.
     */
    public String getFlatName() {
        if (flatName == null) {
            flatName = "";
        }
        return flatName;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * Omits telephone and userAgreement.
     */
    @Override
    public String toString() {
        return "PlatInfo{" +
                "flatName='" + flatName + '\'' +
                ", allowThirdLogin=" + allowThirdLogin +
                ", allowWebShare=" + allowWebShare +
                ", needBindPhone=" + needBindPhone +
                '}';
    }
}
