/*
 * Gson fills this from the init reply with the platform info and the live configuration; with no
 * setters, a key missing from the JSON leaves its getter returning null.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The reply of account/init_info.
 */
public class AppOuterInfo implements Serializable {
    @SerializedName("plat_info")
    private PlatInfo platInfo;
    @SerializedName("live_config")
    private LiveConfig liveConfig;

    public PlatInfo getPlatInfo() {
        return platInfo;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }
}
