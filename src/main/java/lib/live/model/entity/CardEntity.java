/*
 * One bank card with a withdrawal on it. Bank, card number and holder name can be edited through
 * setters, while the amount and status come only from the server's JSON.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A bank card and a withdrawal on it (wallet/get_user_cash_info).
 */
public class CardEntity implements Serializable {
    @SerializedName("bank")
    private String bank;
    @SerializedName("card_code")
    private String cardCode;
    /**
     * The JSON key true_name fills cardName.
     */
    @SerializedName("true_name")
    private String cardName;
    /**
     * The amount is kept as the server's string.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("status")
    private String status;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
