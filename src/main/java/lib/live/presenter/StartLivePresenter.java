/*
 * Starts a live broadcast through LiveApi and checks runtime permissions for the host activity. On
 * a successful start it fills the CurLiveModel singleton from the request, the current UserModel
 * and the returned live id, sets the user's id status to 1, and hands a profile copy to the
 * UserCallback. checkPermissions needs the activity, so it must run before detach, which clears
 * both the activity and the listener.
 */
package lib.live.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.LiveApi;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LiveIdEntity;
import lib.live.model.entity.LiveReq;
import lib.live.model.entity.UserEntity;
import lib.live.callback2.UserCallback;

import retrofit2.Response;

public class StartLivePresenter extends BasePresenter {
    private Activity activity;
    private LiveApi liveApi;
    private UserCallback listener;
    private boolean requesting = false;

    public StartLivePresenter(Activity activity, UserCallback listener) {
        this.activity = activity;
        this.listener = listener;
        initApi();
    }

    private void initApi() {
        liveApi = ApiClient.getInstance().create(LiveApi.class);
    }

    /**
     * req must carry a non-null location from getLbs, because the success path reads its latitude
     * and longitude; the call is not a subscription, so only detach keeps its results from the
     * listener.
     */
    public void startLive(final LiveReq req) {
        liveApi.startLive(req).enqueue(new ApiCallback<BaseResult<LiveIdEntity>>() {

            @Override
            protected void onSuccess(Response<BaseResult<LiveIdEntity>> response) {
                //用户自己创建直播房间（根据自有业务修改）.
                CurLiveModel.getInstance().setTitle(req.getTitle());
                CurLiveModel.getInstance().setHostUid(UserModel.getInstance().getTencentUid());
                CurLiveModel.getInstance().setRoomNum(req.getRoomNum());
                CurLiveModel.getInstance().setHostName(UserModel.getInstance().getNickName());
                CurLiveModel.getInstance().setHostAvatar(UserModel.getInstance().getAvatarUrl());
                UserModel.getInstance().setIdStatus(1);
                CurLiveModel.getInstance().setAddress(UserModel.getInstance().getAddress());
                CurLiveModel.getInstance().setLatitude(req.getLbs().getLatitude());
                CurLiveModel.getInstance().setLongitude(req.getLbs().getLongitude());
                CurLiveModel.getInstance().setCoverUrl(req.getCover());
                // The live id exists only in the server reply, so the room state is complete only
                // after this callback; on error CurLiveModel is left as it was.
                CurLiveModel.getInstance().setLiveId(response.body().data.id);
                CurLiveModel.getInstance().setHostMid(UserModel.getInstance().getMemberId());


                // A new entity with profile fields copied out of UserModel, so the listener gets
                // the host profile without the model itself.
                UserEntity entity = new UserEntity();

                entity.setAvatarUrl(UserModel.getInstance().getAvatarUrl());
                entity.setNickName(UserModel.getInstance().getNickName());
                entity.setSex(UserModel.getInstance().getSex());
                entity.setFanscount(UserModel.getInstance().getFanscount());
                entity.setFollowcount(UserModel.getInstance().getFollowcount());
                entity.setGiveCoin(UserModel.getInstance().getGiveCoin());
                entity.setSignature(UserModel.getInstance().getSignature());

                if (listener != null)
                    listener.onUserLoaded(entity);
            }

            @Override
            protected void onError(String err) {
                if (listener != null)
                    listener.onUserError(err);
            }
        });
    }

    public boolean checkPermissions() {
        // Below API level M permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> perms = new ArrayList();
            if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                perms.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }


            if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                perms.add("android.permission.CAMERA");
            }


            if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                perms.add("android.permission.READ_PHONE_STATE");
            }


            // Only missing permissions are requested, together under request code 2, and false
            // tells the caller to wait for the activity's permission result; e.g. with camera
            // granted but storage and phone state missing, two names are requested.
            if (perms.size() != 0) {
                ActivityCompat.requestPermissions(this.activity, perms.toArray(new String[0]), 2);
                return false;
            }
        }

        return true;
    }

    public void detach() {
        listener = null;
        activity = null;
    }
}
