/*
 * Gson fills these flags from the check reply. Each flag is the string "0" or "1", so compare it
 * with "1" rather than treating it as a boolean.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What the account has bound (user/check_user_info); every value is "0" or "1".
 */
public class BindingEntity implements Serializable {
    @SerializedName("phone")
    private String phone;
    @SerializedName("qq")
    private String qq;
    @SerializedName("wechat")
    private String wechat;
    @SerializedName("password")
    private String password;
    /**
     * msg_limit and allow_system_msg follow the same "0" or "1" string form as the bindings.
     */
    @SerializedName("msg_limit")
    private String msgLimit;
    @SerializedName("allow_system_msg")
    private String allowMsg;

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getPassword() {
        return password;
    }

    public String getMsgLimit() {
        return msgLimit;
    }

    public String getAllowMsg() {
        return allowMsg;
    }

    @Override
    public String toString() {
        // Prints every flag, for example phone='1', qq='0'. The password value printed is its
        // bound flag.
        return "BindingEntity{" +
                "phone='" + phone + '\'' +
                ", qq='" + qq + '\'' +
                ", wechat='" + wechat + '\'' +
                ", password='" + password + '\'' +
                ", msgLimit='" + msgLimit + '\'' +
                ", allowMsg='" + allowMsg + '\'' +
                '}';
    }
}
