/*
 * Declares follow and blacklist requests as form-encoded Retrofit POST calls, each returning an
 * RxJava Observable of a BaseResult that is sent only when subscribed.
 */
package lib.live.api;

import java.util.ArrayList;

import lib.live.model.BlackInfo;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.RelationInfo;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FriendApi {
    @FormUrlEncoded
    @POST("friends/follow")
    Observable<BaseResult> follow(@Field("to_user_id") String mid);

    /**
     * page is a String while pagesize is an int. Retrofit writes both as text, so the caller
     * passes page already formatted.
     */
    @FormUrlEncoded
    @POST("blacklists/getlist")
    Observable<BaseResult<ArrayList<BlackInfo>>> getBlackList(
            @Field("page") String page,
            @Field("pagesize") int pagesize);

    /**
     * Shares its path with ChatApi.getFansList; here the items decode as RelationInfo.
     */
    @FormUrlEncoded
    @POST("friends/fansList")
    Observable<BaseResult<ArrayList<RelationInfo>>> getFansList(
            @Field("uid") String mid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("friends/unfollow")
    Observable<BaseResult> unfollow(@Field("to_user_id") String mid);

    @FormUrlEncoded
    @POST("friends/followList")
    Observable<BaseResult<ArrayList<RelationInfo>>> getFollowList(
            @Field("uid") String mid,
            @Field("page") int page,
            @Field("pagesize") int pagesize);

    @FormUrlEncoded
    @POST("blacklists/remove")
    Observable<BaseResult> removeBlack(@Field("to_uid") String mid);

    @FormUrlEncoded
    @POST("blacklists/add")
    Observable<BaseResult> addBlack(@Field("to_uid") String mid);
}
