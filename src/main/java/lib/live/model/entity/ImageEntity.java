/*
 * Holds the URL and id that Gson reads from the image_url and image_id keys of an upload reply;
 * each stays null when its key is missing.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An uploaded image (user/upload_pic).
 */
public class ImageEntity implements Serializable {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_id")
    private String imageId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageId() {
        return imageId;
    }
}
