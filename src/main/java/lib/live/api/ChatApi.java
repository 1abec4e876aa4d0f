/*
 * Declares the chat and host-list requests as Retrofit POST calls, each returning an RxJava
 * Observable of a BaseResult that is sent only on subscribe. Parameters travel in two styles.
 * Form-encoded methods send @Field pairs, while the host-list and payment methods serialize one
 * request object as the body through the client's converter. getChatHostList picks its endpoint at
 * call time from its hostType argument, so any single segment under chat/ can be requested with a
 * BaseLiveListReq body.
 */
package lib.live.api;

import java.util.ArrayList;
import java.util.List;

import lib.live.model.entity.BannerEntity;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.RewardEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.module.vchat.model.NearHostReq;
import lib.live.module.vchat.model.ChatStart;
import lib.live.module.vchat.model.PayReq;
import lib.live.module.vchat.model.RecordEntity;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChatApi {
    @POST("banners/getlist")
    Observable<BaseResult<List<BannerEntity>>> getBanners();

    @FormUrlEncoded
    @POST("chat/gotoend")
    Observable<BaseResult> gotoEnd(@Field("chat_id") String chat_id);

    /**
     * Posts to the same friends/fansList path as FriendApi.getFansList, but decodes the list items
     * as MemberEntity instead of RelationInfo; getFollowList below pairs with FriendApi the same
     * way.
     */
    @FormUrlEncoded
    @POST("friends/fansList")
    Observable<BaseResult<ArrayList<MemberEntity>>> getFansList(
            @Field("uid") String mid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("chat/chat_start")
    Observable<BaseResult<ChatStart>> startChat(
            @Field("to_mid") String mid,
            @Field("price") String price
    );

    /**
     * Paging arrives here as strings, unlike getFansList's ints. Retrofit sends both kinds as
     * plain text fields, so the caller decides the string's format.
     */
    @FormUrlEncoded
    @POST("chat/search_host_by_nickname")
    Observable<BaseResult<ArrayList<MemberEntity>>> searchHostByNickname(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("keyword") String info
    );

    /**
     * Retrofit URL-encodes hostType before placing it in {host_type}. For example, "hot_host"
     * yields chat/hot_host, while a value containing "/" is escaped rather than adding a path
     * level.
     */
    @POST("chat/{host_type}")
    Observable<BaseResult<List<MemberEntity>>> getChatHostList(
            @Path("host_type") String hostType,
            @Body BaseLiveListReq baseLiveListReq);

    @POST("chat/recommend_host")
    Observable<BaseResult<List<MemberEntity>>> getRecommendHost(
            @Body BaseLiveListReq baseLiveListReq);

    @POST("chat/near_host")
    Observable<BaseResult<List<MemberEntity>>> getNearHost(@Body NearHostReq nearListReq);

    @POST("reward/pay_chat")
    Observable<BaseResult<RewardEntity>> payChat(@Body PayReq payReq);

    /**
     * setOneOnePrice and setOnLineStatus both post to user/update_profile, and each form carries
     * only its own single field.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> setOneOnePrice(@Field("one_one_price") String count);

    @FormUrlEncoded
    @POST("friends/followList")
    Observable<BaseResult<ArrayList<MemberEntity>>> getFollowList(
            @Field("uid") String mid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);

    /**
     * Both chat_id and status are strings, so any status value is sent as text without checking
     * here.
     */
    @FormUrlEncoded
    @POST("chat/response_chat")
    Observable<BaseResult> responseChat(
            @Field("chat_id") String chat_id,
            @Field("status") String status);

    @POST("chat/hot_host")
    Observable<BaseResult<List<MemberEntity>>> getHotHost(@Body BaseLiveListReq baseLiveListReq);

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> setOnLineStatus(@Field("on_line_status") String status);

    @POST("chat/new_host")
    Observable<BaseResult<List<MemberEntity>>> getNewHost(@Body BaseLiveListReq baseLiveListReq);

    @FormUrlEncoded
    @POST("chat/history")
    Observable<BaseResult<ArrayList<RecordEntity>>> getChatHistory(@Field("page") String page);

    @POST("chat/get_ticket_history")
    Observable<BaseResult<List<MemberEntity>>> getTicketHistory(@Body BaseLiveListReq baseLiveListReq);

}
