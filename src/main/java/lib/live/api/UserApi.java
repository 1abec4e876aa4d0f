/*
 * Declares the user-profile requests as Retrofit POST calls, most returning RxJava Observables of
 * BaseResult that send on subscribe. Many single-field setters post to the same
 * user/update_profile path, each form carrying only its own field, so each request names one
 * attribute. setMsgLimit and setAllowSystemMsg are the only two that return a Call instead.
 * Parameterless methods such as getMyInfo send no fields.
 */
package lib.live.api;

import lib.live.model.entity.AppEntity;
import lib.live.model.entity.BalanceEntity;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.BindingEntity;
import lib.live.model.entity.BoxInfo;
import lib.live.model.entity.ImageEntity;
import lib.live.model.entity.LikeEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.UserEntity;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    @POST("user/get_my_infor")
    Observable<BaseResult<UserEntity>> getMyInfo();

    @FormUrlEncoded
    @POST("user/init_info_two")
    Observable<BaseResult<AppEntity>> getInitInfoTwo(@Field("cid") String cid);

    /**
     * The path starts with a capital U, unlike the other user/ paths, and Retrofit sends it
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("User/setpwd")
    Observable<BaseResult> setPassword(
            @Field("phone") String phone,
            @Field("password") String password
    );

    /**
     * filepath carries the image as base64 text inside the URL-encoded form. Characters such as +,
     * / and = are therefore percent-encoded, so the body grows beyond the base64 length.
     */
    @FormUrlEncoded
    @POST("user/upload_pic")
    Observable<BaseResult<ImageEntity>> uploadPic(
            @Field("origin") String origin,
            @Field("type") String type,
            @Field("filepath") String base64
    );

    /**
     * whether is an int flag and the coordinates are doubles; Retrofit converts each to text when
     * building the form.
     */
    @FormUrlEncoded
    @POST("user/bindphone")
    Observable<BaseResult> bindPhone(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("type") String type,
            @Field("unionid") String unionid,
            @Field("whether") int whether,
            @Field("longitude") double lng,
            @Field("latitude") double lat
    );

    /**
     * All seven identity and verification values travel as plain strings in one form.
     */
    @FormUrlEncoded
    @POST("user/true_name_audit")
    Observable<BaseResult> trueNameAudit(
            @Field("true_name") String trueName,
            @Field("identity_card") String identity,
            @Field("check_img_id") String checkId,
            @Field("check_img_url") String checkUrl,
            @Field("description") String description,
            @Field("phone") String phone,
            @Field("code") String code
    );

    @POST("user/get_treasure_box_info")
    Observable<BaseResult<BoxInfo>> getTreasureBoxInfo();

    /**
     * updateNickname, updateSignature, updateProvinceCity, updateAge, updateEmotion and updateSex
     * all share user/update_profile and differ only in which fields they send. updateProvinceCity
     * is the one that sends two.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateNickname(@Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("user/change_phone")
    Observable<BaseResult> changePhone(
            @Field("phone") String phone,
            @Field("code") String code
    );

    @POST("user/get_now_cion")
    Observable<BaseResult<BalanceEntity>> getNowCoin();

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateSignature(@Field("signature") String signature);

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateProvinceCity(@Field("province") String province, @Field("city") String city);

    @POST("user/check_user_info")
    Observable<BaseResult<BindingEntity>> checkUserInfo();

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateAge(@Field("age") String age);

    /**
     * Posts under live/ rather than user/, with click_count passed as text and a LikeEntity
     * decoded from the reply.
     */
    @FormUrlEncoded
    @POST("live/click_like")
    Observable<BaseResult<LikeEntity>> clickLike(
            @Field("oid") String oid,
            @Field("click_count") String click_count);

    @POST("user/buy_vip")
    Observable<BaseResult> buyVip();

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateEmotion(@Field("emotion") String emotion);

    /**
     * report_uid names the reported user and type is sent as free text.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<BaseResult> report(
            @Field("report_uid") String uid,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateSex(@Field("sex") String sex);

    @FormUrlEncoded
    @POST("user/profile")
    Observable<BaseResult<MemberEntity>> getProfile(@Field("mid") String mid);

    @FormUrlEncoded
    @POST("user/profile_by_tencent_uid")
    Observable<BaseResult<MemberEntity>> getProfileByTencentUid(@Field("tencent_uid") String mid);

    /**
     * Declares the same request as getProfileByTencentUid, with the same path, field and result
     * type.
     */
    @FormUrlEncoded
    @POST("user/profile_by_tencent_uid")
    Observable<BaseResult<MemberEntity>> getProfileByTencentUidAgain(@Field("tencent_uid") String mid);

    /**
     * This returns a plain Call, not an Observable, so the caller must execute or enqueue it.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Call<BaseResult> setMsgLimit(@Field("msg_limit") String count);

    /**
     * Like setMsgLimit, this returns a Call, so the profile change is sent only when the caller
     * runs it.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Call<BaseResult> setAllowSystemMsg(@Field("allow_system_msg") String isSet);

    @FormUrlEncoded
    @POST("user/add_or_update_treasure_box")
    Observable<BaseResult> setTreasureBoxAddress(@Field("address") String address);

    /**
     * Unbinds the type's bound account; binds unionid (null when unbinding) when none is bound.
     */
    @FormUrlEncoded
    @POST("user/unbind_and_bind_third_info")
    Observable<BaseResult> unbindThirdInfo(@Field("type") String type, @Field("unionid") String unionid);
}
