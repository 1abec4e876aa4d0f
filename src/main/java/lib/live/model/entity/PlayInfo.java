/*
 * Describes one playable stream: its live id, rtmp and fly strings, a list of URLs, and the
 * definition, bitrate and size values. These are public fields, while title goes through a getter
 * and setter. RecordInfo.FileSet holds a list of these for a recording.
 */
package lib.live.model.entity;

import java.io.Serializable;
import java.util.List;

public class PlayInfo implements Serializable {
    public String liveId;
    public String rtmp;
    public List<String> url;
    public String fly;
    public int definition;
    public int vbitrate;
    public int vheight;
    public int vwidth;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the url list between quotes. rtmp, fly and title are left out.
     */
    @Override
    public String toString() {
        return "PlayInfo{" +
                "liveId='" + liveId + '\'' +
                ", url='" + url + '\'' +
                ", definition=" + definition +
                ", vbitrate=" + vbitrate +
                ", vheight=" + vheight +
                ", vwidth=" + vwidth +
                '}';
    }
}
