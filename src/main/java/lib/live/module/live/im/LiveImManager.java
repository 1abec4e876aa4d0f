/*
 * Group-chat signalling for a live room through the TIM SDK. initConversations opens the room's
 * group conversation and registers messageListener, and joinCurrentRoom applies to join the group
 * named by the current room number. Commands travel as custom elements carrying JSON with
 * userAction and actionParam: sendCmd builds and sends them, and parseIMMessages turns incoming
 * ones into LiveCallback calls. Leaving runs through sendEnterLeave and stopListening, which
 * removes the listener and quits the group. release clears view and context so late SDK callbacks
 * stop reaching the page. The static joinedGroup flag is shared by all instances.
 */
package lib.live.module.live.im;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.List;

import lib.live.model.CurLiveModel;
import lib.live.model.UserModel;
import lib.live.model.entity.ChatInfo;
import lib.live.model.entity.GiftInfo;
import lib.live.module.live.listener.LiveCallback;
import lib.live.presenter.BasePresenter;
import lib.live.presenter.LiveRoomPresenter;
import lib.live.suixinbo.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 管理IM会话：房间的加入与退出，信令的发送与解析
 */
public class LiveImManager extends BasePresenter {

    private final static String TAG = LiveRoomPresenter.class.getSimpleName();
    /**
     * Static, so the joined flag is shared by all instances and outlives release(). quitCurrentGroup
     * only calls quitGroup while it is true.
     */
    private static boolean joinedGroup = false;
    /**
     * Both are cleared by release; every use of context or view in this class checks for null
     * first.
     */
    private Context context;
    private LiveCallback view;
    /**
     * Set by initConversations; until then sendCmd sends nothing and parseIMMessages skips marking
     * messages read.
     */
    private TIMConversation groupConversation;
    private TIMConversation c2cConversation;

