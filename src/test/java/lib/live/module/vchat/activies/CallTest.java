/*
 * Drives both ends of a paid one-to-one video call and checks the effects in the backend's store
 * and on screen. dial signs the guest in, makes a host priced at 2 a minute, starts the call from
 * the pre-chat page and builds the guest screen from the intent that page starts; ring signs the
 * host in, adds a chat row in state "0" and hands an incoming call to the main screen, which
 * starts the host screen. Both fill guest, host and chat and record the screen in opened, so the
 * @After method can destroy it. Tests then act through the call manager, IM messages or clicks,
 * and poll with waitFor, reading store numbers under the store's lock through num.
 */
package lib.live.module.vchat.activies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.banma.live.R;
import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import lib.live.AppTest;
import lib.live.model.entity.GiftInfo;
import lib.live.model.entity.MemberEntity;
import lib.live.module.UIHelper;
import lib.live.module.vchat.VCMainActivityV2;
import lib.live.module.vchat.model.CallCustom;
import lib.live.module.pay.activies.PayActivity;
import lib.live.ui.activity.RedMoneyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A paid one-to-one call: the caller's screen (dial, per-minute pay, hang up) and the callee's
 * (ring, accept or reject, earnings).
 */
public class CallTest extends AppTest {

    /**
     * The calling user's record; in dial tests it is the signed-in user, in ring tests a second
     * user made with newUser.
     */
    private Map<String, Object> guest;
    /**
     * The called user's record; made a host priced at 2 by users, and signed in only in ring
     * tests.
     */
    private Map<String, Object> host;
    /**
     * The chat row of this call: in dial tests the last row chat_start appended, in ring tests the
     * row ring adds itself.
     */
    private Map<String, Object> chat;
    /** The call screen of the test: closed after it, as leaving it does, so its timer (1 s ticks, a charge each minute) ends. */
    private ActivityController<? extends Activity> opened;

    /**
     * Runs after every test, so a screen left open cannot keep ticking and charging into the next
     * test's store.
     */
    @After
    public void closeTheCallScreen() {
        // Skips when no screen was opened, or when the test already destroyed it, as
        // timerStopsWhenTheCallerScreenCloses does.
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
    }

    /**
     * Must run after both records exist; it writes under the store's lock because the backend
     * reads the same maps while serving requests.
     */
    private void users(int guestCoins) {
        synchronized (backend.store) {
            host.put("usertype", "1");
            host.put("one_one_price", "2");
            guest.put("coin", guestCoins);
        }
    }

    /** The caller's screen, opened from the host's pre-chat page after chat/chat_start. */
    private ActivityController<LiveChatGuestActivity> dial(int guestCoins) throws Exception {
        // The guest signs in, so the app's requests in dial tests are made as the caller.
        guest = signIn();
        host = newUser("secret2");
        users(guestCoins);
        // The host's record goes through the store's view and a JSON round trip, so the pre-chat
        // page gets a MemberEntity shaped as the backend would send it.
        MemberEntity member = new Gson().fromJson(new Gson().toJson(backend.store.view(host, null)), MemberEntity.class);
        final Activity pre = Robolectric.buildActivity(PreChatActivity.class,
                PreChatActivity.newIntent(RuntimeEnvironment.application, member)).setup().get();
        // The video button makes the chat/chat_start request and then starts the call screen;
        // waitFor holds until that start is recorded.
        tap(pre, R.id.rl_video);
        waitFor(() -> shadowOf(pre).peekNextStartedActivity() != null);
        List<Map<String, Object>> chats = backend.store.table("chats");
        // Takes the newest chats row, relying on chat_start having appended it at the end of the
        // table.
        chat = chats.get(chats.size() - 1);
        ActivityController<LiveChatGuestActivity> screen = Robolectric.buildActivity(LiveChatGuestActivity.class,
                shadowOf(pre).getNextStartedActivity()).setup();
        opened = screen;
        return screen;
    }

