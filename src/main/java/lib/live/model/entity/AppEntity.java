/*
 * Gson fills this from the init reply with the trade settings in TradeEntity and the upload
 * settings in the nested OssInfo; neither value has a setter.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The reply of user/init_info_two: trade settings and the OSS upload settings. OssInfo is kept in
 * AppModel, so it is Serializable.
 */
public class AppEntity implements Serializable {
    @SerializedName("trade_info")
    private TradeEntity tradeInfo;
    /**
     * Null when the reply has no oss_info key.
     */
    @SerializedName("oss_info")
    private OssInfo ossInfo;

    public TradeEntity getTradeInfo() {
        return tradeInfo;
    }

    public OssInfo getOssInfo() {
        return ossInfo;
    }

    /**
     * Endpoint, bucket and access keys for uploads, plus the image address prefix; it is
     * Serializable so it can be stored as a whole.
     */
    public static class OssInfo implements Serializable {
        // Address prefix of uploaded images.
        @SerializedName("image_sp")
        private String imageSp;
        @SerializedName("accessKeyId")
        private String accessKeyId;
        @SerializedName("accessKeySecret")
        private String accessKeySecret;
        @SerializedName("endPoint")
        private String endPoint;
        /**
         * Filled from the JSON key bucket and read through getBuckey.
         */
        @SerializedName("bucket")
        private String buckey;

        public String getImageSp() {
            return imageSp;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getBuckey() {
            return buckey;
        }
    }
}
