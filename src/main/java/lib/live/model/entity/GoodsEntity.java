/*
 * A buyable gift parsed by Gson from the goods list, with the vgoods_ keys mapped onto goods
 * fields and no setters.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A gift that can be bought (reward/get_vgoods_list); freeCoin is its price.
 */
public class GoodsEntity implements Serializable {
    @SerializedName("vgoods_id")
    private String goodsId;
    @SerializedName("vgoods_name")
    private String goodsName;
    @SerializedName("vgoods_img")
    private String goodsImg;
    /**
     * The price, from the free_coin key, stays a string.
     */
    @SerializedName("free_coin")
    private String freeCoin;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getFreeCoin() {
        return freeCoin;
    }
}
