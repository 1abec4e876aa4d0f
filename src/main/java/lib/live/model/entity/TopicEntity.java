/*
 * Gives a topic id and name as read by Gson.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A live topic (live/topic).
 */
public class TopicEntity implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Shows both values in single quotes, so an empty name and a null name print differently.
     */
    @Override
    public String toString() {
        return "TopicEntity{id='" + id + "', name='" + name + "'}";
    }
}
