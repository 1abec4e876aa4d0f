/*
 * One published recording as parsed by Gson, read only through getters.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A published recording (live/have_publish): status 2 = replay, length in seconds, publish_url the
 * playback addresses.
 */
public class BackEntity implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    /**
     * Duration in seconds; for example, 125 means 2 minutes 5 seconds.
     */
    @SerializedName("length")
    private int length;
    /**
     * The value 2 marks a replay.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("watch_count")
    private int watch_count;
    /**
     * The playback addresses; null when the key is absent, so check before taking the first entry.
     */
    @SerializedName("publish_url")
    private java.util.List<String> publish_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public java.util.List<String> getPublish_url() {
        return publish_url;
    }
}
