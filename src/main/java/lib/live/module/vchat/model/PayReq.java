/*
 * A payment request body whose Gson names set the JSON keys: new PayReq("a","b","c","10")
 * serializes as
 * {"reward_type":"a","object_type":"b","object_id":"c","pay_info":{"input_free_coin":"10"}}.
 */
package lib.live.module.vchat.model;

import com.google.gson.annotations.SerializedName;

public class PayReq {

    @SerializedName("reward_type")
    public String rewardType;
    @SerializedName("object_type")
    public String objectType;
    /**
     * The chat id is sent under the key "object_id".
     */
    @SerializedName("object_id")
    public String chatId;
    @SerializedName("pay_info")
    public PayCoin payCoin;

    public PayReq(String rewardType, String objectType, String chatId, String coin) {
        this.rewardType = rewardType;
        this.objectType = objectType;
        this.chatId = chatId;
        payCoin = new PayCoin(coin);
    }

    /**
     * Nested so that the coin amount goes inside its own "pay_info" object.
     */
    public static class PayCoin {

        @SerializedName("input_free_coin")
        public String inputCoin;

        public PayCoin(String coin) {
            this.inputCoin = coin;
        }
    }
}
