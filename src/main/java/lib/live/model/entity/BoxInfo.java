package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The treasure box of the user (user/get_treasure_box_info): the address gifts are sent to.
 */
public class BoxInfo implements Serializable {
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }
}