    /** A click on a bound view; ButterKnife takes the next click only after the looper ran. */
    private static void tap(Activity screen, int id) {
        // performClick runs the handler at once; the looper advance that follows lets the click
        // guard reset before the next tap.
        screen.findViewById(id).performClick();
        advance(10);
    }

    /**
     * Reads through Store.num under the lock, so a value the backend writes on another thread is
     * seen whole.
     */
    private static int num(Map<String, Object> record, String key) {
        synchronized (backend.store) {
            return Store.num(record, key);
        }
    }

    /**
     * Guest has 10 coins and the price is 2, so the first started minute is charged on accept: 10
     * - 2 = 8 coins left and 2 tickets to the host.
     */
    @Test
    public void callerPaysEachStartedMinuteAndHangsUp() throws Exception {
        final LiveChatGuestActivity screen = dial(10).get();
        Dialog calling = ShadowDialog.getLatestDialog();
        assertEquals(host.get("nickname"), ((TextView) calling.findViewById(R.id.tv_nickname)).getText().toString());

        // The peer's accept goes through the call manager, the same path a real callee's answer
        // takes.
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        waitFor(() -> num(guest, "coin") == 8);
        assertEquals(2, num(host, "get_ticket"));
        assertFalse(calling.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_control).getVisibility());
        final TextView time = (TextView) screen.findViewById(R.id.tv_total_time);
        // The timer shows 00:01 after its first one-second tick; the close button then ends the
        // call and the chat row turns to state "3".
        waitFor(() -> time.getText().toString().equals("00:01"));

