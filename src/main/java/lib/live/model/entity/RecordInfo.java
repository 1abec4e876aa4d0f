/*
 * Mirrors a recording query response: a result code, total count and message, plus one FileSet.
 * The FileSet carries the file id, image, duration, status, name and a list of PlayInfo streams.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class RecordInfo implements Serializable {
    public int code;
    public String totalCount;
    public String message;
    public FileSet fileSet;

    public static class FileSet implements Serializable {
        public String fileId;
        @SerializedName("image_url")
        public String imageUrl;
        public int duration;
        public String status;
        public String fileName;
        /**
         * Filled from the JSON key "playSet". Each element is parsed as a PlayInfo.
         */
        @SerializedName("playSet")
        public List<PlayInfo> playInfoList;
    }
}
