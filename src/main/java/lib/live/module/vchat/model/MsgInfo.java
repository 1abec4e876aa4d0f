package lib.live.module.vchat.model;

/**
 * 消息发送方信息
 * MemberEntity.fromMsg turns it into a member.
 */
public class MsgInfo {

    private String mid;//用户id
    private String nickName;//昵称
    private String avatar;//头像
    private String tencentUid;//腾讯云id

    public String getMid() {
        return mid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTencentUid() {
        return tencentUid;
    }
}
