package lib.live.model.entity;

import com.google.gson.a.c_2;

/**
 * balanceCoin is kept as text, so parse it before doing arithmetic.
 */
public class RewardEntity {
    @c_2(a = "balance_coin")
    public String balanceCoin;
}
