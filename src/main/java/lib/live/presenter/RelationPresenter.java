/*
 * Sends follow and unfollow requests and loads follow and fan lists through FriendApi, reporting
 * to the callbacks the chosen constructor supplied. Each request is registered with
 * addSubscription, and each listener call is skipped when its callback is null, so a presenter
 * built with only an IntPairCallback reports nothing for followUser or loadFollowList. Follow
 * results use 0 for success and -1 for failure, and the indexed variants add the list position so
 * one row can be updated. release clears subscriptions and drops the follow, count and indexed
 * listeners.
 */
package lib.live.presenter;

import java.util.ArrayList;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.FriendApi;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.RelationInfo;
import lib.live.presenter.callback.CountCallback;
import lib.live.callback2.IntPairCallback;
import lib.live.callback2.RelationCallback;
import lib.live.callback2.RelationListCallback;
import lib.live.utils.common.ToastUtils;

public class RelationPresenter extends BasePresenter {
    private FriendApi relationApi;

    private RelationCallback followListener;
    private CountCallback countListener;
    private RelationListCallback relationListener;
    private IntPairCallback indexedListener;


    public RelationPresenter(RelationCallback listener) {
        this.followListener = listener;
        initApi();
    }


    /**
     * For screens that need a row position back with the result: only followUserAt and
     * unfollowUserAt report to this listener.
     */
    public RelationPresenter(IntPairCallback listener) {
        this.indexedListener = listener;
        initApi();
    }

    /**
     * Adds a list callback so loadFansList can deliver its results.
     */
    public RelationPresenter(RelationCallback listener, RelationListCallback listListener) {
        this.followListener = listener;
        this.relationListener = listListener;
        initApi();
    }

    private void initApi() {
        relationApi = ApiClient.getInstance().create(FriendApi.class);
    }


    public void followUser(String userid) {
        addSubscription(relationApi.follow(userid).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult relationResult) {
                if (followListener != null)
                    followListener.onFollowResult(0);
            }


            @Override
            protected void onError(String err) {
                if (followListener != null)
                    followListener.onFollowResult(-1);
            }
        }));
    }

    /**
     * index is not sent; it comes back unchanged with the 0 or -1 outcome, e.g. a failed follow
     * from row 4 gives onFollowResult(4, -1).
     */
    public void followUserAt(final int index, String userid) {
        addSubscription(relationApi.follow(userid).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult relationResult) {
                if (indexedListener != null)
                    indexedListener.onFollowResult(index, 0);
            }


            @Override
            protected void onError(String err) {
                if (indexedListener != null)
                    indexedListener.onFollowResult(index, -1);
            }
        }));
    }


    public void unfollowUserAt(final int index, String userid) {
        addSubscription(relationApi.unfollow(userid).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult relationResult) {
                if (indexedListener != null)
                    indexedListener.onUnfollowResult(index, 0);
            }


            @Override
            protected void onError(String err) {
                // Unfollow failures show the server message as a toast even when no listener is
                // set; follow failures show none.
                ToastUtils.show(err);
                if (indexedListener != null)
                    indexedListener.onUnfollowResult(index, -1);
            }
        }));
    }

    public void unfollowUser(String userid) {
        addSubscription(relationApi.unfollow(userid).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult relationResult) {
                if (followListener != null)
                    followListener.onUnfollowResult(0);
            }


            @Override
            protected void onError(String err) {
                ToastUtils.show(err);
                if (followListener != null)
                    followListener.onUnfollowResult(-1);
            }
        }));
    }


    public void loadFollowList(String userid, int start, int offset) {
        addSubscription(relationApi.getFollowList(userid, start, offset).compose(RxSchedulers.<ArrayList<RelationInfo>>ioToMain()).subscribe(new ApiSubscriber<ArrayList<RelationInfo>>() {
            @Override
            protected void onSuccess(ArrayList<RelationInfo> relationInfoArrayList) {
                if (followListener != null)
                    followListener.onRelationsLoaded(relationInfoArrayList);
            }

            @Override
            protected void onError(String err) {
                // A failed load is reported as an empty list rather than an error, which the
                // caller sees the same way as a user who follows no one.
                if (followListener != null)
                    followListener.onRelationsLoaded(new ArrayList<RelationInfo>());
            }
        }));
    }

    public void loadFansList(String userid, int start, int size) {
        addSubscription(relationApi.getFansList(userid, start, size).compose(RxSchedulers.<ArrayList<RelationInfo>>ioToMain()).subscribe(new ApiSubscriber<ArrayList<RelationInfo>>() {
            @Override
            protected void onSuccess(ArrayList<RelationInfo> relationInfoArrayList) {
                // Fans go to the list callback with a fixed first argument of 0, while follows go
                // to followListener.
                if (relationListener != null)
                    relationListener.onRelationListLoaded(0, relationInfoArrayList);
            }


            @Override
            protected void onError(String err) {
                // No callback on error; the toast appears only when a list callback was supplied.
                if (relationListener != null) {
                    ToastUtils.show(err);
                }

            }
        }));
    }


    /**
     * Follow and indexed results that arrive after this find their listeners null and do nothing.
     */
    public void release() {
        clearSubscriptions();
        indexedListener = null;
        countListener = null;
        followListener = null;
    }


}
