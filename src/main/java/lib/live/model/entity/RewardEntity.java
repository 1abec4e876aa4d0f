/*
 * Carries the balance_coin value from a reward response as a String.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class RewardEntity {
    @SerializedName("balance_coin")
    public String balanceCoin;
}
