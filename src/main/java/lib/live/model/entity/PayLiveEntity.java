/*
 * Built by the constructor rather than parsed. The given coin amount is wrapped in a PayCoin, so
 * Gson writes it as the nested pay_info object, holding an input_free_coin key, beside
 * reward_type, object_id and object_type.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Payment to enter a room: reward type 3 = paid entry, 4 = paid by time; the live id and its price.
 */
public class PayLiveEntity implements Serializable {
    @SerializedName("reward_type")
    private int rewardType;
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("object_type")
    private String objectType;
    @SerializedName("pay_info")
    private PayCoin coin;

    public PayLiveEntity(int rewardType, String objectId, String objectType, int coin) {
        this.rewardType = rewardType;
        this.objectId = objectId;
        this.objectType = objectType;
        this.coin = new PayCoin(coin);
    }

    public int getRewardType() {
        return rewardType;
    }

    public PayCoin getCoin() {
        return coin;
    }

    /**
     * Places the amount one level down in the JSON; getCoin on the outer class returns this
     * wrapper, not the number.
     */
    public static class PayCoin implements Serializable {
        @SerializedName("input_free_coin")
        private int coin;

        public PayCoin(int coin) {
            this.coin = coin;
        }

        public int getCoin() {
            return coin;
        }
    }
}
