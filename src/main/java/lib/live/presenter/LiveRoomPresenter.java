/*
 * Each request sends its result to one of the five view callbacks given to the constructor. Every
 * delivery checks that callback for null, so after release() late replies reach no page. The Rx
 * requests go through addSubscription, so onDestroy cancels them. loadStopInfo instead uses a
 * plain Retrofit call that is outside that holder. enterRoom reads the room number and host uid
 * from CurLiveModel, and sendHeartbeat reads its counters from there too, so that model must be
 * filled before either is called.
 */
package lib.live.presenter;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;

import lib.live.api.ApiClient;
import lib.live.api.http.ApiCallback;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.callback2.LikeCallback;
import lib.live.callback2.LiveStateCallback;
import lib.live.callback2.LiveStopCallback;
import lib.live.callback2.MemberCallback;
import lib.live.callback2.MemberListCallback;
import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.LikeEntity;
import lib.live.model.entity.LiveStopEntity;
import lib.live.model.entity.MemberEntity;
import lib.live.suixinbo.utils.Logger;

import retrofit2.Response;

/**
 * 直播间的音视频房间与服务器请求：进入/退出 iLive 房间（IM 由 LiveImManager 负责）、房间成员、
 * 成员资料、点赞、主播心跳和结束直播的统计
 */
public class LiveRoomPresenter extends BasePresenter {

    private static final String TAG = LiveRoomPresenter.class.getSimpleName();

    private LiveStateCallback stateView;
    private LiveStopCallback stopView;
    private MemberListCallback memberListView;
    private MemberCallback memberView;
    private LikeCallback likeView;

    public LiveRoomPresenter(LiveStateCallback stateView, LiveStopCallback stopView,
                             MemberListCallback memberListView, MemberCallback memberView,
                             LikeCallback likeView) {
        this.stateView = stateView;
        this.stopView = stopView;
        this.memberListView = memberListView;
        this.memberView = memberView;
        this.likeView = likeView;
    }

