/*
 * Wraps a single uid set once by the constructor; Gson writes it as an object with a uid key, and
 * toString shows it in quotes.
 */
package lib.live.model.entity.element;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The host part of a LiveReq.
 */
public class HOST implements Serializable {
    @SerializedName("uid")
    private String uid;

    public HOST(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "HOST{uid='" + uid + "'}";
    }
}
