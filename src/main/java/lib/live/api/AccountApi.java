/*
 * Declares the account requests that a Retrofit client turns into POST calls, each path resolved
 * against the client's base URL. Form-encoded methods send their @Field arguments as name=value
 * pairs, and the others carry no parameters. Every method except logout returns an RxJava
 * Observable that sends its request only when subscribed and emits the body decoded as a
 * BaseResult around the named type. logout returns a Call, which the caller must execute or
 * enqueue.
 */
package lib.live.api;

import lib.live.model.entity.AccountInfo;
import lib.live.model.entity.AppOuterInfo;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.PhoneCode;
import lib.live.model.entity.RegisterEntity;
import lib.live.model.entity.UpdateInfo;
import lib.live.model.entity.UserEntity;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {
    @POST("account/init_info")
    Observable<BaseResult<AppOuterInfo>> getInitInfo();

    @FormUrlEncoded
    @POST("version/info")
    Observable<BaseResult<UpdateInfo>> getVersionInfo(@Field("origin") String origin, @Field("versionCode") int versionCode);

    @FormUrlEncoded
    @POST("account/get_code")
    Observable<BaseResult<PhoneCode>> getCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * The coordinates go out as doubles, which Retrofit turns into text with its string converter,
     * whereas login takes them already as strings.
     */
    @FormUrlEncoded
    @POST("account/msg_login")
    Observable<BaseResult<AccountInfo>> msgLogin(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("longitude") double lng,
            @Field("latitude") double lat,
            @Field("source") String source
    );

    @FormUrlEncoded
    @POST("account/forget_password")
    Observable<BaseResult<UserEntity>> forgetPassword(
            @Field("phone") String phone,
            @Field("newpassword") String password,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("account/register")
    Observable<BaseResult<RegisterEntity>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("source") String source,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("account/third_login")
    Observable<BaseResult<AccountInfo>> thirdLogin(
            @Field("type") String type,
            @Field("unionid") String uid,
            @Field("source") String source,
            @Field("nick_name") String nickname,
            @Field("pic_path_name") String picPath,
            @Field("longitude") double lng,
            @Field("latitude") double lat
    );

    /**
     * Every field, including timestamp and sign, is passed in as a String. The caller must
     * therefore format the coordinates and produce the sign before calling, because nothing here
     * computes them.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseResult<AccountInfo>> login(
            @Field("id") String account,
            @Field("password") String password,
            @Field("longitude") String lng,
            @Field("latitude") String lat,
            @Field("source") String source,
            @Field("version") String appVersion,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign
    );

    @POST("user/logout")
    Call<BaseResult> logout();
}
