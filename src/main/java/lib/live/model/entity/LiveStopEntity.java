/*
 * Holds the watch count, like count and ticket total that Gson reads for an ended live; ticket is
 * text, while the two counts are ints that default to 0.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The totals of an ended live (live/get_end_live_info).
 */
public class LiveStopEntity implements Serializable {
    @SerializedName("watch_count")
    private int watchCount;
    @SerializedName("admire_count")
    private int admireCount;
    @SerializedName("ticket")
    private String ticket;

    public int getWatchCount() {
        return watchCount;
    }

    public int getAdmireCount() {
        return admireCount;
    }

    public String getTicket() {
        return ticket;
    }
}
