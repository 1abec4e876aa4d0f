/*
 * Carries the coin balance as the string the server sends, so parse it before doing any
 * arithmetic.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The user's coin balance (user/get_now_cion).
 */
public class BalanceEntity implements Serializable {
    @SerializedName("coin")
    private String coin;

    public String getCoin() {
        return coin;
    }
}
