/*
 * Holds only the red packet's id, parsed by Gson from the send or get reply; the id has no setter.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A red packet (Redbagredis/send_red_new, get_red_new).
 */
public class BonusInfo implements Serializable {
    @SerializedName("bonus_id")
    private String bonusId;

    public String getBonusId() {
        return bonusId;
    }
}
