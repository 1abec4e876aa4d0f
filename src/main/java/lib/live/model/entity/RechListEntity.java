package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The reply of wallet/recharge_conf: the amounts one may recharge and the coins each buys.
 */
public class RechListEntity implements Serializable {
    @SerializedName("list")
    private List<Option> list;

    public List<Option> getList() {
        return list;
    }

    public static class Option implements Serializable {
        @SerializedName("money")
        private String money;
        @SerializedName("coin")
        private String coin;

        public String getMoney() {
            return money;
        }

        public String getCoin() {
            return coin;
        }
    }
}
