package lib.live.page;

/**
 * 页面类型
 */

public enum PageType {

    /**
     * Constant order fixes ordinal() values, so insert new constants with that in mind.
     */
    WEB,                //在app中初始化web的intent
    PROFILE_EDIT,       //编辑个人信息页面
    EDIT_NICKNAME,      //修改昵称
    EDIT_SIGN,          //修改签名
    SETTING,          //设置
    PROFILE_INFO, //个人信息
    FANS, //粉丝
    FOLLOW, //关注
    CONTRIBUTION, //贡献值
    BOX, //盒子
    CONVERSION, //兑换珠宝
    CHAT, //聊天
    RECORD, //点播记录
    APPLY_DEPOSIT, //提现申请
    RECHARGE,//充值
    BLANCE,//余额
    ANCHOR_AUTH,//个人信息认证
    ANCHOR_AUTH_INFO,//提交认证
    FANS_HOT,//粉丝排行
    VIP,//购买vip
    SETTING_PRICE,//设置价格
    GIFT_DETAIL,



    VC_FANS, //关注的人—fans
    VC_FOLLOW, //关注的人—follow
    VC_CALL_REOCRD, //呼叫记录
    VC_SEARCH,
}
