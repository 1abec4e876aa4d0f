/*
 * Maps platform settings from snake_case JSON keys, such as "recharge_rate" and "flat_name", onto
 * short camel-case fields. Every value is kept as a String, so rates and units need parsing by the
 * caller. Plain getters and setters expose the fields, and toString prints all six.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class PlatEntity {
    /**
     * Held as text here, whereas TradeEntity maps the same "recharge_rate" and "extract_rate" keys
     * to ints.
     */
    @SerializedName("recharge_rate")
    private String rRate;
    @SerializedName("extract_rate")
    private String eRate;
    @SerializedName("flat_name")
    private String fName;
    @SerializedName("recharge_unit")
    private String rUnit;
    @SerializedName("user_get_unit")
    private String uUnit;
    private String version;

    public String getrRate() {
        return rRate;
    }

    public void setrRate(String rRate) {
        this.rRate = rRate;
    }

    public String geteRate() {
        return eRate;
    }

    public void seteRate(String eRate) {
        this.eRate = eRate;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getrUnit() {
        return rUnit;
    }

    public void setrUnit(String rUnit) {
        this.rUnit = rUnit;
    }

    public String getuUnit() {
        return uUnit;
    }

    public void setuUnit(String uUnit) {
        this.uUnit = uUnit;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "PlatEntity{" +
                "rRate='" + rRate + '\'' +
                ", eRate='" + eRate + '\'' +
                ", fName='" + fName + '\'' +
                ", rUnit='" + rUnit + '\'' +
                ", uUnit='" + uUnit + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
