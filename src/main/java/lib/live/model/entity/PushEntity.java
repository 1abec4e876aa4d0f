/*
 * Gives the title, body and flag as Gson reads them; flag is a String, so the check against "2"
 * must compare text, and a missing flag is null.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A push payload; flag "2" shows a notification.
 */
public class PushEntity implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("flag")
    private String flag;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getFlag() {
        return flag;
    }
}
