/*
 * Declares wallet, reward and red-bag requests as Retrofit POST calls, each returning an RxJava
 * Observable of a BaseResult that is sent only on subscribe. Most send form fields.
 * sendChatroomGoods instead serializes a RewardReq as the body, and the parameterless methods send
 * no fields at all. Paths are sent as written, so the capitalised Redbagredis segment used by the
 * red-bag methods is kept verbatim.
 */
package lib.live.api;

import java.util.ArrayList;

import lib.live.model.entity.BaseResult;
import lib.live.model.entity.BonusInfo;
import lib.live.model.entity.BonusResultInfo;
import lib.live.model.entity.CardEntity;
import lib.live.model.entity.GoodsEntity;
import lib.live.model.entity.PayEntity;
import lib.live.model.entity.RechListEntity;
import lib.live.model.entity.RechargeRecordEntity;
import lib.live.model.entity.RewardEntity;
import lib.live.model.entity.RewardReq;
import lib.live.model.entity.WithdrawRecordEntity;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletApi {
    @POST("wallet/recharge_conf")
    Observable<BaseResult<RechListEntity>> getRechargeConf();

    /**
     * versionCode is an int sent under the field name version, next to the content text and client
     * type.
     */
    @FormUrlEncoded
    @POST("feeds/feedsback")
    Observable<BaseResult> sendFeedback(
            @Field("version") int versionCode,
            @Field("content") String content,
            @Field("clienttype") String clienttype);

    @FormUrlEncoded
    @POST("wallet/get_user_cash_info")
    Observable<BaseResult<CardEntity>> getUserCashInfo(@Field("reference_id") String mid);

    /**
     * total is text while num is an int, and both become form values. For example, total "10" with
     * num 5 goes out as total=10&num=5.
     */
    @FormUrlEncoded
    @POST("Redbagredis/send_red_new")
    Observable<BaseResult<BonusInfo>> sendRedBag(
            @Field("total") String total,
            @Field("num") int num,
            @Field("type") String type,
            @Field("live_id") String liveId);

    @FormUrlEncoded
    @POST("wallet/get_recharge_history_list")
    Observable<BaseResult<ArrayList<RechargeRecordEntity>>> getRechargeHistory(
            @Field("page") String page,
            @Field("pagesize") String pagesize
    );

    /**
     * money, coin and pay_info are all strings, so amounts reach the form in whatever format the
     * caller chose.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<BaseResult<PayEntity>> recharge(
            @Field("money") String money,
            @Field("coin") String coin,
            @Field("pay_info") String info);

    @POST("reward/chatroom_send_goods")
    Observable<BaseResult<RewardEntity>> sendChatroomGoods(
            @Body RewardReq rewardReq
    );

    @POST("user/get_user_tickets_and_card")
    Observable<BaseResult<CardEntity>> getUserTicketsAndCard();

    /**
     * getRedBag and getRedBagList both key on bonus_id. The first decodes a single BonusInfo and
     * the second a list of BonusResultInfo.
     */
    @FormUrlEncoded
    @POST("Redbagredis/get_red_new")
    Observable<BaseResult<BonusInfo>> getRedBag(@Field("bonus_id") String bonusId);

    @FormUrlEncoded
    @POST("wallet/get_user_cash_list")
    Observable<BaseResult<ArrayList<WithdrawRecordEntity>>> getCashList(
            @Field("page") String page,
            @Field("pagesize") String pagesize
    );

    /**
     * The ticket count travels as a string alongside a phone number and code in the same form.
     */
    @FormUrlEncoded
    @POST("wallet/rebate")
    Observable<BaseResult<CardEntity>> rebate(
            @Field("rebate_ticket_nub") String num,
            @Field("phone") String phone,
            @Field("code") String code
    );

    @POST("reward/get_vgoods_list")
    Observable<BaseResult<ArrayList<GoodsEntity>>> getVgoodsList();

    @FormUrlEncoded
    @POST("Redbagredis/get_red_list_new")
    Observable<BaseResult<ArrayList<BonusResultInfo>>> getRedBagList(@Field("bonus_id") String bonusId);

    /**
     * The three card details are sent as separate plain-text form fields.
     */
    @FormUrlEncoded
    @POST("wallet/add_bank_card")
    Observable<BaseResult> addBankCard(
            @Field("card_code") String cardCode,
            @Field("true_name") String trueName,
            @Field("bank") String bankName
    );

    @POST("live/buy_barrage")
    Observable<BaseResult> buyBarrage();
}
