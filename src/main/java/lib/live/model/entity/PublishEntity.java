/*
 * Groups a broadcast's type code, room key and per-unit price as Strings. The constructor sets all
 * three together, and the setters can change them afterward.
 */
package lib.live.model.entity;

public class PublishEntity {
    // 1.预告 2.收费直播 3.提前下播
    private String type;
    // 直播间秘钥
    private String secrteKey;
    // 单价钻石数
    private String unitPrice;

    /**
     * Stores the arguments exactly as given, with no validation or parsing. A null or non-numeric
     * unitPrice passes through unchanged.
     */
    public PublishEntity(String type, String secrteKey, String unitPrice) {
        this.type = type;
        this.secrteKey = secrteKey;
        this.unitPrice = unitPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecrteKey() {
        return secrteKey;
    }

    public void setSecrteKey(String secrteKey) {
        this.secrteKey = secrteKey;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
