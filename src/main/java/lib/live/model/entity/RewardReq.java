/*
 * Builds a reward request whose public fields Gson writes under the snake_case keys shown. The
 * coin amount is wrapped in a nested PayInfo.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class RewardReq {
    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("objec_type")
    public String objecType;
    @SerializedName("object_id")
    public String objectId;
    @SerializedName("pay_info")
    public PayInfo payInfo;
    @SerializedName("num")
    public int num;
    @SerializedName("vgoods_id")
    public String goodsId;

    /**
     * The coin argument does not become a field of its own. It is placed in a new PayInfo, so it
     * serializes as pay_info.input_free_coin.
     */
    public RewardReq(String rewardType, String objecType, String objectId, String coin, int num, String goodsId) {
        this.rewardType = rewardType;
        this.objecType = objecType;
        this.objectId = objectId;
        payInfo = new PayInfo(coin);
        this.num = num;
        this.goodsId = goodsId;
    }

    /**
     * Holds only the coin amount, under the key "input_free_coin".
     */
    public static class PayInfo {
        @SerializedName("input_free_coin")
        public String freeCoin;

        public PayInfo(String freeCoin) {
            this.freeCoin = freeCoin;
        }
    }
}
