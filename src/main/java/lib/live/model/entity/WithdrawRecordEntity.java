/*
 * Gives one withdrawal row as Gson reads it, with all five values as text. createTime holds
 * seconds as a String, so it must be parsed and multiplied by 1000 before use as a java.util.Date
 * millisecond value. status "2" is compared as text.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A withdrawal (wallet/get_user_cash_list); createTime in seconds, status "2" = done.
 */
public class WithdrawRecordEntity implements Serializable {
    @SerializedName("reference_id")
    private String referenceid;
    @SerializedName("mark_id")
    private String markId;
    @SerializedName("money")
    private String money;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("status")
    private String status;

    public String getReferenceid() {
        return referenceid;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
