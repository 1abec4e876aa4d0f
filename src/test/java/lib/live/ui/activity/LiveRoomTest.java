/*
 * Drives LiveActivity as host and as viewer against the backend and the IM layer reached through
 * TIMManager. open() builds the room and waits until its timer leaves 00:00; after that, signal()
 * and send() post group or C2C messages as other users, and the tests watch the chat list, member
 * count, gift views, dialogs and store fields. The host test reaches the room from
 * PublishLiveActivity; the viewer tests reach it from a hot-list entry through
 * UIHelper.enterLiveRoom.
 */
package lib.live.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banma.live.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.LiveAppTest;
import lib.live.api.ApiClient;
import lib.live.model.UserModel;
import lib.live.model.entity.LiveEntity;
import lib.live.model.entity.req.BaseLiveListReq;
import lib.live.model.entity.req.LiveListCondition;
import lib.live.module.UIHelper;
import lib.live.module.live.activities.PublishLiveActivity;
import lib.live.ui.dialog.AnchorInfoDialog;
import lib.live.ui.dialog.GiftDialog;
import lib.live.ui.dialog.ShareDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveRoomTest extends LiveAppTest {

    /**
     * Kept besides room so the last test can take the activity through pause, stop and destroy.
     */
    private ActivityController<LiveActivity> controller;
    private LiveActivity room;

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        room = controller.get();
        // in the room once the IM group is joined: the time ticks
        waitFor(() -> {
            // Each poll calls advance(1000), giving the timer a second to tick before the label is
            // read.
            advance(1000);
            return !"00:00".equals(text(R.id.tv_live_time));
        });
    }

    /** A click on a room button (after the last click's debounce). */
    private void click(int id) throws Exception {
        room.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private String lastChat() {
        ListView chat = (ListView) room.findViewById(R.id.lv_live_chat);
        int count = chat.getAdapter().getCount();
        // An empty list gives "" so the callers' equals and endsWith never see null; otherwise the
        // item's string form is compared, such as 小明：你好.
        return count == 0 ? "" : String.valueOf(chat.getAdapter().getItem(count - 1));
    }

    /** A room signal (custom element) that another user sends to the room's group. */
    private static void signal(String from, String group, int cmd, String param) {
        send(from, TIMConversationType.Group, group, command(cmd, param));
    }

    private static TIMCustomElem command(int cmd, String param) {
        // JSONObject.quote makes param a JSON string even when it holds JSON itself: cmd 6 with
        // the object {nickName, content} yields userAction 6 and an actionParam whose value is
        // that object as escaped text.
        return custom("{\"userAction\":" + cmd + ",\"actionParam\":" + JSONObject.quote(param) + "}");
    }

    private static TIMCustomElem custom(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        return elem;
    }

    /** A message of one element that another user sends to a group or (C2C) to a user. */
    private static void send(String from, TIMConversationType type, String peer, TIMElem elem) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // The message goes out as the user named by from, not the signed-in one, which is how
        // these tests play other members; both callbacks are empty, so a failed send shows up only
        // as a wait that never ends.
        TIMManager.getInstance().getConversationAs(from, type, peer).sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                    }
                });
    }

    /** Picks the gift at index in the room's gift panel and sends count of it. */
    private void sendGift(int index, String count) throws Exception {
        click(R.id.tv_live_gift);
        // The panel is a dialog fragment found by UIHelper.TAG_DIALOG_REWARD; its views live in
        // its Dialog, not in the room's layout.
        GiftDialog gifts = (GiftDialog) room.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_REWARD);
        RecyclerView goods = (RecyclerView) gifts.getDialog().findViewById(R.id.rv_gift_list);
        // The gift list fills after opening; a row is picked only once all 4 are there, so index 3
        // is the last.
        waitFor(() -> goods.getAdapter().getItemCount() == 4);
        row(goods, index).performClick();
        ((EditText) gifts.getDialog().findViewById(R.id.et_gift_count)).setText(count);
        gifts.getDialog().findViewById(R.id.tv_gift_send).performClick();
        waitFor(() -> true);
    }

    @Test
    public void theHostSeesMembersChatAndGiftsSendsHeartbeatsAndEndsTheLive() throws Exception {
        Map<String, Object> me = signIn();
        PublishLiveActivity publish = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        // Whatever PublishLiveActivity started while being set up is dropped, so the next started
        // activity is the room the start button opens.
        shadowOf(publish).clearNextStartedActivities();
        publish.findViewById(R.id.tv_live_start).performClick();
        waitFor(() -> shadowOf(publish).peekNextStartedActivity() != null);
        open(shadowOf(publish).getNextStartedActivity());
        Map<String, Object> live;
        // The first row of lives is the live just started, read while holding the store's lock.
        synchronized (backend.store) {
            live = backend.store.table("lives").get(0);
        }
        // Members and the host talk in a group named after the host's room_id.
        String group = String.valueOf(me.get("room_id"));
        Map<String, Object> viewer = newUser("x");
        String viewerUid = (String) viewer.get("tencent_uid");

        // Command 1 is an entry: the room adds the line nickname plus 进入了直播间 and counts one member
        // online; 6 is chat, 7 a gift (a bonus dialog when bonusId is set) and 2 a departure that
        // brings the count back to 0.
        signal(viewerUid, group, 1, "");
        waitFor(() -> lastChat().equals(viewer.get("nickname") + "：进入了直播间"));
        assertEquals("1人在线", text(R.id.tv_live_members));
        signal(viewerUid, group, 6, "{\"nickName\":\"小明\",\"content\":\"你好\"}");
        waitFor(() -> lastChat().equals("小明：你好"));
        signal(viewerUid, group, 7, "{\"giftId\":\"2\",\"giftName\":\"棒棒糖\",\"giftCount\":1,\"sendUserName\":\"小明\"}");
        waitFor(() -> ((ViewGroup) room.findViewById(R.id.gift_layout)).getChildCount() == 1);
        signal(viewerUid, group, 7, "{\"giftId\":\"32\",\"bonusId\":\"9\",\"bonusType\":\"2\"}");
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_BONUS) != null);
        signal(viewerUid, group, 2, "");
        waitFor(() -> "0人在线".equals(text(R.id.tv_live_members)));

        // Heartbeats report the stream length; the loop moves time a second per poll until the
        // store shows 10, and watch_count keeps the one entry seen above.
        waitFor(() -> {
            advance(1000);
            return Integer.valueOf(10).equals(field(live, "push_stream_length"));
        });
        assertEquals(1, field(live, "watch_count"));

        // The back key asks before ending; confirming sets living to 0 in the store and shows the
        // end panel, with 0 tickets and 1 watcher.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        waitFor(() -> Integer.valueOf(0).equals(field(live, "living")));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_live_end).getVisibility());
        waitFor(() -> "0".equals(text(R.id.tv_end_ticket)));
        assertEquals("1", text(R.id.tv_end_watch));
        click(R.id.tv_end_close);
        assertTrue(room.isFinishing());
    }

    @Test
    public void aViewerChatsSendsGiftsLikesSharesSeesMembersAndLeaves() throws Exception {
        Map<String, Object> host = newUser("x");
        Map<String, Object> live = startLive(host, "");
        Map<String, Object> me = signIn();
        synchronized (backend.store) {
            // Twelve coins are set on the viewer's own record: enough for one send of two of gift
            // 1, but not for a second.
            me.put("coin", 12);
        }
        // data.get(0) is expected to be the new host's live; toBlocking().first() waits for the
        // single page.
        LiveEntity entity = ApiClient.getInstance().getLiveApi().getHotLive(new BaseLiveListReq("1", "10",
                new LiveListCondition(1))).toBlocking().first().data.get(0);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.enterLiveRoom(home, entity);
        open(shadowOf(home).getNextStartedActivity());

        RecyclerView members = (RecyclerView) room.findViewById(R.id.rv_live_members);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        // Tapping the only member opens the user brief dialog, found by its tag as an
        // AnchorInfoDialog.
        tap(members, 0, 0);
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("dialog_user_brief") instanceof AnchorInfoDialog);

        click(R.id.tv_live_chat);
        ((EditText) room.findViewById(R.id.et_live_input)).setText("主播好");
        click(R.id.tv_live_send);
        waitFor(() -> lastChat().endsWith("：主播好"));

        click(R.id.tv_live_follow);
        waitFor(() -> room.findViewById(R.id.tv_live_follow).getVisibility() == View.GONE);
        click(R.id.tv_live_like);
        waitFor(() -> Integer.valueOf(1).equals(field(live, "admire_count")));

        // Gift 1 at count 2: the first send takes 10 coins, 12 down to 2, and gives the host 10
        // tickets; the second asks 10 again with 2 left, so it ends in the balance toast, coins
        // stay at 2 and only one gift view shows.
        sendGift(1, "2");
        sendGift(1, "2");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, field(me, "coin"));
        assertEquals(10, field(host, "get_ticket"));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.gift_layout)).getChildCount());
        // The gift at index 3 isn't sent in the room; it opens RedMoneyActivity instead.
        sendGift(3, "1");
        assertEquals(RedMoneyActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        click(R.id.tv_live_share);
        assertTrue(room.getSupportFragmentManager().findFragmentByTag(UIHelper.SHARE) instanceof ShareDialogFragment);

        click(R.id.tv_live_close);
        assertTrue(room.isFinishing());
    }

    /** Opens the room of a new host's live as the signed-in viewer; gives the host. */
    private Map<String, Object> enterAsViewer() throws Exception {
        Map<String, Object> host = newUser("x");
        // The host starts the live before the viewer signs in, so the room opens as the viewer.
        startLive(host, "");
        signIn();
        LiveEntity entity = ApiClient.getInstance().getLiveApi().getHotLive(new BaseLiveListReq("1", "10",
                new LiveListCondition(1))).toBlocking().first().data.get(0);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UIHelper.enterLiveRoom(home, entity);
        open(shadowOf(home).getNextStartedActivity());
        return host;
    }

    @Test
    public void aViewerHearsOnlyTheRoomsSignalsAndOnlyItsHostEndsTheLive() throws Exception {
        Map<String, Object> host = enterAsViewer();
        String hostUid = (String) host.get("tencent_uid");
        String group = String.valueOf(host.get("room_id"));
        // A third user who is neither the host nor the viewer.
        String other = (String) newUser("x").get("tencent_uid");
        // None of the next four messages may add a chat line or close the room: a C2C command to
        // the viewer, an end (3) from a non-host, chat whose param isn't a JSON object, and a
        // custom element whose JSON is an array; only the host's chat that follows shows, so the
        // list holds exactly one line.
        send(other, TIMConversationType.C2C, UserModel.getInstance().getTencentUid(),
                command(6, "{\"nickName\":\"小红\",\"content\":\"私信\"}"));
        signal(other, group, 3, "");
        signal(other, group, 6, "你好");
        send(other, TIMConversationType.Group, group, custom("[1]"));
        signal(hostUid, group, 6, "{\"nickName\":\"主播\",\"content\":\"欢迎\"}");
        waitFor(() -> lastChat().equals("主播：欢迎"));
        assertFalse(room.isFinishing());
        assertEquals(1, ((ListView) room.findViewById(R.id.lv_live_chat)).getAdapter().getCount());

        // The same end command, now from the host, finishes the activity.
        signal(hostUid, group, 3, "");
        waitFor(() -> room.isFinishing());
    }

    @Test
    public void aViewerLeavesWhileAChatAndARoomTextAreUnderway() throws Exception {
        Map<String, Object> host = enterAsViewer();
        click(R.id.tv_live_chat);
        ((EditText) room.findViewById(R.id.et_live_input)).setText("再见");
        // Clicked without waiting, so the chat send is still underway when the host's plain text
        // element arrives and the activity is torn down.
        room.findViewById(R.id.tv_live_send).performClick();
        TIMTextElem text = new TIMTextElem();
        text.setText("欢迎");
        send((String) host.get("tencent_uid"), TIMConversationType.Group, String.valueOf(host.get("room_id")), text);
        controller.pause().stop().destroy();
        // Pending work runs after destroy; the test only asks that none of it throws.
        waitFor(() -> true);
    }
}