    /**
     * 进入当前房间（CurLiveModel 的房间号）：主播创建房间并打开摄像头和麦克风，观众加入房间只看。
     * 失败时以 onLiveStateChanged(身份, false, null) 通知，房间页据此退出
     */
    public void enterRoom(AVRootView rootView, boolean host) {
        // The render view is given to the room manager before the room is created or joined, so
        // the streams have a view to draw into once inside.
        ILiveRoomManager.getInstance().initAvRootView(rootView);
        // The option is keyed by the host's uid. IM is switched off here because chat runs through
        // LiveImManager. Camera and mic start automatically only when host is true.
        ILiveRoomOption option = new ILiveRoomOption(CurLiveModel.getInstance().getHostUid())
                .imsupport(false)
                .autoCamera(host)
                .autoMic(host);
        ILiveCallBack callBack = new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.info(TAG, "enter av room " + CurLiveModel.getInstance().getRoomNum());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.error(TAG, "enter av room failed: " + module + "|" + errCode + "|" + errMsg);
                // Only failure reaches the page, with the user's identity status and a null
                // payload; success is just logged.
                if (stateView != null)
                    stateView.onLiveStateChanged(UserModel.getInstance().getIdStatus(), false, null);
            }
        };
        // The host creates the room and a viewer joins the same room number; both use the same
        // callback.
        if (host) {
            ILiveRoomManager.getInstance().createRoom(CurLiveModel.getInstance().getRoomNum(), option, callBack);
        } else {
            ILiveRoomManager.getInstance().joinRoom(CurLiveModel.getInstance().getRoomNum(), option, callBack);
        }
    }

    /**
     * 退出音视频房间；结果只记日志，页面的退出由 IM 退群的回调完成
     */
    public void quitRoom() {
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logger.info(TAG, "quit av room");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.error(TAG, "quit av room failed: " + module + "|" + errCode + "|" + errMsg);
            }
        });
    }

    /**
     * 房间成员（live/group_member_info，群号即房间号）
     */
    public void loadMembers(String groupId, int page, int pageSize) {
        addSubscription(ApiClient.getInstance().getLiveApi().getGroupMemberInfo(groupId, page, pageSize)
                .compose(RxSchedulers.<ArrayList<MemberEntity>>ioToMain())
                .subscribe(new ApiSubscriber<ArrayList<MemberEntity>>() {
                    @Override
                    protected void onSuccess(ArrayList<MemberEntity> list) {
                        // Checked on each reply because release() may have cleared the callback
                        // while the request was still running.
                        if (memberListView == null) return;
                        // A null or empty page goes to onMembersEmpty, so the view gets a separate
                        // empty signal instead of an empty list.
                        if (list == null || list.size() == 0) {
                            memberListView.onMembersEmpty();
                        } else {
                            memberListView.onMembersLoaded(list);
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // Failures are only logged; the member list view is not told.
                        Logger.error(TAG, "group members: " + msg);
                    }
                }));
    }

    /**
     * 按腾讯 uid 取成员资料，交给 MemberCallback（房间内点头像时显示资料卡）
     */
    public void loadMember(String tencentUid) {
        addSubscription(ApiClient.getInstance().getUserApi().getProfileByTencentUid(tencentUid)
                .compose(RxSchedulers.<MemberEntity>ioToMain())
                .subscribe(new ApiSubscriber<MemberEntity>() {
                    @Override
                    protected void onSuccess(MemberEntity member) {
                        // A null profile is dropped without telling the view.
                        if (memberView != null && member != null)
                            memberView.onMemberLoaded(member);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Logger.error(TAG, "member profile: " + msg);
                    }
                }));
    }

    /**
     * 当前用户自己的资料，带点赞次数和上限，交给 LikeCallback.onLikeStateLoaded
     */
    public void loadLikeState() {
        // Asks the second profile endpoint for the current user's own Tencent uid, not a room
        // member's.
        addSubscription(ApiClient.getInstance().getUserApi()
                .getProfileByTencentUidAgain(UserModel.getInstance().getTencentUid())
                .compose(RxSchedulers.<MemberEntity>ioToMain())
                .subscribe(new ApiSubscriber<MemberEntity>() {
                    @Override
                    protected void onSuccess(MemberEntity member) {
                        if (likeView != null && member != null)
                            likeView.onLikeStateLoaded(member);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Logger.error(TAG, "like state: " + msg);
                    }
                }));
    }

    /**
     * 给当前直播点赞（live/click_like，oid 为直播 id）
     */
    public void clickLike(String liveId, int count) {
        // The count is sent as a string; success and failure both go back to the like callback.
        addSubscription(ApiClient.getInstance().getUserApi().clickLike(liveId, String.valueOf(count))
                .compose(RxSchedulers.<LikeEntity>ioToMain())
                .subscribe(new ApiSubscriber<LikeEntity>() {
                    @Override
                    protected void onSuccess(LikeEntity like) {
                        if (likeView != null)
                            likeView.onLikeSuccess(like);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        if (likeView != null)
                            likeView.onLikeError(msg);
                    }
                }));
    }

    /**
     * 主播心跳（live/host_heartbeat），上报在线人数、累计观看、点赞数和已播秒数
     */
    public void sendHeartbeat() {
        // All five heartbeat values are read from the CurLiveModel singleton at call time, so the
        // caller must keep that model current between beats.
        CurLiveModel live = CurLiveModel.getInstance();
        addSubscription(ApiClient.getInstance().getLiveApi()
                .hostHeartbeat(live.getLiveId(), live.getMembers(), live.getWatchCount(), live.getAdmires(), live.getTimeSpan())
                .compose(RxSchedulers.<BaseResult>applySchedulers())
                .subscribe(new ApiSubscriber<BaseResult>() {
                    // Success needs no action; only a failure is logged, as a warning.
                    @Override
                    protected void onSuccess(BaseResult result) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Logger.warn(TAG, "heartbeat: " + msg);
                    }
                }));
    }

    /**
     * 结束直播后的统计（live/get_end_live_info）
     */
    public void loadStopInfo(String liveId) {
        // This is an enqueued Retrofit call, not an Rx subscription, so onDestroy cannot cancel
        // it. Only the null check on stopView stops a late reply from reaching a closed page.
        ApiClient.getInstance().getLiveApi().getEndLiveInfo(liveId).enqueue(new ApiCallback<BaseResult<LiveStopEntity>>() {
            @Override
            protected void onSuccess(Response<BaseResult<LiveStopEntity>> response) {
                // The stop view receives the data field of the body wrapper.
                if (stopView != null)
                    stopView.onLiveStopped(response.body().data);
            }

            @Override
            protected void onError(String msg) {
                if (stopView != null)
                    stopView.onStopError(msg);
            }
        });
    }

    /**
     * 丢弃未完成的请求和所有回调
     */
    public void release() {
        // Cancels the Rx requests first, then clears every callback so any reply still in flight
        // finds null and stops.
        onDestroy();
        stateView = null;
        stopView = null;
        memberListView = null;
        memberView = null;
        likeView = null;
    }
}