        screen.findViewById(R.id.iv_live_close).performClick();
        waitFor(screen::isFinishing);
        assertEquals("3", chat.get("state"));
    }

    /**
     * Covers the tool buttons after the call is accepted; the follow icon only shows once the call
     * is up, so the test waits for it first.
     */
    @Test
    public void callerFollowsSwitchesMicCameraTorchAndShares() throws Exception {
        final LiveChatGuestActivity screen = dial(10).get();
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        waitFor(() -> screen.findViewById(R.id.iv_add_follow).getVisibility() == View.VISIBLE);
        // Tapping follow makes the request, hides the icon and leaves a follow from guest to host
        // in the store.
        tap(screen, R.id.iv_add_follow);
        waitFor(() -> screen.findViewById(R.id.iv_add_follow).getVisibility() == View.GONE);
        assertTrue(backend.store.isFollowing((String) guest.get("mid"), (String) host.get("mid")));
        tap(screen, R.id.iv_live_more);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_guest_dialog_tool).getVisibility());

        // Turning the mic off both disables it in the call manager and swaps the button's label.
        tap(screen, R.id.tv_switch_mic);
        assertFalse(ILVCallManager.getInstance().isMicEnabled());
        assertEquals("打开麦克风", ((TextView) screen.findViewById(R.id.tv_switch_mic)).getText().toString());
        // With the front camera in use the torch button only shows a toast; switching then moves
        // the room to camera 1.
        tap(screen, R.id.tv_flash_light);
        assertEquals("当前是前置摄像头", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.tv_switch_camera);
        assertEquals(1, ILiveRoomManager.getInstance().getCurCameraId());

        // Sharing opens a dialog; its WeChat button ends in the success toast the test polls for.
        tap(screen, R.id.tv_live_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        waitFor(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The balance drops to 1 after dialing but before accept, so the first minute at price 2
     * cannot be paid when the call starts.
     */
    @Test
    public void lowBalanceOffersTheRechargePage() throws Exception {
        LiveChatGuestActivity screen = dial(10).get();
        synchronized (backend.store) {
            guest.put("coin", 1);
        }
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString().contains("余额不足"));
        // No charge is made: the balance stays at 1 while the dialog asks for a recharge.
        assertEquals(1, num(guest, "coin"));

        // The dialog's confirm button starts PayActivity from the call screen.
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A rejected call is ended without any charge: the toast is shown, the row goes to state "3"
     * and the guest still has all 10 coins.
     */
    @Test
    public void refusedCallIsToldAndEnded() throws Exception {
        final LiveChatGuestActivity screen = dial(10).get();
        ILVCallManager.getInstance().peerReject(screen.callInfo.getCallId());
        waitFor(screen::isFinishing);
        assertEquals("对方拒绝了", ShadowToast.getTextOfLatestToast());
        assertEquals("3", chat.get("state"));
        assertEquals(10, num(guest, "coin"));
    }

    /**
     * Destroys the screen itself after the first tick, then waits 1.5 s, longer than one tick, and
     * runs the looper; the clock still reads 00:01, so no tick ran after destroy.
     */
    @Test
    public void timerStopsWhenTheCallerScreenCloses() throws Exception {
        ActivityController<LiveChatGuestActivity> controller = dial(10);
        LiveChatGuestActivity screen = controller.get();
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        final TextView time = (TextView) screen.findViewById(R.id.tv_total_time);
        waitFor(() -> time.getText().toString().equals("00:01"));
        controller.pause().stop().destroy();
        Thread.sleep(1500);
        advance(100);
        assertEquals("00:01", time.getText().toString());
    }

    /** The callee's screen, opened by the main screen when the guest's call comes in. */
    private LiveChatHostActivity ring() throws Exception {
        // Gives every data source an empty media info, so the shadow media player can prepare and
        // play the ringtone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Here the host signs in, so the app acts as the callee and the guest is the other user.
        host = signIn();
        guest = newUser("secret2");
        users(10);
        synchronized (backend.store) {
            // The chat row is added directly, as chat_start would have made it, so the accept and
            // reject requests find a chat in state "0".
            chat = new HashMap<>();
            chat.put("chat_id", String.valueOf(backend.store.nextId()));
            chat.put("guest", guest.get("mid"));
            chat.put("host", host.get("mid"));
            chat.put("price", 2);
            chat.put("state", "0");
            backend.store.table("chats").add(chat);
        }
        // The main screen must exist before the call arrives, since it is the one that listens for
        // incoming calls and starts the host screen.
        Activity main = Robolectric.buildActivity(VCMainActivityV2.class).setup().get();
        // The custom payload carries who is calling, the chat id and the price; the host screen
        // reads these from the notification's JSON.
        CallCustom custom = new CallCustom();
        custom.setHost("0");
        custom.setNickName((String) guest.get("nickname"));
        custom.setMid((String) guest.get("mid"));
        custom.setChatId((String) chat.get("chat_id"));
        custom.setPrice("2");
        // The incoming call is made under the guest's IM id, with the payload as JSON.
        ILVCallManager.getInstance().receiveIncomingCall(2, new ILVIncomingNotification(
                (String) guest.get("tencent_uid"), new Gson().toJson(custom), "tips"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<LiveChatHostActivity> screen = Robolectric.buildActivity(LiveChatHostActivity.class, intent).setup();
        opened = screen;
        return screen.get();
    }

    /** The guest's phone sends a gift message as LiveChatGuestActivity does. */
    private void giftFromGuest(GiftInfo gift) {
        // The gift goes as a JSON string inside the outer JSON, so it is encoded twice.
        Map<String, Object> json = new HashMap<>();
        json.put("UserAction", 1538);
        json.put("param", new Gson().toJson(gift));
        customFromGuest(new Gson().toJson(json));
    }

    /** The guest's phone sends a custom IM message with this payload. */
    private void customFromGuest(String data) {
        // The payload is sent as the bytes of one custom element, as the host screen expects.
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
        // The message goes from the guest's account to the host's conversation; the callbacks stay
        // empty because tests check the host screen, not the send result.
        TIMManager.getInstance().getConversationAs((String) guest.get("tencent_uid"), TIMConversationType.C2C,
                (String) host.get("tencent_uid")).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(TIMMessage msg) {
                    }
                });
    }

    /**
     * Accepting sets the row to state "1" and the first minute at price 2 shows as earnings 2.
     */
    @Test
    public void calleeAnswersAndEarnsByMinuteAndGift() throws Exception {
        final LiveChatHostActivity screen = ring();
        Dialog ringing = ShadowDialog.getLatestDialog();
        assertEquals(guest.get("nickname"), ((TextView) ringing.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(screen.mediaPlayer.isPlaying());

        ringing.findViewById(R.id.btn_call_accept).performClick();
        final TextView earnings = (TextView) screen.findViewById(R.id.tv_earnings);
        waitFor(() -> "1".equals(chat.get("state")) && "2".equals(earnings.getText().toString()));
        assertFalse(ringing.isShowing());
        assertEquals(1, num(host, "on_line_status"));

        // Three gifts at 5 each add 15, so earnings go from 2 to 17; one gift adds one child to
        // the gift layout.
        GiftInfo gift = new GiftInfo();
        gift.setGiftId("2");
        gift.setGiftPrice("5");
        gift.setGiftCount(3);
        gift.setSendUserName((String) guest.get("nickname"));
        giftFromGuest(gift);
        waitFor(() -> "17".equals(earnings.getText().toString()));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.gift_layout)).getChildCount());
        gift.setGiftId("31"); // the Porsche plays (and goes) and earns as well
        gift.setGiftCount(1);
        // One more at price 5 lifts earnings from 17 to 22.
        giftFromGuest(gift);
        waitFor(() -> "22".equals(earnings.getText().toString()));

        screen.findViewById(R.id.iv_live_close).performClick();
        waitFor(screen::isFinishing);
    }

    /**
     * The typing notice comes before the gift; the gift is still counted, so that notice must not
     * stop message handling. Earnings are 5 with no minute, as the call is never accepted.
     */
    @Test
    public void calleeSkipsACustomMessageOfAnotherKind() throws Exception {
        final LiveChatHostActivity screen = ring();
        customFromGuest("{\"userAction\":14,\"actionParam\":\"\"}"); // the IM chat's typing notice
        GiftInfo gift = new GiftInfo();
        gift.setGiftId("2");
        gift.setGiftPrice("5");
        gift.setGiftCount(1);
        giftFromGuest(gift);
        final TextView earnings = (TextView) screen.findViewById(R.id.tv_earnings);
        waitFor(() -> "5".equals(earnings.getText().toString()));
    }

    /**
     * Rejecting sets the chat row to state "2", closes the screen and stops the ringtone.
     */
    @Test
    public void calleeRejects() throws Exception {
        final LiveChatHostActivity screen = ring();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_reject).performClick();
        waitFor(() -> "2".equals(chat.get("state")) && screen.isFinishing());
        assertFalse(screen.mediaPlayer.isPlaying());
    }

    /** Picks goods row index in the guest's gift panel and sends count of it. */
    private void giveGift(LiveChatGuestActivity screen, int index, String count) throws Exception {
        // The panel is a support DialogFragment under the reward tag; its list is ready once its
        // four rows are laid out.
        screen.findViewById(R.id.iv_live_gift).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_REWARD) != null);
        final Dialog panel = ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(UIHelper.TAG_DIALOG_REWARD)).getDialog();
        final RecyclerView goods = (RecyclerView) panel.findViewById(R.id.rv_gift_list);
        waitFor(() -> goods.getChildCount() == 4);
        goods.getChildAt(index).performClick();
        ((EditText) panel.findViewById(R.id.et_gift_count)).setText(count);
        panel.findViewById(R.id.tv_gift_send).performClick();
        // Waits until the panel is gone, which is when the send has been handled.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_REWARD) == null);
    }

    /**
     * The guest starts with 30 coins, so after the first minute 28 are left.
     */
    @Test
    public void guestSendsPaidGifts() throws Exception {
        final LiveChatGuestActivity screen = dial(30).get();
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        waitFor(() -> num(guest, "coin") == 28);

        // The third row costs more than the 28 coins left: only the low-balance toast shows and no
        // gift is added.
        giveGift(screen, 2, "1");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        final ViewGroup gifts = (ViewGroup) screen.findViewById(R.id.gift_layout);
        assertEquals(0, gifts.getChildCount());

        // Three of the second row take 15 coins, 28 - 15 = 13, and add 15 tickets to the host's 2,
        // making 17.
        giveGift(screen, 1, "3");
        waitFor(() -> gifts.getChildCount() == 1);
        assertEquals(13, num(guest, "coin"));
        assertEquals(17, num(host, "get_ticket"));
    }

    /**
     * The fourth row of the panel is the red packet; it starts RedMoneyActivity for a result
     * instead of sending a gift.
     */
    @Test
    public void guestSendsRedPacket() throws Exception {
        final LiveChatGuestActivity screen = dial(30).get();
        ILVCallManager.getInstance().peerAccept(screen.callInfo.getCallId());
        waitFor(() -> num(guest, "coin") == 28);
        giveGift(screen, 3, "1");
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        final RedMoneyActivity red = Robolectric.buildActivity(RedMoneyActivity.class, page).setup().get();
        // A packet of 6 coins in 2 parts takes 6 from the guest's 28, leaving 22.
        red.findViewById(R.id.tv_red_tab_concourse).performClick();
        advance(10);
        ((EditText) red.findViewById(R.id.bonus_coin_edit)).setText("6");
        ((EditText) red.findViewById(R.id.bonus_num_edit)).setText("2");
        red.findViewById(R.id.bonus_send_button).performClick();
        waitFor(red::isFinishing);
        assertEquals(22, num(guest, "coin"));

        // The red packet page's result is fed back to the call screen, which then sends a message
        // to the host.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, shadowOf(red).getResultIntent());
        final List<TIMMessage> received = new ArrayList<>();
        // Polls the host's side of the conversation for its latest message, as the send may arrive
        // later.
        waitFor(() -> {
            TIMManager.getInstance().getConversationAs((String) host.get("tencent_uid"), TIMConversationType.C2C,
                    (String) guest.get("tencent_uid")).getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                        public void onError(int code, String desc) {
                        }

                        public void onSuccess(List<TIMMessage> msgs) {
                            received.addAll(msgs);
                        }
                    });
            return !received.isEmpty();
        });
        String sent = new String(((TIMCustomElem) received.get(0).getElement(0)).getData());
        // The sent payload must name the bonus_id of the red packet the backend stored.
        assertTrue(sent.contains(((Map<?, ?>) backend.store.table("red_packets").get(0)).get("bonus_id").toString()));
    }

    /**
     * The host accepts and the guest sends the red-packet notice; the packet is stored beforehand
     * with two parts of 3 coins.
     */
    @Test
    public void calleeOpensRedPacketAndSeesTheGrabs() throws Exception {
        final LiveChatHostActivity screen = ring();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_accept).performClick();
        Map<String, Object> packet = new HashMap<>();
        synchronized (backend.store) {
            packet.put("bonus_id", String.valueOf(backend.store.nextId()));
            packet.put("mid", guest.get("mid"));
            packet.put("type", "2");
            packet.put("parts", new ArrayList<>(java.util.Arrays.asList(3, 3)));
            backend.store.table("red_packets").add(packet);
        }
        GiftInfo gift = new GiftInfo();
        gift.setGiftId("32");
        gift.setBonusId((String) packet.get("bonus_id"));
        gift.setBonusType("2");
        giftFromGuest(gift);
        // The bonus dialog lives in the support fragment manager, while the open_red dialog it
        // leads to lives in the platform fragment manager.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_BONUS) != null);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(UIHelper.TAG_DIALOG_BONUS))
                .getDialog().findViewById(R.id.iv_dialog_open_red).performClick();
        waitFor(() -> screen.getFragmentManager().findFragmentByTag("open_red") != null);
        final RecyclerView grabs = (RecyclerView) ((android.app.DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("open_red")).getDialog().findViewById(R.id.rv_open_red_list);
        // One grab is listed: the host took the first part of 3, so the host now has 3 coins.
        waitFor(() -> grabs.getChildCount() == 1);
        assertEquals(host.get("nickname"), ((TextView) grabs.getChildAt(0).findViewById(R.id.tv_red_item_name)).getText().toString());
        assertEquals("3", ((TextView) grabs.getChildAt(0).findViewById(R.id.tv_red_item_coin)).getText().toString());
        assertEquals(3, num(host, "coin"));
    }
}