    public LiveImManager(Context context, LiveCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加入当前房间
     */
    public void joinCurrentRoom() {
        // The room number becomes the group id, so room 1234 applies to group "1234".
        joinRoom(CurLiveModel.getInstance().getRoomNum());
    }


    /**
     * 加入房间
     *
     * @param roomNum 房间id
     */
    private void joinRoom(int roomNum) {
        requestJoinGroup(roomNum);
    }

    /**
     * 请求加入群组
     *
     * @param roomNum 房间id
     */
    private void requestJoinGroup(int roomNum) {
        String groupId = roomNum + "";
        // The second argument is the application text sent with the join request; the callbacks
        // arrive later, when view may already have been cleared by release.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "申请加入" + roomNum, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Code 10013 is handled the same as onSuccess. Other errors report through
                // onLiveStateChanged instead. Either way only while view is set.
                if (code == 10013) {
                    joinedGroup = true;
                    if (view != null) view.onGroupJoined(UserModel.getInstance().getIdStatus(), true);
                } else if (view != null) {
                    view.onLiveStateChanged(UserModel.getInstance().getIdStatus(), true, null);
                }
            }

            @Override
            public void onSuccess() {
                joinedGroup = true;
                if (view != null) view.onGroupJoined(UserModel.getInstance().getIdStatus(), true);
            }
        });
    }

    /**
     * 关闭直播
     */
    public void release() {
        // Clearing view makes every pending callback skip its view call, and clearing context
        // stops toasts and the host-leave broadcast.
        onDestroy();
        view = null;
        context = null;
    }

    /**
     * 停止聊天管理
     */
    public void stopListening() {
        // The listener is removed before quitting, so messages that arrive during the quit are no
        // longer parsed.
        TIMManager.getInstance().removeMessageListener(messageListener);
        quitCurrentGroup();
    }

    /**
     * 发送退出或停止房间信令
     *
     * @param quit true - 退出房间，false - 停止房间
     */
    public void sendEnterLeave(boolean quit) {
        // With quit true, command 2 is sent so receivers call onMemberQuit, and listening stops
        // whether the send succeeds or fails. If groupConversation is null, nothing is sent and
        // neither callback runs, so stopListening is not reached on this path.
        if (quit) {
            sendCmd(2, "", new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    stopListening();
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    onSent(msg);
                }

                // A plain helper on the anonymous class, called from onSuccess; it is not an SDK
                // override.
                public void onSent(TIMMessage msg) {
                    stopListening();
                }
            });
        } else {
            // Stopping without quit sends no command, so other members get no notice.
            stopListening();
        }
    }

    /**
     * 退出群组
     */
    public void quitCurrentGroup() {
        // Does nothing unless a join succeeded or returned 10013. The flag is reset only on
        // success, and both outcomes report live state false while view is set.
        if (joinedGroup) {
            // The group id is rebuilt from the current room number, so it names the joined group
            // only while CurLiveModel still holds that room.
            TIMGroupManager.getInstance().quitGroup(CurLiveModel.getInstance().getRoomNum() + "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    if (view != null) view.onLiveStateChanged(UserModel.getInstance().getIdStatus(), false, null);
                }

                @Override
                public void onSuccess() {
                    joinedGroup = false;
                    if (view != null) view.onLiveStateChanged(UserModel.getInstance().getIdStatus(), false, null);
                }
            });
        }
    }

    /**
     * 发送点播直播信令
     *
     * @param cmd      信令类型
     * @param param    信令数据
     * @param callback 发送结果回调
     */
    public void sendCmd(int cmd, String param, final TIMValueCallBack<TIMMessage> callback) {
        // For cmd 2 and an empty param the text becomes {"userAction":2,"actionParam":""}.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userAction", cmd);
            jsonObject.put("actionParam", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String text = jsonObject.toString();
        Logger.debug(TAG, "send cmd : " + cmd + "|" + text);

        //封装成腾讯云通信消息类
        TIMMessage Nmsg = new TIMMessage();

        TIMCustomElem elem = new TIMCustomElem();
        // String.getBytes uses the platform default charset, which is UTF-8 on Android and matches
        // the decoding in handleCustomElem.
        elem.setData(text.getBytes());
        elem.setDesc("");
        Nmsg.addElement(elem);

        // Before initConversations nothing is sent and the callback is never invoked.
        if (groupConversation != null) {
            groupConversation.sendMessage(Nmsg, callback);
        }
    }

    /**
     * 发送信令，根据结果设置当前页面状态
     *
     * @param cmd   信令类型
     * @param param 信令数据
     */
    public void sendCmdWithCallback(final int cmd, final String param) {
        // On success, chat (6) and gift (7) commands are also parsed from param and delivered to
        // the local view, the same way receivers parse actionParam, so the sender sees its own
        // chat or gift.
        sendCmd(cmd, param, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                onSent(msg);
            }

            @Override
            public void onError(int code, String desc) {//发送消息失败
                // Codes 85 and 6011 each show a short toast while context is set; every failure is
                // logged.
                if (code == 85) {
                    if (context != null) {
                        Toast.makeText(context, "Text too long ", Toast.LENGTH_SHORT).show();
                    }
                } else if (code == 6011) {
                    if (context != null) {
                        Toast.makeText(context, "Host don't exit ", Toast.LENGTH_SHORT).show();
                    }

                }
                Logger.error(TAG, "send message failed. resultCode: " + code + " errmsg: " + desc);
            }

            public void onSent(TIMMessage msg) {
                Logger.debug(TAG, "onSuccess ");
                Gson gson = new Gson();
                // A new Gson is made per echoed message; other commands produce only the debug
                // log.
                if (cmd == 7 && view != null) {
                    GiftInfo giftInfo = gson.fromJson(param, GiftInfo.class);
                    view.onGiftReceived(giftInfo);
                }
                if (cmd == 6 && view != null) {
                    ChatInfo chatInfo = gson.fromJson(param, ChatInfo.class);
                    view.onChatReceived(chatInfo);
                }
            }
        });
    }

    /**
     * 初始化腾讯聊天会话管理
     *
     * @param currentRoomID 当前房间id
     */
    public void initConversations(final String currentRoomID) {
        //初始化群组会话
        Logger.info(TAG, "initTIMListener->current room id: " + currentRoomID);

        // The group conversation is keyed by the room id string passed in, the same value the
        // custom-message filter compares with the conversation peer.
        groupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                currentRoomID);
        // messageListener is a field created with the instance, so the same object is added here
        // and removed in stopListening.
        TIMManager.getInstance().addMessageListener(messageListener);

        //初始化C2C会话
        c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, currentRoomID);
    }

    /**
     * 注册消息监听
     */
    private TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            parseIMMessages(msgs);
            // Returning false lets any other registered listeners receive the same messages.
            return false;
        }
    };

    /**
     * 解析消息
     *
     * @param msgs 收到的消息列表
     */
    private void parseIMMessages(List<TIMMessage> msgs) {
        if (msgs.size() > 0) {
            if (groupConversation != null) {
                // Only the first message in the list is marked read; an empty list skips this and
                // the loop below does nothing.
                groupConversation.setReadMessage(msgs.get(0));
            }
            Logger.warn(TAG, "parseIMMessage readMessage " + msgs.get(0).timestamp());
        }

        // Messages are handled from the last index back to 0, so callbacks fire in the reverse of
        // list order, while elements within one message go front to back.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            TIMMessage msg = msgs.get(i);
            for (int j = 0; j < msg.getElementCount(); j++) {
                if (msg.getElement(j) == null) {
                    continue;
                }

                TIMElem elem = msg.getElement(j);
                TIMElemType elemType = elem.getType();
                String senderIdentifier = msg.getSender();

                // 群组被解散时广播房主离开
                if (elemType == TIMElemType.GroupSystem) {
                    // The cast holds because the element type was checked. A group-deletion
                    // element triggers the host-leave broadcast for any group, without the room
                    // check applied to custom messages.
                    if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {
                        if (context != null) {
                            Intent intent = new Intent("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");
                            context.sendBroadcast(intent);
                        }
                    }
                }

                // 处理自定义消息
                if (elemType == TIMElemType.Custom) {
                    // Commands count only from this room's group conversation. Without a profile,
                    // both id and name are the raw sender id.
                    if (msg.getConversation() == null || msg.getConversation().getType() != TIMConversationType.Group
                            || !CurLiveModel.getInstance().getRoomId().equals(msg.getConversation().getPeer())) {
                        continue;
                    }
                    String id = senderIdentifier;
                    String name = id;
                    if (msg.getSenderProfile() != null) {
                        id = msg.getSenderProfile().getIdentifier();
                        name = msg.getSenderProfile().getNickName();
                    }
                    handleCustomElem(elem, id, name);
                } else {
                    // 当前会话消息
                    if (msg.getConversation() != null
                            && msg.getConversation().getPeer() != null
                            && !CurLiveModel.getInstance().getRoomId().equals(msg.getConversation().getPeer())) {
                        // A non-custom element is skipped only when its conversation has a peer
                        // naming another room; one with no conversation or no peer is still
                        // handled.
                        continue;
                    }
                    // 文字消息
                    if (elemType == TIMElemType.Text) {
                        // Your own text is shown under the local user's nickname. Another sender's
                        // text uses the profile nickname when it is non-empty, and otherwise uses
                        // the sender id, so an empty nickname shows the raw id.
                        if (msg.isSelf()) {
                            handleTextElem(elem, UserModel.getInstance().getNickName());
                        } else {
                            String senderName = senderIdentifier;
                            if (msg.getSenderProfile() != null && !msg.getSenderProfile().getNickName().equals("")) {
                                senderName = msg.getSenderProfile().getNickName();
                            }
                            handleTextElem(elem, senderName);
                        }
                    }
                }
            }
        }
    }

    /**
     * 文字消息处理
     *
     * @param elem       文字消息对象
     * @param senderName 发送者名称
     */
    private void handleTextElem(TIMElem elem, String senderName) {
        // The cast holds because only Text elements reach this method.
        TIMTextElem textElem = (TIMTextElem) elem;
        if (view != null) view.onTextReceived(textElem.getText(), senderName);
    }

    /**
     * 自定义消息处理
     *
     * @param elem       自定义消息对象
     * @param senderId   发送者标识
     * @param senderName 发送者名称
     */
    private void handleCustomElem(TIMElem elem, String senderId, String senderName) {
        // Expects a UTF-8 JSON object with an int userAction. Malformed JSON, a non-object, a missing
        // key or an actionParam that is no ChatInfo or GiftInfo JSON is dropped by the empty catch,
        // and unknown commands match no case.
        try {
            TIMCustomElem customElem = (TIMCustomElem) elem;
            String restultMsg = new String(customElem.getData(), "UTF-8");
            Logger.debug(TAG, "cumstom restultMsg  " + restultMsg);
            JSONTokener jsonParser = new JSONTokener(restultMsg);
            JSONObject cmdValue = (JSONObject) jsonParser.nextValue();
            // JSONObject.getInt also accepts a number given as a string, so "2" acts like 2.
            int cmd = cmdValue.getInt("userAction");
            switch (cmd) {
                // Commands 1, 2 and 3 ignore actionParam, and only the host ends the live (3).
                // Commands 6 and 7 parse it as ChatInfo and GiftInfo JSON, matching the local
                // echo in sendCmdWithCallback.
                case 1:
                    if (view != null) {
                        view.onMemberEntered(senderId, senderName);
                    }
                    break;
                case 2:
                    if (view != null) {
                        view.onMemberQuit(senderId, senderName);
                    }
                    break;
                case 3:
                    // senderId is the profile identifier when a profile exists, so the host check
                    // compares that value with the host uid.
                    if (view != null && senderId.equals(CurLiveModel.getInstance().getHostUid())) {
                        view.onLiveEnded();
                    }
                    break;
                case 6:// 聊天消息
                    if (view != null) {
                        Gson gson = new Gson();
                        // A missing actionParam makes getString throw JSONException, which the
                        // catch below drops.
                        ChatInfo chatInfo = gson.fromJson(cmdValue.getString("actionParam"), ChatInfo.class);
                        view.onChatReceived(chatInfo);
                    }
                    break;
                case 7: // 礼物消息
                    if (view != null) {
                        Gson gson = new Gson();
                        GiftInfo giftInfo = gson.fromJson(cmdValue.getString("actionParam"), GiftInfo.class);
                        view.onGiftReceived(giftInfo);
                    }
                    break;
            }
        } catch (UnsupportedEncodingException ignored) {
            ignored.printStackTrace();
        } catch (JSONException | ClassCastException | JsonSyntaxException e) {
        }
    }

}
