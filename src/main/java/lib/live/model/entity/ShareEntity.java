/*
 * Holds the four share_ keyed values that Gson reads (title, content text, picture and link URL),
 * each a String that is null when its key is missing; with only getters, a parsed share cannot be
 * edited.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What a share shows and links to.
 */
public class ShareEntity implements Serializable {
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("share_pic")
    private String sharePic;
    @SerializedName("share_url")
    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
