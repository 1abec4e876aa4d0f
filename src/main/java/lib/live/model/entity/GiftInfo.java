/*
 * One gift or red packet as passed between the two ends of a room or call, with plain fields,
 * getters and setters. It has no Gson annotations, so its JSON keys are the field names themselves
 * (giftId, sendUserName and so on). The same object also travels as a Serializable extra.
 */
package lib.live.model.entity;

import java.io.Serializable;

/**
 * A gift or red packet sent in a room or a call. It travels as JSON between the two ends and as a
 * Serializable extra.
 */
public class GiftInfo implements Serializable {
    private String giftId;
    private String giftName;
    private String giftPic;
    /**
     * The price is kept as a string.
     */
    private String giftPrice;
    /**
     * Number of items in this send; it is 0 when the JSON omits it.
     */
    private int giftCount;
    /**
     * Sender id, name and picture travel inside the gift itself.
     */
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    /**
     * bonusId, bonusType and freeCoin belong to red packet sends; they stay null when the JSON has
     * no such keys.
     */
    private String bonusId;
    private String bonusType;
    private String freeCoin;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public String getBonusType() {
        return bonusType;
    }

    public void setBonusType(String bonusType) {
        this.bonusType = bonusType;
    }

    public String getFreeCoin() {
        return freeCoin;
    }

    public void setFreeCoin(String freeCoin) {
        this.freeCoin = freeCoin;
    }
}
