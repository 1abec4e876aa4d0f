package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A banner of the home page: the image (made a full address by getImageUrl) and the page it opens.
 */
public class BannerEntity implements Serializable {
    @SerializedName("img_id")
    private String imgId;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;

    public String getImgId() {
        return imgId;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
