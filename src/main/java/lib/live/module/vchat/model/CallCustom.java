package lib.live.module.vchat.model;

/**
 * 呼叫自定义数据
 * The caller sends it as JSON in the call option's custom param; the callee reads it back from
 * the incoming notification's user info.
 */
public class CallCustom {

    private String host;//是否是主播
    private String nickName;//发起方昵称
    private String avatar;//发起方头像
    private String mid;//发起方id
    private String chatId;//会话id号
    private String price;//金额

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
