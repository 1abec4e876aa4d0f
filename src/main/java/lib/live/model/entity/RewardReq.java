package lib.live.model.entity;

import com.google.gson.a.c_2;

public class RewardReq {
    @c_2(a = "reward_type")
    public String rewardType;
    @c_2(a = "objec_type")
    public String objecType;
    @c_2(a = "object_id")
    public String objectId;
    @c_2(a = "pay_info")
    public PayInfo payInfo;
    @c_2(a = "num")
    public int num;
    @c_2(a = "vgoods_id")
    public String goodsId;

    /**
     * The coin argument is wrapped in a new PayInfo, so payInfo is non-null right after
     * construction. Five arguments are Strings, so keep their order.
     */
    public RewardReq(String rewardType, String objecType, String objectId, String coin, int num, String goodsId) {
        this.rewardType = rewardType;
        this.objecType = objecType;
        this.objectId = objectId;
        payInfo = new PayInfo(coin);
        this.num = num;
        this.goodsId = goodsId;
    }

    public static class PayInfo {
        @c_2(a = "input_free_coin")
        public String freeCoin;

        public PayInfo(String freeCoin) {
            this.freeCoin = freeCoin;
        }
    }
}
