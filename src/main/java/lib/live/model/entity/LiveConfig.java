package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Live settings from account/init_info. allow_record_stream 1 means recordings are kept.
 */
public class LiveConfig implements Serializable {
    @SerializedName("allow_record_stream")
    private int allowRecordStream;

    public boolean isAllowRecordStream() {
        return allowRecordStream == 1;
    }
}
