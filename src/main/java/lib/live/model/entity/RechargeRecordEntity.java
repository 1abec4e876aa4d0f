/*
 * Maps one history row from Gson. order id, money and pay status are text, so the paid check
 * compares pay_status to the string "1", while pay_time is a long that is 0 when absent.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A recharge (wallet/get_recharge_history_list); payStatus "1" = paid.
 */
public class RechargeRecordEntity implements Serializable {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("money")
    private String money;
    @SerializedName("pay_time")
    private long payTime;
    @SerializedName("pay_status")
    private String payStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getMoney() {
        return money;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
