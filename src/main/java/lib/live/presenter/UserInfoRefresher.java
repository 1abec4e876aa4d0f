package lib.live.presenter;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiException;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.event.UserResultEvent;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.UserEntity;

/**
 * Static helper that reloads the current user from the server; no subscription is kept, so nothing
 * here can cancel it.
 */
public class UserInfoRefresher {

    public static void refreshUserInfo() {
        ApiClient.getInstance().getUserApi().getMyInfo().map(new Func1() {
            @Override
            public Object call(Object t) {
                return toUserEntity((BaseResult) t);
            }

            // Stores the fetched user in the model and cache before passing it on
            public UserEntity toUserEntity(BaseResult<UserEntity> result) {
                if (!result.isSuccess()) {
                    throw new ApiException(result.code, result.msg);
                }
                UserEntity user = result.data;
                UserModel.getInstance().setUserInfo(user);
                UserModel.getInstance().writeToCache();
                return user;
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new ApiSubscriber<UserEntity>() {
            // UserModel and its cache are already updated by the mapping step before this runs.
            // Success hands EventBus a UserResultEvent with code 0 and an empty message, and an
            // error one with code -1 and the message, which the subscribers show.
            @Override
            protected void onSuccess(UserEntity user) {
                EventBus.getDefault().post(new UserResultEvent(0, "", user));
            }

            @Override
            protected void onError(String err) {
                EventBus.getDefault().post(new UserResultEvent(-1, err, null));
            }
        });
    }
}
