/*
 * Holds trading and pricing settings parsed from JSON. These include rates, units, the danmaku
 * price, push and publish URLs, VIP values, the paid-live switches, a one-to-one price cap and
 * share info. The raw fee strings in payLiveFrees and payTimeFress are turned into PriceInfo lists
 * on demand by getLiveFrees and getTimeFress. Those lists are cached in liveFrees and timeFress,
 * so every later call returns the same instance.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TradeEntity implements java.io.Serializable {
    @SerializedName("recharge_rate")
    private int rRate;
    @SerializedName("extract_rate")
    private int eRate;
    @SerializedName("recharge_unit")
    private String rechargeUnit;
    @SerializedName("user_get_unit")
    private String uUnit;
    @SerializedName("barrage_price")
    private int danmakuPrice;
    @SerializedName("push_url")
    private String pushUrl;
    @SerializedName("publish_url")
    private String publishUrl;
    /**
     * An int flag from "vip_open" with a getter only. The field is named isVip, but it is not a
     * boolean, and its value is returned unchanged.
     */
    @SerializedName("vip_open")
    private int isVip;
    @SerializedName("vip_price")
    private int vipPrice;

    @SerializedName("pay_live_open")
    private int payLiveOpen;// 付费开播定价 是否开启  0 关闭 1开启
    @SerializedName("pay_time_open")
    private int payTimeOpen;// 时间定价 是否开启  0 关闭 1开启
    @SerializedName("pay_live_fees")
    private List<String> payLiveFrees;// 直播间收费 钻石数 列表
    @SerializedName("pay_time_fees")
    private List<String> payTimeFress;// 分钟/ 钻石数 列表

    /**
     * Read from the "one_to_one" object, whose "price_top" key gives the cap. It is null when the
     * object is missing.
     */
    @SerializedName("one_to_one")
    private PriceMaxInfo priceMax;

    /**
     * Caches for the converted fee lists. They are null until the matching getter first succeeds.
     * After that the cached list is returned even if the raw string list is later replaced.
     */
    private List<PriceInfo> liveFrees;
    private List<PriceInfo> timeFress;

    /**
     * Parsed from the "share" object, and null when it is absent.
     */
    @SerializedName("share")
    private ShareEntity shareInfo;

    public ShareEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getrRate() {
        return rRate;
    }

    public int geteRate() {
        return eRate;
    }

    public String getRechargeUnit() {
        return rechargeUnit;
    }

    public void setRechargeUnit(String rechargeUnit) {
        this.rechargeUnit = rechargeUnit;
    }

    public String getuUnit() {
        return uUnit;
    }

    public void setuUnit(String uUnit) {
        this.uUnit = uUnit;
    }

    public void setrRate(int rRate) {
        this.rRate = rRate;
    }

    public void seteRate(int eRate) {
        this.eRate = eRate;
    }

    public int getDanmakuPrice() {
        return danmakuPrice;
    }

    public void setDanmakuPrice(int danmakuPrice) {
        this.danmakuPrice = danmakuPrice;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getVipPrice() {
        return vipPrice;
    }


    public int getPayLiveOpen() {
        return payLiveOpen;
    }

    public int getPayTimeOpen() {
        return payTimeOpen;
    }

    /**
     * Returns the raw string list as parsed, which may be null. getLiveFrees is the converted,
     * never-null counterpart.
     */
    public List<String> getPayLiveFrees() {
        return payLiveFrees;
    }

    public PriceMaxInfo getPriceMaxInfo() {
        return priceMax;
    }

    public void setPriceMaxInfo(PriceMaxInfo priceMaxInfo) {
        priceMax = priceMaxInfo;
    }

    /**
     * Each entry goes through Integer.parseInt. "30" gives a PriceInfo with price 30, while an
     * empty, null or non-numeric entry such as "3.5" throws NumberFormatException, and nothing is
     * cached, so later calls throw again. A null source list yields an empty list, never null.
     */
    public List<PriceInfo> getLiveFrees() {
        if (liveFrees == null) {
            List<PriceInfo> frees = new ArrayList<>();
            if (payLiveFrees != null) {
                for (String free : payLiveFrees) {
                    PriceInfo info = new PriceInfo();
                    info.setPrice(Integer.parseInt(free));
                    frees.add(info);
                }
            }
            liveFrees = frees;
        }
        return liveFrees;
    }

    /**
     * Converts payTimeFress the same way getLiveFrees converts payLiveFrees. For example,
     * ["1","5"] gives two PriceInfo with prices 1 and 5. The cached list is returned itself, so
     * any change a caller makes to it is seen by every later caller.
     */
    public List<PriceInfo> getTimeFress() {
        if (timeFress == null) {
            // Entries are collected in a local list that is assigned only after every one parses.
            // A failure partway through therefore leaves timeFress null rather than half filled.
            List<PriceInfo> frees = new ArrayList<>();
            if (payTimeFress != null) {
                for (String free : payTimeFress) {
                    PriceInfo info = new PriceInfo();
                    info.setPrice(Integer.parseInt(free));
                    frees.add(info);
                }
            }
            timeFress = frees;
        }
        return timeFress;
    }

    /**
     * Lists only the rate, unit, danmaku and URL fields. VIP values, pay switches, fee lists,
     * priceMax and shareInfo are left out.
     */
    @Override
    public String toString() {
        return "TradeEntity{" +
                "rRate=" + rRate +
                ", eRate=" + eRate +
                ", rechargeUnit='" + rechargeUnit + '\'' +
                ", uUnit='" + uUnit + '\'' +
                ", danmakuPrice=" + danmakuPrice +
                ", pushUrl='" + pushUrl + '\'' +
                ", publishUrl='" + publishUrl + '\'' +
                '}';
    }

    /**
     * Wraps the "price_top" value as an int, which is 0 when absent.
     */
    public static class PriceMaxInfo implements java.io.Serializable {
        @SerializedName("price_top")
        private int priceMax;

        public int getPriceMax() {
            return priceMax;
        }

        public void setPriceMax(int priceMax) {
            this.priceMax = priceMax;
        }
    }
}
