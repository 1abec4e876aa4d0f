/*
 * Carries two public stream address strings, rtmp and flv, with no accessors.
 */
package lib.live.model.entity;

public class PlayInfoV2 {
    public String rtmp;
    public String flv;
}
