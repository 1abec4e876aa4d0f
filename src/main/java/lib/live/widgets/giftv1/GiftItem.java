package lib.live.widgets.giftv1;

/**
 * One gift as the left gift column shows it: who sent what, how many.
 */
public class GiftItem {

    private final String senderId;
    private final String senderName;
    private final String senderAvatar;
    private final String giftId;
    private final String giftName;
    private final String giftPic;
    private final int count;

    public GiftItem(String senderId, String senderName, String senderAvatar, String giftId,
                    String giftName, String giftPic, int count) {
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPic = giftPic;
        this.count = count;
    }

    /** Rows of the same sender and gift are merged into one combo. */
    public String getKey() {
        return senderId + "#" + giftId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public int getCount() {
        return count;
    }
}
