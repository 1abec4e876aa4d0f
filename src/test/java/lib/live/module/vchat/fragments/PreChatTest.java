/*
 * Drives a host's pre-chat profile page against the test backend. Each test first calls open()
 * with a chosen coin balance, then clicks views and waits for the page or the backend store to
 * change. open() fills the shared fields host, me and page, so every helper here needs it to have
 * run first. Results are checked two ways: on-screen text through text(), and the rows the page
 * caused in the store, through has() or direct table reads made while holding the store's lock.
 */
package lib.live.module.vchat.fragments;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.banma.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import lib.live.model.entity.MemberEntity;
import lib.live.module.vchat.VChatTest;
import lib.live.module.vchat.activies.LiveChatGuestActivity;
import lib.live.module.vchat.activies.PreChatActivity;
import lib.live.module.vchat.model.CallEntity;
import lib.live.module.pay.activies.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreChatTest extends VChatTest {

    private Map<String, Object> me;
    private Map<String, Object> host;
    /**
     * Set by open() to the activity built for the current test; text() and click() act on it.
     */
    private PreChatActivity page;

    /** Host 甲 (5 coins a minute, in 上海市) seen by a user holding coin coins, as a list row opens it. */
    private void open(int coin) throws Exception {
        host = host("甲", 3600, 0);
        host.put("one_one_price", "5");
        host.put("city", "上海市");
        me = signIn();
        // The balance is what the call tests turn on: 10 coins lets a video call go ahead, while
        // 4, one below the 5-coin price set above, brings up the top-up dialog.
        me.put("coin", coin);
        // Only the member id goes into the row. The page then shows the nickname 甲, so it must
        // have fetched the profile from the backend by that id.
        MemberEntity row = new MemberEntity();
        row.setMemberId((String) host.get("mid"));
        page = Robolectric.buildActivity(PreChatActivity.class,
                PreChatActivity.newIntent(RuntimeEnvironment.getApplication(), row)).setup().get();
        // Returning only once the nickname is shown means every test starts with the profile load
        // already answered.
        waitFor(() -> "甲".contentEquals(text(R.id.tv_nickname)));
    }

    private CharSequence text(int id) {
        return ((TextView) page.findViewById(id)).getText();
    }

    private void click(int id) throws Exception {
        page.findViewById(id).performClick();
        // Advancing 10 after the click gives the work the click set going a chance to run before
        // the caller checks anything.
        advance(10);
    }

    /**
     * Finds a row from the signed-in user to the given id. The sender's key differs by table:
     * owner in blacklist, from in reports. The whole scan holds the store's lock, because the
     * backend writes the store while holding the same lock.
     */
    private boolean has(String table, String fromKey, String to) {
        synchronized (backend.store) {
            for (Map<String, Object> row : backend.store.table(table)) {
                // Comparing from me's id means a row without fromKey simply fails to match.
                if (me.get("mid").equals(row.get(fromKey)) && to.equals(row.get("to"))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void showsTheProfileFollowsUnfollowsAndOpensTheTextChat() throws Exception {
        open(0);
        assertEquals("ID : " + host.get("num"), text(R.id.tv_host_id).toString());
        assertEquals("5", text(R.id.tv_unit_price).toString());
        assertEquals("上海市", text(R.id.tv_address).toString());
        assertEquals("+关注", text(R.id.tv_follow_state).toString());

        // Follow works as a toggle whose label changes only after the backend answers. Each click
        // is therefore followed by a wait for the new text and then a check that the store agrees.
        click(R.id.tv_follow_state);
        waitFor(() -> "已关注".contentEquals(text(R.id.tv_follow_state)));
        assertTrue(backend.store.isFollowing((String) me.get("mid"), (String) host.get("mid")));
        click(R.id.tv_follow_state);
        waitFor(() -> "+关注".contentEquals(text(R.id.tv_follow_state)));
        assertTrue(!backend.store.isFollowing((String) me.get("mid"), (String) host.get("mid")));

        click(R.id.rl_chat);
        // The text chat is started through a data URI, not a class name. Its first path segment is
        // conversation and its targetId is the host's member id.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("conversation", chat.getData().getPathSegments().get(0));
        assertEquals(host.get("mid"), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void theMoreMenuBlacklistsAndReports() throws Exception {
        open(0);
        click(R.id.iv_more);
        // The more menu is a panel that iv_more makes visible; its entries are clicked after that.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_more).getVisibility());
        click(R.id.tv_add_black);
        waitFor(() -> has("blacklist", "owner", (String) host.get("mid")));

        click(R.id.tv_report);
        // The report dialog is a fragment found by its tag. Its reason list fills only after the
        // short advance that follows.
        DialogFragment report = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog_report");
        RecyclerView reasons = (RecyclerView) report.getDialog().findViewById(R.id.rv_report);
        advance(10);
        tap(reasons, 2, 0);
        waitFor(() -> has("reports", "from", (String) host.get("mid")));
        synchronized (backend.store) {
            // Tapping the row at position 2 must store report type 3, so for this row the stored
            // type is one more than the position.
            assertEquals(3, backend.store.table("reports").get(backend.store.table("reports").size() - 1).get("type"));
        }
    }

    @Test
    public void aVideoCallStartsAChatAndOpensTheCallScreen() throws Exception {
        open(10);
        click(R.id.rl_video);
        // The call screen starts only once the backend has created the chat, so the test peeks
        // until a started activity is queued and only then takes it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveChatGuestActivity.class.getName(), call.getComponent().getClassName());
        CallEntity entity = (CallEntity) call.getSerializableExtra("extra_call_info");
        synchronized (backend.store) {
            // The newest row in chats is the one this call created. Its chat_id must equal the one
            // passed to the call screen in extra_call_info.
            Map<String, Object> chat = backend.store.table("chats").get(backend.store.table("chats").size() - 1);
            assertEquals(chat.get("chat_id"), entity.getChatId());
            assertEquals(host.get("mid"), chat.get("host"));
        }
    }

    @Test
    public void tooLowABalanceOffersToTopUp() throws Exception {
        open(4);
        click(R.id.rl_video);
        // The dialog can exist before its content is in place, so the wait also requires the
        // confirm button to be found.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        assertEquals(PayActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBusyHostIsSilentAndOtherRefusalsAreToasted() throws Exception {
        open(10);
        // Editing the host map after open() takes effect because the backend reads it on each
        // request. on_line_status 1 is the busy case, which must end with no dialog showing and no
        // toast.
        host.put("on_line_status", 1);
        click(R.id.rl_video);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        host.put("on_line_status", 0);
        host.put("usertype", "0");
        click(R.id.rl_video);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("对方不是主播", ShadowToast.getTextOfLatestToast());
        // A count of exactly one toast over both attempts shows that the busy attempt showed none.
        assertEquals(1, ShadowToast.shownToastCount());
        // Neither refusal may start the call screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
