package lib.live.event;

/**
 * A message about a live: type 105 means the recording of liveId was saved as recordName.
 */
public class MsgEvent {
    public int type;
    public String liveId;
    public String recordName;
}
