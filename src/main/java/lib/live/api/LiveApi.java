/*
 * Declares the live-stream requests as Retrofit POST calls whose relative paths resolve against
 * the client's base URL. Form-encoded methods send their @Field arguments as text pairs. payLive,
 * payTimeLive, startLive and the two list methods taking BaseLiveListReq instead serialize a
 * single object as the body. Observable results are sent when subscribed. Both kinds decode into
 * BaseResult, left raw where no typed data is expected.
 */
package lib.live.api;

import java.util.ArrayList;

import lib.live.model.entity.BackEntity;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.FeverEntity;
import lib.live.model.entity.LiveEntity;
import lib.live.model.entity.LiveIdEntity;
import lib.live.model.entity.LiveReq;
import lib.live.model.entity.LiveStopEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.PayLiveEntity;
import lib.live.model.entity.TopicEntity;
import lib.live.model.entity.req.BaseLiveListReq;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * This interface mixes Observable and plain Call return types. A Call method must be executed or
 * enqueued by its caller. A Call runs only once, so a retry needs clone().
 */
public interface LiveApi {
    @FormUrlEncoded
    @POST("live/group_member_info")
    Observable<BaseResult<ArrayList<MemberEntity>>> getGroupMemberInfo(
            @Field("group_id") String groupId,
            @Field("page") int page,
            @Field("pagesize") int pagesize
    );

    /**
     * The Java names differ from the wire names: maxOnlineCount goes out as onlineCount and
     * watchedCount as watchCount. The long timespan is written as plain decimal text.
     */
    @FormUrlEncoded
    @POST("live/host_heartbeat")
    Observable<BaseResult> hostHeartbeat(
            @Field("id") String liveId,
            @Field("onlineCount") int maxOnlineCount,
            @Field("watchCount") int watchedCount,
            @Field("admireCount") int admireCount,
            @Field("timeSpan") long timespan);

    @FormUrlEncoded
    @POST("feeds/myfeeds")
    Observable<BaseResult<ArrayList<LiveEntity>>> getMyFeeds(
            @Field("page") String page,
            @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("live/have_publish")
    Observable<BaseResult<ArrayList<BackEntity>>> getHavePublished(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("uid") String mid
    );

    /**
     * All five fields are strings, including the coordinates, so the caller decides their text
     * format. Retrofit leaves a null argument out of the form.
     */
    @FormUrlEncoded
    @POST("live/near_live")
    Observable<BaseResult<ArrayList<LiveEntity>>> getNearLive(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("condition") String condition,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude
    );

    /**
     * payLive and payTimeLive take the same PayLiveEntity body and differ only in path.
     */
    @POST("reward/pay_live")
    Observable<BaseResult> payLive(@Body PayLiveEntity payLiveReq);

    @POST("live/newlive")
    Observable<BaseResult<ArrayList<LiveEntity>>> getNewLive(
            @Body BaseLiveListReq baseLiveListReq);

    @FormUrlEncoded
    @POST("live/get_end_live_info")
    Call<BaseResult<LiveStopEntity>> getEndLiveInfo(@Field("live_id") String liveId);

    @FormUrlEncoded
    @POST("live/search_by_key_words")
    Call<BaseResult<ArrayList<LiveEntity>>> searchByKeyWords(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("type") String type,
            @Field("keyword") String keywords
    );

    @POST("live/start")
    Call<BaseResult<LiveIdEntity>> startLive(@Body LiveReq liveReq);

    @FormUrlEncoded
    @POST("live/del_publish")
    Observable<BaseResult> delPublish(@Field("live_id") String liveId);

    @POST("reward/pay_time_live")
    Observable<BaseResult> payTimeLive(@Body PayLiveEntity payLiveReq);

    @POST("live/hot")
    Observable<BaseResult<ArrayList<LiveEntity>>> getHotLive(@Body BaseLiveListReq baseLiveListReq);

    @FormUrlEncoded
    @POST("live/topic")
    Call<BaseResult<ArrayList<TopicEntity>>> getTopicList(
            @Field("page") String page,
            @Field("pagesize") String pagesize
    );

    /**
     * Five string fields select the ranking. A null argument is dropped from the form rather than
     * sent empty, so uid, type or live_id can be left out by passing null.
     */
    @FormUrlEncoded
    @POST("live/get_fans_fever_ranking")
    Call<BaseResult<ArrayList<FeverEntity>>> getFansFeverRanking(
            @Field("page") String page,
            @Field("pagesize") String pagesize,
            @Field("uid") String uid,
            @Field("type") String type,
            @Field("live_id") String liveId
    );

    /**
     * Retrofit sends this path exactly as written, capital R included.
     */
    @FormUrlEncoded
    @POST("live/put_publish_Resource")
    Call<BaseResult> putPublishResource(
            @Field("live_id") String liveId,
            @Field("resources_name") String resourceName
    );

    /**
     * Sends liveId and the key as two form fields. The Observable's BaseResult carries no typed
     * payload, so only its status is available.
     */
    @FormUrlEncoded
    @POST("live/check_key")
    Observable<BaseResult> checkKey(
            @Field("live_id") String liveId,
            @Field("secret_key") String key);

}
